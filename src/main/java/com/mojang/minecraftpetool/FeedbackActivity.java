/*
 * Reads the typed text on submit and refuses it if it is blank after trimming. Otherwise it posts
 * the text with the user's ids to the path held in the path field, while the title field names the
 * screen.
 */
package com.mojang.minecraftpetool;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mojang.minecraftpetool.service.CommentSubmitTask;
import com.mojang.minecraftpetool.tools.MyApp;
import com.mojang.minecraftpetool.tools.SyncServerSendRecvJson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Feedback: the text written is posted to the mcBox API, and the reply handled as a message by
 * CommentSubmitTask. An empty text is refused. ContributeActivity posts a contribution the same way.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Subclasses change path and title before calling super.onCreate, which reads title; path is
	 * read only at submit.
	 */
	String path = "mcBox/feedback";
	String title = "意见反馈";
	EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		((TextView) findViewById(R.id.headview)).setText(title);
		input = (EditText) findViewById(R.id.input);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else if (input.getText().toString().trim().equals("")) {
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			// Only the content goes through JSONObject.quote, which escapes quotes and line breaks
			// in the typed text; the ids are put in as they are.
			params.put("json", "{\"imei\":\"" + MyApp.instant.getUid() + "\",\"user_number\":\""
					+ MyApp.instant.getuserid() + "\",\"content\":" + JSONObject.quote(input.getText().toString()) + "}");
			new SyncServerSendRecvJson(this, path, new CommentSubmitTask(this, input, 1), 0).execute(params);
		}
	}
}
