/*
 * Shows the user-profile screen and keeps its login state, nickname, sex, avatar and points in
 * step with QQ, WeChat, local "login" preferences and a remote user service. A QQ login runs
 * loginListener, which stores the openid, queries the server through loadUser, installs the token
 * and then fetches the QQ profile in updateUserInfo. That profile reaches the UI thread through
 * messageHandler, which writes the "login" preferences, saves the avatar to external storage and
 * calls uploadUserInfo. WeChat and other logins arrive as an "update.login.userinfor" broadcast
 * whose data is read back from the same preferences. Edits to the username field are uploaded
 * through a TextWatcher, and the shared skipTextChange flag suppresses uploads for text that the
 * code sets itself.
 */
package com.mojang.minecraftpetool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mojang.minecraftpetool.bean.ServerSendCommand2;
import com.mojang.minecraftpetool.bean.ServerSendCommandOrder;
import com.mojang.minecraftpetool.tools.FilesUtil;
import com.mojang.minecraftpetool.tools.HanderAction;
import com.mojang.minecraftpetool.tools.MyApp;
import com.mojang.minecraftpetool.tools.MyProgressDialog;
import com.mojang.minecraftpetool.tools.SyncServerSendRecvJson;
import com.mojang.minecraftpetool.tools.Util;
import com.mojang.minecraftpetool.widget.ImageLoader;
import com.mojang.minecraftpetool.widget.RoundImageView;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCenterActivity extends BaseActivity implements OnClickListener{
	private UserInfo userInfo;
	private final String qqAppId="YOUR_QQ_APP_ID";
	/**
	 * Static, so one Tencent instance is shared across instances of this activity and outlives
	 * them. It is still null during the first refreshLoginState call in onCreate, which is why
	 * that method null-checks it.
	 */
	public static Tencent qqApi;
	Button qqLoginButton,weixinLoginButton,logoutButton,menuButton;
    TextView titleView,noLoginTip,sexView,pointsView;
    ImageView backImage,noLoginImage;
    RoundImageView headImage;
    IWXAPI wxApi;
    /**
     * userId holds the QQ openid after a QQ login, or the id read from preferences after the login
     * broadcast. nickname and sex mirror the "login" preferences read in onResume.
     */
    String userId="",nickname="",sex;
    /**
     * Holds the "json" multipart field built by uploadUserInfo; it keeps its previous value if
     * building the JSON throws.
     */
    String userJson="";
    public String sdcardRoot = Environment.getExternalStorageDirectory()+ "/"; 
    RelativeLayout row1Layout,row2Layout,row3Layout,row4Layout,loginLayout,logoutLayout;
    EditText usernameEdit;
    FilesUtil filesUtil=new FilesUtil(this);
    // when 1, the next text change of the username field is ignored instead of being uploaded
    int skipTextChange=0;
    // added to the username field in onStart and removed in onStop
    TextWatcher usernameWatcher;
    MyProgressDialog progressDialog=new MyProgressDialog();
    /**
     * LoginListener.onComplete stores the openid and saves it before calling this hook. The hook
     * then installs the token, switches the layout to the logged-in state and starts the QQ
     * profile fetch, in that order, so updateUserInfo sees a valid session.
     */
    IUiListener loginListener = new LoginListener() {
        @Override
        protected void onLoginResult(JSONObject values) {
            Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
            initOpenidAndToken(values);
            refreshLoginState();
            updateUserInfo();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_my_center);
    	PushAgent.getInstance(this).onAppStart();
    	// The watcher is only attached in onStart, so this flag makes the first text change after
    	// attachment be ignored rather than uploaded.
    	skipTextChange=1;
        headImage=(RoundImageView)findViewById(R.id.headimage);
        logoutButton=(Button)findViewById(R.id.logoutbtn);
        noLoginTip=(TextView)findViewById(R.id.nologintishi);
        titleView=(TextView)findViewById(R.id.headview);
        noLoginImage=(ImageView)findViewById(R.id.nologinimage);
        backImage=(ImageView)findViewById(R.id.back);
        loginLayout=(RelativeLayout)findViewById(R.id.loginlayout);
        logoutLayout=(RelativeLayout)findViewById(R.id.logoutlayout);
        qqLoginButton=(Button)findViewById(R.id.qqlogin);
        weixinLoginButton=(Button)findViewById(R.id.weixinlogin);
        pointsView=(TextView)findViewById(R.id.jifenview);
        qqLoginButton.setOnClickListener(this);
        weixinLoginButton.setOnClickListener(this);
        row1Layout=(RelativeLayout)findViewById(R.id.r1);
        row2Layout=(RelativeLayout)findViewById(R.id.r2);
        row3Layout=(RelativeLayout)findViewById(R.id.r3);
        row4Layout=(RelativeLayout)findViewById(R.id.r4);
        usernameEdit=(EditText)findViewById(R.id.username);
        sexView=(TextView)findViewById(R.id.sexview);
        menuButton=(Button)findViewById(R.id.menu);
        menuButton.setVisibility(View.GONE);
        backImage.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        row3Layout.setOnClickListener(this);
        // Runs before Tencent.createInstance below, so on a first launch only the app-level user
        // id can make the screen show as logged in.
        refreshLoginState();
        loadUser();
        qqApi=Tencent.createInstance(qqAppId, this); 
        wxApi=WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);  
        // Both receivers are unregistered in onDestroy, so they stay active while the activity is
        // stopped in the background.
        IntentFilter filter = new IntentFilter("update.login.userinfor");
    	registerReceiver(loginReceiver, filter);
    	IntentFilter filter2 = new IntentFilter("com.dialog.remove");
    	registerReceiver(dialogRemoveReceiver, filter2);
       
    }
    @Override
    protected void onStart(){
    	super.onStart();
    	// A new watcher is created on every start and kept in usernameWatcher so that onStop can
    	// remove that same instance.
    	usernameEdit.addTextChangedListener(usernameWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The flag is consumed by exactly one change. For example, after the handler sets
				// it and fills in the QQ nickname, that fill is skipped, but the user's next
				// keystroke uploads.
				if (skipTextChange==1) {
					skipTextChange=0;
				}else {
					// Length is checked on the raw text. A 13-character name only shows a toast
					// and uploads nothing, while a 12-character name is uploaded.
					if (usernameEdit.getText().toString().length()>12) {
						Toast.makeText(MyCenterActivity.this, "最多十二个字", Toast.LENGTH_SHORT).show();
					}else{
						Log.e("222222222222222222222","222222222222222222222222");
					uploadUserInfo();
					}
				}
			}
		});
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("mycenterpage"); 
    	MobclickAgent.onResume(this);	
    	// Reloads the avatar saved by messageHandler, scaled to 60x60. If the file is missing, the
    	// current image is left as it is.
    	Bitmap bit = filesUtil.getImageThumbnail(sdcardRoot + "mctools/myqqimage/myqqhead.jpg", 60, 60);
        if(null != bit){
        	headImage.setImageBitmap(bit);
        }
        SharedPreferences sharedPreferences = getSharedPreferences("login",Context.MODE_PRIVATE);
        nickname=sharedPreferences.getString("nickname", "");
        sex=sharedPreferences.getString("sex", "");
        // Sex is restored only when a nickname was saved, so a cleared or never-written preference
        // file leaves the view untouched.
        if (!nickname.equals("")) {
			sexView.setText(sex);
		}
        
    }
    BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reacts to the "update.login.userinfor" broadcast by reading the profile back from
			// the "login" preferences. It dismisses the login dialog, refreshes the layout, loads
			// the avatar from its URL and uploads the profile.
			progressDialog.remove();
				SharedPreferences sharedPreferences = context.getSharedPreferences("login",  Context.MODE_PRIVATE);
				userId=sharedPreferences.getString("userid", "");
				String imagePath=sharedPreferences.getString("headimgurl", "");
				sex=sharedPreferences.getString("sex", "");
				sexView.setText(sex);
				usernameEdit.setText(sharedPreferences.getString("nickname", ""));
				refreshLoginState();
				ImageLoader imageloader=new ImageLoader(MyCenterActivity.this);
				imageloader.DisplayImage(imagePath, headImage, 0);
				Log.e("111111111111111111", "11111111111111111111");
				uploadUserInfo();
		}
	};
	/**
	 * Lets other components close this screen's progress dialog through the "com.dialog.remove"
	 * broadcast.
	 */
	BroadcastReceiver dialogRemoveReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (progressDialog!=null) {
				progressDialog.remove();
			}
		}
	};
    @Override
    protected void onPause() {

    	super.onPause();
    	MobclickAgent.onPageEnd("mycenterpage");
    	MobclickAgent.onPause(this);
    }
    @Override
    protected void onStop() {
    	// Removing the watcher while stopped means text set in the background triggers no upload.
    	usernameEdit.removeTextChangedListener(usernameWatcher);
    	super.onStop();
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if (loginReceiver!=null) {
			unregisterReceiver(loginReceiver);
		}
    	if (dialogRemoveReceiver!=null) {
			unregisterReceiver(dialogRemoveReceiver);
		}
		
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {         
            case R.id.back:
               finish();
               break;
            case R.id.r3:
            	// Leaving for MyResourceActivity; the flag makes the first text change after the
            	// watcher is re-attached be ignored.
            	skipTextChange=1;
            	startActivity(new Intent(this,MyResourceActivity.class));	
				break;
            case R.id.qqlogin:
				progressDialog.show(this, "正在登录");
                // The result returns either to loginListener directly or through onActivityResult,
                // which forwards it to the same listener.
                qqApi.login(this,"all", loginListener);   
                Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
				break;
            case R.id.weixinlogin:
            	// WeChat login needs the app installed. The auth request asks for the
            	// snsapi_userinfo scope, and this screen only learns the result through the login
            	// broadcast.
            	if (wxApi.isWXAppInstalled()) {
            		progressDialog.show(this, "正在登录");
                	wxApi.registerApp("YOUR_WECHAT_APP_ID");
                	SendAuth.Req req = new SendAuth.Req();
        			req.scope = "snsapi_userinfo";
        			req.state = "wechat_sdk_demo";
        			wxApi.sendReq(req);
				}else {
					Toast.makeText(this, "请安装微信", Toast.LENGTH_SHORT).show();
				}
				break;
	        case R.id.logoutbtn:
	        	// The QQ SDK logout runs only when the QQ session is valid and the app has a user
	        	// id. Both branches then call updateUserInfo, which clears the local profile
	        	// whenever no QQ session remains.
	        	if (!qqApi.isSessionValid()||MyApp.instant.getuserid().equals("")) {
	        		updateUserInfo();
	        		refreshLoginState();
				}else {
					qqApi.logout(this);					
	        		updateUserInfo();
	        		refreshLoginState();
				}
			break;
        	default:
        	break;
        }
    }
    
    
    final void refreshLoginState(){
        // && binds tighter than ||, so the screen counts as logged in when QQ has a valid session
        // or the app-wide user id is non-empty, even with qqApi still null.
        if (qqApi!=null&&qqApi.isSessionValid()||!MyApp.instant.getuserid().equals("")) {
			loginLayout.setVisibility(View.GONE);
			logoutLayout.setVisibility(View.VISIBLE);
			logoutButton.setTextColor(Color.RED);
			logoutButton.setText("注销登录");
			titleView.setText("个人中心");
			noLoginImage.setVisibility(View.GONE);
			headImage.setVisibility(View.VISIBLE);
			row1Layout.setVisibility(View.VISIBLE);
			row2Layout.setVisibility(View.VISIBLE);
			row3Layout.setVisibility(View.VISIBLE);
			row4Layout.setVisibility(View.VISIBLE);
			noLoginTip.setVisibility(View.GONE);
		}else {
			logoutLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			titleView.setText("登录");
			noLoginImage.setVisibility(View.VISIBLE);
			headImage.setVisibility(View.GONE);
			noLoginTip.setVisibility(View.VISIBLE);
			row1Layout.setVisibility(View.GONE);
			row2Layout.setVisibility(View.GONE);
			row3Layout.setVisibility(View.GONE);
			row4Layout.setVisibility(View.GONE);
		}
    }
    /**
     * With a valid QQ session, fetches the QQ profile asynchronously and hands the results to
     * messageHandler. Otherwise resets the view to the logged-out state, clears all "login"
     * preferences and deletes the saved avatar file.
     */
    final void updateUserInfo(){    	
        if(qqApi!=null&&qqApi.isSessionValid()){
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {
                    
                }

                @Override
                public void onComplete(final Object response) {
                	// Message 0 carries the raw profile JSON. The handler was created on the UI
                	// thread, so the views are updated there.
                	Message msg = new Message();
    				msg.obj = response;
    				msg.what = 0;
    				messageHandler.sendMessage(msg);
                	// The avatar download runs off the UI thread. The bitmap comes back as message
                	// 1, which is null if "figureurl_qq_2" is absent.
                	new Thread(){

                        @Override
                        public void run() {
                            JSONObject json = (JSONObject)response;
                            Log.e("user info", json.toString()+"---------------");
                            // Only "figureurl" is tested, but the picture is read from
                            // "figureurl_qq_2".
                            if(json.has("figureurl")){
                                Bitmap bitmap = null;
                                try {
                                    bitmap = Util.getbitmap(json.getString("figureurl_qq_2"));
                                } catch (JSONException e) {

                                }
                                Message msg = new Message();
                                msg.obj = bitmap;
                                msg.what = 1;
                                messageHandler.sendMessage(msg);
                            }
                        }

                    }.start();
                }

                @Override
                public void onCancel() {
                    
                }
            };
            // Builds the profile request from the token held by the shared qqApi, which
            // initOpenidAndToken set earlier.
            userInfo = new UserInfo(this, qqApi.getQQToken());
            userInfo.getUserInfo(listener); 
        }else{
        	// Logged-out path: drops the avatar bitmap and shows the default head image.
        	headImage.setImageBitmap(null);
        	headImage.setBackgroundResource(R.mipmap.headimage);
        	usernameEdit.setText("");
			titleView.setText("登录");
			SharedPreferences.Editor	editor = getSharedPreferences("login", Context.MODE_PRIVATE).edit();
			editor.clear();
			editor.commit();
			filesUtil.deleteMapFromSD("myqqhead.jpg", 5);
		}
    }
    
    
    /**
     * Runs on the UI thread. Each message, whatever its case, ends by saving the current userId,
     * nickname and sex to preferences and calling uploadUserInfo, so one QQ profile fetch can
     * trigger two uploads.
     */
    Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            JSONObject response;

            switch (msg.what) {

                case 0:
                        response = (JSONObject) msg.obj;
                        // A name the user already typed is kept; the QQ nickname only fills an
                        // empty field.
                        if (response.has("nickname")) {
                        	try {
                        		if (usernameEdit.getText().toString().equals("")) {
                        			// Setting the flag first keeps this programmatic setText from
                        			// starting an upload through the watcher.
                        			skipTextChange=1;
                        			usernameEdit.setText(response.getString("nickname"));
                        			usernameEdit.setTextColor(0xff000000);
								}
								sexView.setText(response.getString("gender"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
                        }
                        
                    break;
                case 1:
                        // Message 1 carries the downloaded avatar. Saving it to disk lets
                        // uploadUserInfo and onResume find the file, and the progress dialog
                        // closes only here.
                        Bitmap bitmap = (Bitmap)msg.obj;
                        headImage.setImageBitmap(bitmap);
                        try {
							saveBitmap(bitmap, sdcardRoot+"mctools/myqqimage/", "myqqhead.jpg");
						} catch (IOException e) {
							e.printStackTrace();
						}
                        progressDialog.remove();
                    break;

            }
            // These values are read back from the views, so preferences store whatever the screen
            // shows, including a name the user edited.
            SharedPreferences.Editor	editor = getSharedPreferences("login", Context.MODE_PRIVATE).edit();
			editor.putString("userid", userId);
			editor.putString("nickname",usernameEdit.getText().toString().trim());
			editor.putString("sex", sexView.getText().toString());
			editor.commit();
			new FilesUtil(MyCenterActivity.this).getImageThumbnail(MyApp.instant.ALBUM_PATH2+"mctools/myqqimage/myqqhead.jpg", 40, 40);
			Log.e("333333333333","33333333333333333");
			// Upload happens only if the avatar file already exists, so the upload after message 0
			// may return early while the one after message 1 goes through.
			uploadUserInfo();
        }

    };
   
    
    
    
    /**
     * Base QQ login callback. Subclasses override onLoginResult, which runs after the openid has
     * been saved to preferences.
     */
    class LoginListener implements IUiListener {
        @Override
        public void onComplete(Object values) {
            Toast.makeText(MyCenterActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
            JSONObject jsonObject=(JSONObject) values;
			try {
				// A missing "openid" skips loadUser, and the previous userId is then written to
				// preferences.
				userId=jsonObject.getString("openid");
				loadUser();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
            SharedPreferences.Editor	editor = getSharedPreferences("login", Context.MODE_PRIVATE).edit();
			editor.putString("userid", userId);
			editor.commit();
            onLoginResult((JSONObject) values);
        }

        protected void onLoginResult(JSONObject values) {
        }

        @Override
        public void onError(UiError e) {
            // Errors and cancellations close the dialog through Util rather than through
            // progressDialog.
            Util.toastMessage(MyCenterActivity.this, "onError: " + e.errorDetail);
            Util.dismissDialog();
        }

        @Override
        public void onCancel() {
            Util.toastMessage(MyCenterActivity.this, "onCancel: ");
            Util.dismissDialog();
        }
        
    }
    /**
     * Receives the result of the mcBox/getUser request made in loadUser. Only onMessage has code;
     * the other callbacks do nothing.
     */
    class ServerCommandHandler implements HanderAction {

		@Override
		public void onStart() {
			
		}

		@Override
		public void onMessage(Object result) {
			ServerSendCommand2 serverSendCommand = (ServerSendCommand2)result;
			// A null result means no parsed response and is shown as a network error; codes other
			// than 200 are ignored without a message.
			if(serverSendCommand==null){
				Toast.makeText(MyCenterActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}else{
				if(serverSendCommand.code==200){
					// An empty server username falls back to the stored nickname field. setText
					// here can reach the text watcher and start an upload if the flag is not set.
					if (!serverSendCommand.getResource().getUsername().equals("")) {
						usernameEdit.setText(serverSendCommand.getResource().getUsername());
					} else {
						usernameEdit.setText(nickname);
					}
					// The server's integral value is shown followed by the "分" suffix.
					pointsView.setText(serverSendCommand.getResource().getIntergral()+"分");
			}
		}
		}

		@Override
		public void onError(int errorCode) {
			
		}

		@Override
		public void onEnd() {
			
		}
    	
    }
    /**
     * Asks the server for the user only when some id is known. The app-wide user id wins over the
     * local userId, and the id is concatenated into the JSON string without escaping.
     */
    public void loadUser(){
    	if(!MyApp.instant.getuserid().equals("")||!userId.equals("")){
    		SyncServerSendRecvJson syncServerSendRecvJson=new SyncServerSendRecvJson(this, "mcBox/getUser", new ServerCommandHandler(), 3);
    		Map<String, String> params=new HashMap<String, String>();
    		if (MyApp.instant.getuserid().equals("")) {
				params.put("json", "{\"user_number\":\""+userId+"\"}");
			} else {
				params.put("json", "{\"user_number\":\""+MyApp.instant.getuserid()+"\"}");
			}
    		syncServerSendRecvJson.execute(params);
    	} 	
    }
    /**
     * Sends the current username and saved avatar to the server as one multipart POST, and on
     * success mirrors the values into the "login" preferences.
     */
    public void uploadUserInfo() {
    	File imageFile = new File(MyApp.instant.ALBUM_PATH2 + "mctools/myqqimage/myqqhead.jpg");
    	// Both a non-empty username and an avatar file under ALBUM_PATH2 are required; otherwise
    	// nothing is sent.
    	if (usernameEdit.getText().toString().equals("")||!imageFile.exists()) {
			return;
		}
		try {
				JSONObject jsonObject=new JSONObject();
				jsonObject.put("user_number", MyApp.instant.getuserid());
				jsonObject.put("user_name", usernameEdit.getText().toString().trim());
				userJson = jsonObject.toString(); 
			} catch (Exception e) {
				e.printStackTrace();
			}
			RequestParams params = new RequestParams();
			Log.e("baseEncodebaseEncode", imageFile.exists()+"");
			params.addBodyParameter("json", userJson);
			Log.e("baseEncodebaseEncode",userJson + "");
			// The avatar is attached as a file part next to the "json" text part.
			params.addBodyParameter("avatar", imageFile);
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST,"http://api.appserver.example/index.php/mcBox/user", params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
						}
						@Override
						public void onLoading(long total, long current, boolean isUploading) {
						}
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
								// Only a parsed response with code 200 updates preferences. The
								// user id saved is the app-wide one, not the QQ openid in userId.
								ServerSendCommandOrder result=new Gson().fromJson(responseInfo.result.toString(),ServerSendCommandOrder.class);
								if(result!=null&&result.code==200){
									SharedPreferences.Editor	editor = getSharedPreferences("login", Context.MODE_PRIVATE).edit();
									editor.putString("userid", MyApp.instant.getuserid());
									editor.putString("nickname", usernameEdit.getText().toString().trim());
									editor.putString("sex", sexView.getText().toString());
									editor.commit();
								}
							}
						@Override
						public void onFailure(HttpException e, String s) {
							// Network failures only show a toast; the preferences keep their
							// previous values.
							Toast.makeText(getApplicationContext(),"上传资源失败"+e.toString(), Toast.LENGTH_SHORT).show();
						}
					});
	}
  
	/**
	 * Writes the bitmap as JPEG at quality 80 to savePath + bitName, creating the directories
	 * first. savePath must end with a separator, since the two parts are concatenated directly.
	 */
	public void saveBitmap(Bitmap mBitmap, String savePath, String bitName)
			throws IOException {
		File file = new File(savePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(savePath + bitName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(file));
		try {
			// Compression errors are swallowed, and the stream is still flushed and closed
			// afterwards; an IOException from opening, flushing or closing the file reaches the
			// caller.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		} catch (Exception e) {
		}
		bos.flush();
		bos.close();
	}
	
	
	/**
	 * Installs the QQ token, expiry and openid on the shared qqApi only when all three are
	 * non-empty. A missing key throws, the exception is swallowed, and the session is left
	 * unchanged.
	 */
	public void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				qqApi.setAccessToken(token, expires);
				qqApi.setOpenId(openId);
			}
		} catch(Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for these two request codes go to Tencent.onActivityResultData, which reports
		// them to loginListener; all other results pass straight to the superclass.
		if (requestCode == 11101 || requestCode == 10102) {
			Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
