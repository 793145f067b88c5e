/*
 * Shows a full-width input panel at the top of the screen for posting either a message or a
 * comment on the item whose id arrives in the intent. Sending requires a logged-in user and
 * non-empty text, and comments must be at least one minute apart, checked against a timestamp kept
 * in shared preferences. The text is then built into a JSON string and posted to the message or
 * comment endpoint. Any touch that reaches the activity closes it.
 */
package com.mojang.minecraftpetool;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mojang.minecraftpetool.service.CommentSubmitTask;
import com.mojang.minecraftpetool.tools.MyApp;
import com.mojang.minecraftpetool.tools.SyncServerSendRecvJson;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PopwindowActivity extends BaseActivity implements View.OnClickListener {
    EditText messageInput;
    Button sendButton;
    int targetId=0;//资源id
    int submitKind=0;//提交种类，1为留言，其他为评论
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popwindow);
        Window window = this.getWindow();
        // Zero padding on the decor view together with these attributes makes the window span the
        // full width, size to its content and sit at the top.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
        messageInput=(EditText)findViewById(R.id.message);
        sendButton=(Button)findViewById(R.id.send);
        sendButton.setOnClickListener(this);
        messageInput.setHint("请输入想要说的话");//留言/评论edittext的hint
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Bundle bundle=getIntent().getExtras();
        // Read in onStart, so the values are taken from the intent again on every start; the
        // intent must carry extras here.
        targetId=bundle.getInt("id");
        try {
            submitKind=bundle.getInt("mark");
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.send:
                // An empty user id sends the user to MyCenterActivity and closes this panel
                // without submitting.
                if(MyApp.instant.getuserid().equals("")){
                    startActivity(new Intent(this,MyCenterActivity.class));//跳转到登录界面
                    this.finish();
                }
                else {
                if (messageInput.getText().toString().equals("")) {
                    if(submitKind==1) {
                        Toast.makeText(this, "提交留言不能为空", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(this, "提交评论不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Date date = new Date();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String submitTime = simpleDateFormat.format(date);//当前时间
                    SharedPreferences sharedPreferences = getSharedPreferences("time", MODE_PRIVATE);
                    String oldSubmitTime = sharedPreferences.getString("date", "");//之前提交时间
                    // The previous time is compared only when one is stored, and it is not written
                    // here. Both times have second precision: a last post at 10:00:00 and now
                    // 10:00:45 give 45000 ms, under 60000, so the comment is refused. Messages
                    // (kind 1) skip this limit.
                    if (oldSubmitTime != null && !oldSubmitTime.equals("")) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date d1 = sdf.parse(submitTime);
                            Date d2 = sdf.parse(oldSubmitTime);
                            long diff = d1.getTime() - d2.getTime();
                            if (submitKind != 1) {
                                if (diff < 1 * 60 * 1000) {
                                    Toast.makeText(this, "您提交的评论过于频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                                    // This break leaves the switch and skips the submission.
                                    break;
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    CommentSubmitTask commentSubmitTask = new CommentSubmitTask(this, messageInput, submitKind);
                    Map<String, String> map = new HashMap<String, String>();
                    SyncServerSendRecvJson syncServerSendRecvJson;
                    if (submitKind == 1) {
                        syncServerSendRecvJson = new SyncServerSendRecvJson(this, "mcBox/message", commentSubmitTask, 0);
                        // The text goes through JSONObject.quote, so quotes and control characters
                        // are escaped; the user id, target id and time are inserted as plain
                        // strings.
                        map.put("json", "{\"user_number\":\"" + MyApp.instant.getuserid() + "\",\"workroom_id\":\"" + targetId + "\"," +
                                "\"message\":" + JSONObject.quote(messageInput.getText().toString()) + ",\"message_time\":\"" + submitTime + "\"}");
                    } else {
                        syncServerSendRecvJson = new SyncServerSendRecvJson(this, "mcBox/comment", commentSubmitTask, 0);
                        map.put("json", "{\"user_number\":\"" + MyApp.instant.getuserid() + "\",\"resource_id\":\"" + targetId + "\"," +
                                "\"comment\":" + JSONObject.quote(messageInput.getText().toString()) + ",\"comment_time\":\"" + submitTime + "\"}");
                    }
                    // The map holds a single "json" entry carrying the whole payload;
                    // commentSubmitTask, built with the input field and kind, is passed to the
                    // request.
                    syncServerSendRecvJson.execute(map);
                }
            }
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no child view consumes closes the panel before the default handling runs.
        finish();
        return super.onTouchEvent(event);
    }
}
