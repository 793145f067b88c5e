/*
 * Runs a keyword search on the server and shows the matches in one list, grouped by resource type.
 * searchResources posts the user id and keyword through SyncServerSendRecvJson, whose callbacks
 * land in SearchResultHandler. onStart shows the loading animation. onMessage sorts returned items
 * into per-type lists and appends each non-empty group after a header item. onEnd either hides the
 * loading strip or offers a retry. A "change.map.downloadstate" broadcast redraws the rows; its
 * receiver is registered in onCreate and removed in onDestroy.
 */
package com.mojang.minecraftpetool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mojang.minecraftpetool.adpter.SearchListAdapter;
import com.mojang.minecraftpetool.bean.Problem;
import com.mojang.minecraftpetool.bean.ServerSendCommandOrder;
import com.mojang.minecraftpetool.tools.FilesUtil;
import com.mojang.minecraftpetool.tools.HanderAction;
import com.mojang.minecraftpetool.tools.MyApp;
import com.mojang.minecraftpetool.tools.SyncServerSendRecvJson;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResouceShowActivity extends BaseActivity implements View.OnClickListener{
	TextView headView;
	TextView tipView;
	ListView resultList;
	Button menuButton;
	ImageView backButton,questionIcon,loadingImage;
	TextView loadingMessage;
	LinearLayout refreshLayout;
	AnimationDrawable loadingAnimation;
    SearchListAdapter adapter;
    FilesUtil filesUtil;
	/**
	 * Lowered when a reply is null and reset to zero when the user retries.
	 */
	int pendingCount=0;
	/**
	 * The flat list shown by the adapter: for each non-empty type, a header Problem whose flag
	 * marks the group, then that type's items.
	 */
	List<Problem> results=new ArrayList<Problem>();//结果集
	List<Problem> skins=new ArrayList<Problem>();//皮肤
	List<Problem> archives=new ArrayList<Problem>();
	List<Problem> scripts=new ArrayList<Problem>();
	List<Problem> materials=new ArrayList<Problem>();
	List<Problem> seedCodes=new ArrayList<Problem>();


	int unusedCounter=0;
	int unusedIndex=0;
	String keyword="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_material);

        filesUtil=new FilesUtil(this);
		initViews();
        //注册监听
        IntentFilter filter = new IntentFilter();
        filter.addAction("change.map.downloadstate");
        // Registered for the activity's whole life and unregistered in onDestroy.
        registerReceiver(changeReceiver, filter);
	}
	public  void initViews()
	{
		
		backButton=(ImageView)findViewById(R.id.back);
		menuButton=(Button)findViewById(R.id.menu);
		headView=(TextView)findViewById(R.id.headview);
		menuButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		tipView=(TextView)findViewById(R.id.tishiview);
		resultList=(ListView)findViewById(R.id.xlistview);
        questionIcon=(ImageView)findViewById(R.id.question_icon);
        loadingImage=(ImageView)findViewById(R.id.loadingImageView);
       loadingMessage=(TextView)findViewById(R.id.id_tv_loadingmsg);
       refreshLayout=(LinearLayout)findViewById(R.id.refreshlayout);
        refreshLayout.setOnClickListener(this);
        // The keyword extra is required; it feeds both the heading and the request.
        keyword=getIntent().getExtras().getString("keyword");
        headView.setText("搜索\""+keyword+"\"结果");
        // The search starts only after every view is bound, because the handler's callbacks touch
        // loadingImage, loadingMessage, tipView and resultList.
        searchResources();

	}

    protected void onStart() {
    super.onStart();

}



	BroadcastReceiver changeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The adapter exists only after the first successful reply, so broadcasts that arrive
			// earlier have no effect.
			if(adapter!=null)
			{
			adapter.notifyDataSetChanged();
			}

		}
	};
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("materialpage"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("materialpage");
        MobclickAgent.onPause(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
			case R.id.question_icon:
				Bundle b=new Bundle();
				b.putString("url", "http://tutorial.example/material-guide");
				b.putString("title","材质教程");
				Intent i=new Intent(SearchResouceShowActivity.this,LinkShowActivity.class);
				i.putExtras(b);
				startActivity(i);
				break;
			case R.id.refreshlayout:
				// A retry happens only while the failure text is showing, which onEnd sets for an
				// empty result or a 500 reply sets; a tap during loading does nothing.
				if(loadingMessage.getText().toString().equals("加载失败,点击重新加载"))
				{loadingMessage.setText("加载中...");
					pendingCount=0;
					searchResources();
				}
				break;
		default:
			break;
		}
	}
	class SearchResultHandler implements HanderAction
	{

		@Override
		public void onMessage(Object obj) {
			 ServerSendCommandOrder sceo=(ServerSendCommandOrder)obj;
			 if(sceo==null)
			 {
				 // A null reply counts as a network failure: the counter drops, a toast is shown,
				 // and the list is left unchanged.
				 pendingCount--;
				 Toast.makeText(SearchResouceShowActivity.this, "网络异常", Toast.LENGTH_SHORT).show(); 
			 }
			 else{
				// Code 200 is success; the uid in the reply is stored through
				// MyApp.instant.saveUid.
				if(sceo.code==200)
				 {
					MyApp.instant.saveUid(sceo.getUid());
					 
					 // Each item goes to exactly one list by its type string; items of any other
					 // type are not shown.
					 for(int i=0;i<sceo.getResource().size();i++)
					 {
						 if(sceo.getResource().get(i).getType().equals("种子代码"))
						 {

							 seedCodes.add(sceo.getResource().get(i));
						 }else
						 if(sceo.getResource().get(i).getType().equals("存档"))
						 {
							
							 archives.add(sceo.getResource().get(i));	 
						 }else
						 if(sceo.getResource().get(i).getType().equals("JS"))
						 {
							
							 scripts.add(sceo.getResource().get(i));
							 	 
						 }
						 else
						 if(sceo.getResource().get(i).getType().equals("材质"))
						 {

							 materials.add(sceo.getResource().get(i));
						 }
						 else
						 if(sceo.getResource().get(i).getType().equals("皮肤"))
						 {
							 skins.add(sceo.getResource().get(i));

						 }
					 }
					 // Groups are always appended in this order: archives (flag 1), skins (2),
					 // materials (3), scripts (4), seed codes (5). For example, two skins and one
					 // script give [header 2, skin, skin, header 4, script].
					 if(archives.size()>0)
					 {
						 Problem tempProblem=new Problem();
						 tempProblem.setFlag(1);
						 results.add(tempProblem);
						 results.addAll(archives);
					 }

					if(skins.size()>0) {
						List<Problem> tempSkins=skins;
						// tempSkins is the same list object as skins, not a copy; saveImage gets
						// it before the skins join the results.
						filesUtil.saveImage(tempSkins,0);
						Problem tempProblem=new Problem();
						tempProblem.setFlag(2);
						results.add(tempProblem);
						results.addAll(skins);
					}
					 if(materials.size()>0) {
						 Problem tempProblem=new Problem();
						 tempProblem.setFlag(3);
						 results.add(tempProblem);
						 results.addAll(materials);
					 }
					if(scripts.size()>0) {
						Problem tempProblem=new Problem();
						tempProblem.setFlag(4);
						results.add(tempProblem);
						results.addAll(scripts);
					}
					if(seedCodes.size()>0) {
						Problem tempProblem=new Problem();
						tempProblem.setFlag(5);
						results.add(tempProblem);
						results.addAll(seedCodes);
					}
					 // tipView is shown only when no group was added at all.
					 if(results.size()==0)
					 {
						 tipView.setVisibility(View.VISIBLE);

					 }else
					 {
						 tipView.setVisibility(View.GONE);
					 }
                     // The first success builds the adapter over results; later replies only
                     // notify it, relying on results being the list it was built with.
                     if(adapter==null)
                     {
                         adapter=new SearchListAdapter(SearchResouceShowActivity.this,results);

                         resultList.setAdapter(adapter);
					 }else
					 if(adapter!=null)
                     {
                         adapter.notifyDataSetChanged();
                     }
				 }else
                    if(sceo.code==500)
                    {
                        // Code 500 hides the spinner and shows the retry text; any other code
                        // changes nothing here.
                        loadingImage.setVisibility(View.GONE);
                        loadingMessage.setText("加载失败,点击重新加载");

                    }
			 }
			
		}

		@Override
		public void onError(int code) {
			
		}

		@Override
		public void onStart() {
			loadingImage.setVisibility(View.VISIBLE);
			loadingMessage.setText("加载中...");
			startLoading();

		}

		@Override
		public void onEnd() {
			stopLoading();
			// An empty result at the end, from failure or from no matches, turns the loading strip
			// into a retry prompt; otherwise the whole strip is hidden.
			if(results.size()==0)
            {
                loadingMessage.setText("加载失败,点击重新加载");
            }else
			{
				refreshLayout.setVisibility(View.GONE);
			}

		}
		 
		 
	}
	 public void searchResources()
		 {
			
			 SearchResultHandler searchhandle=new SearchResultHandler();
		// searchhandle receives the start, message and end callbacks for this one request.
		SyncServerSendRecvJson ssrj=new SyncServerSendRecvJson(this, "mcBox/keyword", searchhandle,0);
		Map<String,String> params=new HashMap();
		// 关键字经转义后写入JSON
		params.put("json","{\"imei\":\""+ MyApp.instant.getUid()+"\",\"keyword\":"+JSONObject.quote(keyword)+"}");
		ssrj.execute(params);

		 }

    public void startLoading()
    {
        // The drawable is cast to AnimationDrawable; when the image has none, starting is skipped.
        loadingAnimation=(AnimationDrawable)loadingImage.getDrawable();
        if(loadingAnimation!=null)
        {
            loadingAnimation.start();
        }

    }
    public  void stopLoading()
    {
        // Stopping also hides the image, so nothing of the animation stays visible after onEnd.
        loadingAnimation=(AnimationDrawable)loadingImage.getDrawable();
        loadingAnimation.stop();
        loadingImage.setVisibility(View.GONE);

    }
    protected void onStop() {
        super.onStop();

    }

    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate, so the receiver does not outlive the
        // activity.
        if(changeReceiver!=null)
		{
        unregisterReceiver(changeReceiver);
		}

    }

}
