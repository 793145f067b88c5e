/*
 * Backs a search-result list that mixes category header rows with resource rows, and lets each
 * resource be opened, applied, copied or downloaded. getView picks a layout from getItemViewType,
 * binds the row's Problem, and sets click handlers that open a detail screen, apply a skin, copy a
 * seed code or start a download. Each download runs Down on a worker thread. Down writes its
 * progress into the shared Problem and posts messages through Downhandler to the main thread.
 * There each progress step is stored in MyApp's progress list and broadcast. getView later reads
 * both the Problem status and that list to redraw the button and progress bar.
 */
package com.mojang.minecraftpetool.adpter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mojang.minecraftpetool.MapDetailActivity;
import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.SkinDetailActivity;
import com.mojang.minecraftpetool.bean.ObjectProgress;
import com.mojang.minecraftpetool.bean.Problem;
import com.mojang.minecraftpetool.service.ResourceReporter;
import com.mojang.minecraftpetool.tools.CommonUtils;
import com.mojang.minecraftpetool.tools.FilesUtil;
import com.mojang.minecraftpetool.tools.MyApp;
import com.mojang.minecraftpetool.tools.ZipExtractorTask;
import com.mojang.minecraftpetool.widget.ImageLoader;
import com.mojang.minecraftpetool.widget.SelectableRoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends BaseAdapter {
	
	/**
	 * View type ids handed to ListView; they must stay within 0 to getViewTypeCount()-1.
	 */
	private static final int title_type = 0;
	
	private static final int resource_type = 1;
	
	List<Problem> problems;
	Context context;
	/**
	 * Folder scanned to decide whether a 存档 resource is already present on the device.
	 */
	private final String MAP_PATH = Environment.getExternalStorageDirectory()
			+ "/games/com.mojang/minecraftWorlds/";

	String SDPath=Environment.getExternalStorageDirectory()+"/";
	/**
	 * Shared by all rows. getView sets it while binding 存档 and JS rows, and ZipExtractorTask later
	 * receives whatever value it holds when a download completes.
	 */
	String title;
	/**
	 * Holds the detail-screen mode last chosen in the row click handler.
	 */
	int flag;
	/**
	 * Destination folder passed to ZipExtractorTask when a downloaded 存档 zip is extracted.
	 */
	private final String ALBUM_PATH = Environment.getExternalStorageDirectory()
			+ "/games/com.mojang/minecraftWorlds/";
	FilesUtil filesUtil;
	public ImageLoader imageLoader;
	/**
	 * Static, so each new adapter replaces the inflater that every instance then uses.
	 */
	private static LayoutInflater inflater = null;
	 /**
	  * Message codes that Down's worker thread posts to Downhandler.
	  */
	 static final int DOWN_PROGRESS = 1;//更新进度
     static final int DOWN_COMPLETE = 2;//完成
 	 static final int DOWN_ERROR = 3;
 	 static final int SDCARD_NO = 4;
 	 /**
 	  * Time of the last accepted download click, shared by every row of this adapter.
 	  */
 	 long checkTime;
	public SearchListAdapter(Context context, List<Problem> problems) {

		this.context = context;
		this.problems = problems;
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		filesUtil = new FilesUtil(context);
	}

	@Override
	public int getCount() {
		return problems.size();
	}

	@Override
	public Object getItem(int arg0) {
		return problems.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Flags 1 to 5 mark header rows and any other flag is a resource row; for example, flag 3
		// yields title_type and the header later reads 材质.
		if(problems.get(position).getFlag()==1||problems.get(position).getFlag()==2||problems.get(position).getFlag()==3
				|| problems.get(position).getFlag()==4||problems.get(position).getFlag()==5){
			return title_type;
		}else{
			return resource_type;
		}
		
	}

	@Override
	public int getViewTypeCount() {
		// Two types keep ListView from handing a recycled header view to a resource row or the
		// reverse.
		return 2;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		
		switch (getItemViewType(position)) {
		case resource_type:
			HolderView holderView;
			// Holder pattern: views are looked up once per inflated row and cached in the tag for
			// reuse.
			if (v == null) {
				holderView = new HolderView();
				v = inflater.inflate(R.layout.listviewitem, null);
				holderView.mapimage = (SelectableRoundedImageView) v.findViewById(R.id.mapimage);
				holderView.mapName = (TextView) v.findViewById(R.id.mapname);
				holderView.writer_Infor = (TextView) v.findViewById(R.id.writer_infor);
				holderView.mapSize = (TextView) v.findViewById(R.id.mapsize);
				holderView.download = (Button) v.findViewById(R.id.downloadbtn);
				holderView.r1=(RelativeLayout) v.findViewById(R.id.r1);
				holderView.tuiguang=(TextView) v.findViewById(R.id.tuiguang);
				v.setTag(holderView);
				holderView.progressBar = (ProgressBar) v.findViewById(R.id.myProgressBar1);
			} else {
				holderView = (HolderView) v.getTag();
			}
			
			// Listeners are set again on every bind because they capture position, which changes
			// when a view is recycled.
			holderView.r1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A click that CommonUtils reports as a fast repeat does nothing.
					if (CommonUtils.isFastDoubleClick()) {
						
					}else{
						// Mode numbers passed to MapDetailActivity: 存档 gives 5, JS gives 6, 材质
						// gives 7 and 种子代码 gives 1, together with the resource id.
						if (problems.get(position).getType()
								.equals("存档") || problems.get(position).getType().equals("JS")||problems.get(position).getType().equals("材质")||problems.get(position).getType().equals("种子代码")) {
							Intent intent = new Intent(context,
									MapDetailActivity.class);
							Bundle bundle=new Bundle();
							if (problems.get(position).getType()
									.equals("存档")) {
								flag=5;
								bundle.putInt("flag", flag);
							}else if (problems.get(position).getType()
									.equals("JS")) {
								flag=6;
								bundle.putInt("flag", flag);
							}else if (problems.get(position).getType()
									.equals("材质")) {
								flag=7;
								bundle.putInt("flag", flag);
							}else if (problems.get(position).getType()
									.equals("种子代码")) {
								flag=1;
								bundle.putInt("flag", flag);
							}
							bundle.putInt("id", problems.get(position).getId());
							intent.putExtras(bundle);
							((Activity)context).startActivity(intent);
						}else if (problems.get(position).getType().equals("皮肤")) {
							Intent intent = new Intent(context,
									SkinDetailActivity.class);
							// The whole Problem travels as an Intent extra, so Problem must be
							// Serializable or Parcelable.
							intent.putExtra("skinobject", problems.get(position));
							((Activity)context).startActivity(intent);
						}
					}
				}
			});
			
			holderView.download.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!MyApp.instant.ExistSDCard()) {
						Toast.makeText(context, "SD卡不存在，请插入SD卡", Toast.LENGTH_SHORT)
								.show();
					} else {
						if (problems.get(position).getType().equals("皮肤")) {
							MobclickAgent.onEvent(context, "18");
							try {
								// Each skin is kept under mctools/skin/ and named by its numeric
								// id.
								File file = new File(MyApp.instant.ALBUM_PATH2
										+ "mctools/skin/" + problems.get(position).getId());
								if (file.isDirectory()) {
									filesUtil.deleteMapFromSD(problems.get(position).getId()+"", 6);
								}
								
									// A regular file at the path means the skin was already
									// fetched, so it is copied and applied at once; a directory or
									// a missing path sends the resource through saveImage instead.
									if (file.isDirectory() || !file.exists()) {
										List<Problem> list=new ArrayList<Problem>();
										list.add(problems.get(position));
										filesUtil.saveImage(list, 1);
									} else {
										filesUtil.copyFile(MyApp.instant.ALBUM_PATH2
												+ "mctools/skin/" +  problems.get(position).getId(), 0);
										holderView.download.setBackgroundResource(R.mipmap.dian3);
										
										// The stored id is what getView compares against to draw
										// the checked icon, and the broadcast lets other screens
										// refresh their selection.
										SharedPreferences preferences = context.getSharedPreferences("skinid",
												Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = preferences.edit(); // 获取编辑器
										editor.putInt("id",  problems.get(position).getId());
										editor.commit(); // 提交修改
										Intent intent=new Intent("change.skin.checkedstate");
										context.sendBroadcast(intent);
										new ResourceReporter().report(problems.get(position).getId()+"");
										notifyDataSetChanged(); // 刷新listview
										// notifyDataSetChanged里面包括了adpter里面getview的重新加载，即刷新了adpter
									}
							} catch (Exception e) {
							}

						} else if (problems.get(position).getType().equals("种子代码")) {
							// For seed codes the download field holds the code itself, which is
							// copied to the clipboard.
							MyApp.instant.copyText(problems.get(position).getDownload());
							new ResourceReporter().report(problems.get(position).getId()+"");
						}
						
						
						else if (problems.get(position).getType().equals("存档")||problems.get(position).getType().equals("JS")||problems.get(position).getType().equals("材质")) {
							
							// Ignores clicks while the button already reads 已下载 or 下载中.
							if (!holderView.download.getText().toString().equals("已下载")&&
									!holderView.download.getText().toString().equals("下载中")	) {
								// The two-second gap applies across all rows: a click at 10.0 s
								// starts a download, one at 11.5 s on any row is ignored, and one
								// at 12.1 s starts another.
								if (System.currentTimeMillis()-checkTime>2*1000) {
							    	checkTime=System.currentTimeMillis();
									// Down's constructor runs here on the main thread, reporting
									// the resource and resolving the target file before the worker
									// starts.
									new Thread(new Down(position)).start();
									holderView.download.setText("下载中");
						    	}
							}
							
						}
					}
				}
			});

			holderView.mapName.setText(problems.get(position).getTitle());
			holderView.mapSize.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(problems.get(position).getCover(),
					holderView.mapimage,1);
			// Defaults are reset on every bind because a recycled view may still show another
			// row's state.
			holderView.download.setText("下载");
			holderView.writer_Infor.setText(problems.get(position).getAuthor());
			holderView.mapSize.setText(problems.get(position).getFile_size());
			
			Problem problem = problems.get(position);
			// Status 50 is the idle or failed state, 51 is set while bytes arrive, and 52 once the
			// file is fully written.
			switch (problem.getDownload_status()) {
			case 50:
				holderView.download.setVisibility(View.VISIBLE);
				if (problems.get(position).getType().equals("存档")) {
					holderView.tuiguang.setVisibility(View.GONE);
					// Removes the suffix word so the name can be matched in the worlds folder; for
					// example "Castle存档 v2" becomes "Castle", and "Town地图" becomes "Town".
					if (problems.get(position).getTitle().contains("存档")) {
						title=problems.get(position).getTitle().split("存档")[0];
					}else{
						title=problems.get(position).getTitle().split("地图")[0];
					}
					
					   //在存档列表的扫描范围设定
					FilesUtil filesUtil=new FilesUtil(context);
					if (filesUtil.getAllFiles(MAP_PATH, title)) {
						holderView.download.setText("已下载");
					}else{
						holderView.download.setText("下载");
					}
				}else if (problems.get(position).getType().equals("JS")) {
					holderView.tuiguang.setVisibility(View.GONE);
					 title=problems.get(position).getTitle();
					 FilesUtil filesUtil=new FilesUtil(context);
					
					// A script counts as downloaded when a file named title plus ".js" is found in
					// mctools/scripts.
					if (filesUtil.getAllFiles(SDPath+"mctools/scripts", title+".js")) {
						holderView.download.setText("已下载");
					}else{
						holderView.download.setText("下载");
					}
				}else if (problems.get(position).getType().equals("材质")) {
					holderView.tuiguang.setVisibility(View.GONE);
					// Material packs are matched by title plus ".zip" in mctools/materials.
					String title2=problems.get(position).getTitle()+".zip";
					FilesUtil filesUtil=new FilesUtil(context);
					if (filesUtil.getAllFiles(SDPath+"mctools/materials", title2)) {
						holderView.download.setText("已下载");
					}else{
						holderView.download.setText("下载");
					}
				}
				holderView.progressBar.setVisibility(View.GONE);
				holderView.mapSize.setText(problems.get(position).getFile_size());
				
				break;
			case 51:
				holderView.download.setText("下载中");
				holderView.progressBar.setVisibility(View.VISIBLE);
				holderView.progressBar.setProgress(problem.getDownload_long());
				// While downloading, the size label shows the percentage instead of the file size.
				holderView.mapSize.setText(problem.getDownload_long()+"%");
				break;
			case 52:
				holderView.download.setText("已下载");
				holderView.progressBar.setVisibility(View.GONE);
				holderView.mapSize.setText(problems.get(position).getFile_size());
				break;

			}
			
			// Skin and seed rows override the button text set by the status switch.
			if (problems.get(position).getType().equals("皮肤")) {
				holderView.tuiguang.setVisibility(View.GONE);
				holderView.download.setText("应用");
				SharedPreferences preferences=context.getSharedPreferences("skinid", Context.MODE_PRIVATE);
				// Falls back to 0 when no skin has been applied yet.
				int skinid=preferences.getInt("id", 0);
				if (problems.get(position).getId()==skinid) {
					// Both branches set size and background, because a recycled view may carry the
					// other shape.
					ViewGroup.LayoutParams layoutParams=holderView.download.getLayoutParams();
					layoutParams.width=((int) context.getResources().getDimension( R.dimen.checkediconsize));
					layoutParams.height=((int) context.getResources().getDimension( R.dimen.checkediconsize));
					holderView.download.setLayoutParams(layoutParams);
					holderView.download.setText("");
					holderView.download.setBackgroundResource(R.mipmap.checkedicon);
					
				}else{
					ViewGroup.LayoutParams layoutParams=holderView.download.getLayoutParams();
					layoutParams.width=((int) context.getResources().getDimension( R.dimen.downbtnwidth));
					layoutParams.height=((int) context.getResources().getDimension( R.dimen.downbtnheight));
					holderView.download.setLayoutParams(layoutParams);
					holderView.download.setBackgroundResource(R.drawable.btn_selector);
				}
			}else if (problems.get(position).getType().equals("种子代码")) {
				holderView.writer_Infor.setVisibility(View.GONE);
				holderView.download.setText("复制");
				holderView.mapSize.setText("代码："+problems.get(position).getDownload());
				holderView.mapName.setText(problems.get(position).getTitle());
			}
			
			// Entries in MyApp's progress list with this row's id are applied last, so they win
			// over the Problem status; a value of 100 shows the row as finished.
			List<ObjectProgress> list3 = MyApp.instant.getList();
			for (int i = 0; i < list3.size(); i++) {
				if (list3.get(i).getId() == problems.get(position).getId()) {
					holderView.download.setText("下载中");
					holderView.progressBar.setVisibility(View.VISIBLE);
					holderView.progressBar.setProgress(list3.get(i).getProgress());
					holderView.mapSize.setText(list3.get(i).getProgress()+"%");
					if (list3.get(i).getProgress() == 100) {
						holderView.download.setText("已下载");
						holderView.progressBar.setVisibility(View.GONE);
						holderView.mapSize.setText(problems.get(position).getFile_size());
					}
				}
			}

			break;
		case title_type:
			Log.e("111111111111111111111", "1111111111111111111111111");
			HolderView1 holderview1;
			if (v == null) {
				holderview1 = new HolderView1();
				// Header rows use their own layout, kept apart from resource rows by the view
				// type.
				v = LayoutInflater.from(context).inflate(R.layout.file, null);
				holderview1.imageView = (ImageView) v.findViewById(R.id.ItemTitle);
				holderview1.title = (TextView) v.findViewById(R.id.ItemText);
				v.setTag(holderview1);
			} else {
				holderview1 = (HolderView1) v.getTag();
			}
			// Header rows show only their text, never the icon.
			holderview1.imageView.setVisibility(View.GONE);
			if (problems.get(position).getFlag() == 1) {
				holderview1.title.setText("存档");
			} else if (problems.get(position).getFlag() == 2) {
				holderview1.title.setText("皮肤");
			}else if (problems.get(position).getFlag()==3) {
				holderview1.title.setText("材质");
			}else if (problems.get(position).getFlag()==4) {
				holderview1.title.setText("JS");
			}else if (problems.get(position).getFlag()==5) {
				holderview1.title.setText("种子代码");
			}
			break;
		}
		
		return v;
	}

	
	static class HolderView {
		SelectableRoundedImageView mapimage;
		TextView mapName, writer_Infor, mapSize,tuiguang;
		Button download;
		ProgressBar progressBar;
		RelativeLayout r1;
	}
	
	class HolderView1 {
		ImageView imageView;
		TextView title;
	}
	
	/**
	 * Returns null when the connection fails with an IOException; run treats null as a failed
	 * download.
	 */
	public static InputStream getStreamFromNetwork(String imageUrl) {
		InputStream stream = null;
		try {
			HttpURLConnection conn = createConnection(imageUrl);
			stream =conn.getInputStream();
		} catch (IOException e) {

		}
		return stream;
	}
	
	/**
	 * Identity encoding keeps the body uncompressed so its byte count matches the reported length.
	 * The connection opens only when getInputStream is called.
	 */
	public static HttpURLConnection createConnection(String url) throws IOException {
		URL new_url = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) new_url.openConnection();

		conn.setRequestProperty("Accept-Encoding", "identity");
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		return conn;
	}
	/**
	 * Makes a separate request just to read the length. For a URL with a query such as "a/b?id=3"
	 * it requests "a/b?id=3&do=getfilesize". HttpURLConnection returns -1 when the length is
	 * unknown, and run treats any negative value as an error.
	 */
	private int getContentLength(String url) throws IOException{
		HttpURLConnection conn;
		if(url.contains("?")) {
			URL new_url =new URL(url+"&do=getfilesize") ;
			conn = (HttpURLConnection)new_url.openConnection();
		}else {
			URL new_url = new URL(url);
			conn = (HttpURLConnection)new_url.openConnection();
		}

		conn.setRequestProperty("Accept-Encoding", "identity");
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(30000);
		conn.connect();
		int len = conn.getContentLength();
		conn.disconnect();
		return len;
	}

	/**
	 * Holds Down, so queued messages reach it after its thread has ended. It is created while
	 * Down is constructed in the click handler, so it is bound to the main looper and
	 * handleMessage runs on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	static class Downhandler extends Handler {
		final Down mLeakActivity;
		Downhandler(Down activity){
			mLeakActivity = activity;

		}
		@Override
		public void handleMessage(Message msg) {
			mLeakActivity.handleMessage(msg);

		}
	}
	
	class Down implements Runnable {
		/**
		 * mainFile is the type's folder; file is the resolved target, or null when it cannot be
		 * placed inside that folder.
		 */
		File mainFile;
		int position;
		File file;
		/**
		 * count is the number of bytes written so far; old is a timestamp used to space out one of
		 * the progress broadcasts.
		 */
		long count=0, old;
		 int contentLength;
		 Downhandler downhandler = new Downhandler(this);
		 Down(int position){
			 this.position=position;
			 new ResourceReporter().report(problems.get(position).getId()+"");
					// 获取到外部存储器的文件
					if (problems.get(position).getType().equals("材质")) {
						mainFile = new File(SDPath+"mctools/materials/");
					}else if(problems.get(position).getType().equals("存档")){
						mainFile = new File(SDPath+"mctools/map/");
					}else if (problems.get(position).getType().equals("JS")) {
						mainFile = new File(SDPath+"mctools/scripts/");
					}
					
				if (!mainFile.exists()) {
					// 如果地址不存在，则新建一个
					mainFile.mkdirs();
				}
				
				// Last path segment of the download URL; for example ".../files/world.zip" gives
				// "world.zip", used as the 存档 file name.
				String url=problems.get(position).getDownload().substring(problems.get(position).getDownload().lastIndexOf("/")+1);
				if (problems.get(position).getType().equals("材质")) {
					file = resolveInside(mainFile,problems.get(position).getTitle()+".zip");
				}else if(problems.get(position).getType().equals("存档")){
					file = resolveInside(mainFile,url);
				}else if (problems.get(position).getType().equals("JS")) {
					file = resolveInside(mainFile,problems.get(position).getTitle()+".js");
				}
		 }

		/**
		 * Compares canonical paths so that names containing ".." or separators cannot leave the
		 * base folder; for example "../x" gives null, as does an IOException.
		 */
		private File resolveInside(File base, String name) {
			try {
				File target = new File(base, name);
				String basePath = base.getCanonicalPath() + File.separator;
				if (target.getCanonicalPath().startsWith(basePath)) {
					return target;
				}
			} catch (IOException e) {
			}
			return null;
		}
		
		/**
		 * Runs on the main thread, so Toasts and broadcasts are issued safely from here.
		 */
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_PROGRESS:// 更新进度

				// Percent is read from the Problem, which the worker thread updates after each
				// chunk.
				ObjectProgress objectProgress = new ObjectProgress();
				objectProgress.setId(problems.get(position).getId());
				objectProgress.setProgress(problems.get(position)
						.getDownload_long());
				MyApp.instant.addProgressObject(objectProgress);
				Intent intent = new Intent("change.resource.downloadprogress");
				context.sendBroadcast(intent);

				// The map-state broadcast goes out only when over 500 ms have passed since old was
				// last stored.
				if (System.currentTimeMillis() - old > 500)
				{
					Intent intent2 = new Intent("change.map.downloadstate");
					context.sendBroadcast(intent2);
					break;
				}
				old = System.currentTimeMillis();

				break;
			case DOWN_COMPLETE:// 完成

				// Progress 100 is what getView's list check turns into 已下载.
				ObjectProgress objectProgress2 = new ObjectProgress();
				objectProgress2.setId(problems.get(position).getId());
				objectProgress2.setProgress(100);
				MyApp.instant.addProgressObject(objectProgress2);
				Intent intent3 = new Intent("change.resource.downloadprogress");
				context.sendBroadcast(intent3);
				Intent intent4 = new Intent("change.map.downloadstate");
				context.sendBroadcast(intent4);
				// Scripts and materials are ready as written; a 存档 is a zip that still needs
				// extracting.
				if (problems.get(position).getType().equals("材质")||problems.get(position).getType().equals("JS")) {
					if (problems.get(position).getType().equals("JS")) {
						MobclickAgent.onEvent(context, "16");
					} else {
						MobclickAgent.onEvent(context, "17");
					}
					Toast.makeText(context, "下载成功", Toast.LENGTH_LONG).show();
				} else {
					String url = problems.get(position).getDownload()
							.substring(
									problems.get(position).getDownload().lastIndexOf("/") + 1);
					// Extracts the zip from mctools/map into the worlds folder, passing the shared
					// title field.
					new ZipExtractorTask(SDPath + "mctools/map/" + url,
							ALBUM_PATH, context, true, title, url)
							.execute();
				}

				break;
			case DOWN_ERROR:
				MyApp.instant.deleteProgressObject(problems.get(position).getId());
				// Duration 1 is the value of Toast.LENGTH_LONG.
				Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
				break;

			}

		}

		@Override
		public void run() {
				FileOutputStream fileOutputStream = null;
				try {
					// A null file means resolveInside rejected the name, so nothing is fetched and
					// the row returns to status 50.
					if (file == null) {
						downhandler.sendEmptyMessage(DOWN_ERROR);
						problems.get(position).setDownload_status(50);
						return;
					}
					// The total is needed before reading, because every chunk turns count into a
					// percentage of it.
					contentLength = getContentLength(problems.get(position).getDownload());
					if (contentLength < 0){
						downhandler.sendEmptyMessage(DOWN_ERROR);
						return;
					}
					problems.get(position).setDownload_local(contentLength);

					InputStream inputStream = getStreamFromNetwork(problems.get(position).getDownload());
					if (inputStream != null) {
						// Reads in 12 KB chunks, posting one progress message per chunk.
						byte[] buffer = new byte[12 * 1024];
						int readSize;
						fileOutputStream = new FileOutputStream(file);
						while ((readSize = inputStream.read(buffer)) != -1) {
							fileOutputStream.write(buffer, 0, readSize);
							// 不断地写入数据
							count += readSize;
							downhandler.sendEmptyMessage(DOWN_PROGRESS);
							problems.get(position).setDownload_status(51);
							// count is a long, so count*100 does not overflow for large files; for
							// example 6144 of 24576 bytes gives 25.
							problems.get(position).setDownload_long((int) (count*100 /contentLength));
							// 不断地更新下载进度
						}
						// Completion is posted only after the stream ends without an exception.
						downhandler.sendEmptyMessage(DOWN_COMPLETE);// 全部完成
						problems.get(position).setDownload_status(52);
						fileOutputStream.close();
						inputStream.close();
					} else {
						downhandler.sendEmptyMessage(DOWN_ERROR);

					}

				} catch (Exception e) {
					e.printStackTrace();
					if (fileOutputStream != null) {
						file.delete();
					}
					downhandler.sendEmptyMessage(DOWN_ERROR);
					problems.get(position).setDownload_status(50);
				}

	    }
	}

}
