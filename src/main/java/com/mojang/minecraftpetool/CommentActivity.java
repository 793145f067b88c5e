/*
 * Fetches the first page of comments for one resource or workshop and shows them, and the write
 * button hands the same id and mark to the writing screen. The list reloads whenever the
 * comment-change broadcast arrives while this screen exists, since the receiver is registered in
 * onCreate and removed in onDestroy.
 */
package com.mojang.minecraftpetool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mojang.minecraftpetool.adpter.DiscussAdapter;
import com.mojang.minecraftpetool.adpter.DiscussAdapter2;
import com.mojang.minecraftpetool.bean.ServerSendCommand;
import com.mojang.minecraftpetool.tools.HanderAction;
import com.mojang.minecraftpetool.tools.SyncServerSendRecvJson;

import java.util.HashMap;
import java.util.Map;

/**
 * The comments of a resource (extras "id"), or with "mark" 1 the message board of a workshop.
 * The menu button opens PopwindowActivity to write one; a posted one reloads the list through
 * the "change.resource.comments" broadcast.
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {
	int id;
	int mark;
	ListView listView;
	TextView loadingMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_material);
		// Missing extras give id 0 and mark 0, and mark 0 means resource comments.
		id = getIntent().getIntExtra("id", 0);
		mark = getIntent().getIntExtra("mark", 0);
		((TextView) findViewById(R.id.headview)).setText(mark == 1 ? "留言板" : "评论");
		Button writeButton = (Button) findViewById(R.id.menu);
		writeButton.setText(mark == 1 ? "留言" : "写评论");
		writeButton.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.xlistview);
		loadingMessage = (TextView) findViewById(R.id.id_tv_loadingmsg);
		registerReceiver(commentReceiver, new IntentFilter("change.resource.comments"));
		loadComments();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(commentReceiver);
	}

	void loadComments() {
		loadingMessage.setText("加载中...");
		SyncServerSendRecvJson sync = new SyncServerSendRecvJson(this, "mcBox/getComment", new CommentLoadHandler(), 4);
		Map<String, String> params = new HashMap<String, String>();
		// Only the first page, at most 100 comments, is asked for; for example, mark 1 and id 7
		// send {"workroom_id":"7","page":"1","limit":"100"}.
		params.put("json", "{\"" + (mark == 1 ? "workroom_id" : "resource_id") + "\":\"" + id
				+ "\",\"page\":\"1\",\"limit\":\"100\"}");
		sync.execute(params);
	}

	BroadcastReceiver commentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadComments();
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else {
			// The writer gets the same id and mark, so its post goes to the list being shown.
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			bundle.putInt("mark", mark);
			startActivity(new Intent(this, PopwindowActivity.class).putExtras(bundle));
		}
	}

	class CommentLoadHandler implements HanderAction {
		@Override
		public void onMessage(Object result) {
			ServerSendCommand command = (ServerSendCommand) result;
			// On a null result or any code but 200 only the message changes, and the list keeps
			// its previous adapter.
			if (command == null || command.code != 200) {
				loadingMessage.setText("网络异常");
				return;
			}
			loadingMessage.setText("");
			// An empty result gets its own adapter, built without the comment list.
			if (command.getResource().size() == 0) {
				listView.setAdapter(new DiscussAdapter2(CommentActivity.this));
			} else {
				listView.setAdapter(new DiscussAdapter(CommentActivity.this, command.getResource(), mark));
			}
		}

		/**
		 * The start, error and end callbacks do nothing; success and failure are both judged in
		 * onMessage.
		 */
		@Override
		public void onStart() {
		}

		@Override
		public void onError(int errorCode) {
		}

		@Override
		public void onEnd() {
		}
	}
}
