/*
 * Binds a list of Problem resources (maps, textures, JS scripts, skins and seed codes, told apart
 * by their Chinese type strings) to list rows and runs their downloads. getView fills each
 * recycled row and picks the button label in layers: the item's download status, files already on
 * external storage, the skin id saved in preferences, and last the app-wide progress list in
 * MyApp. Row and button clicks open detail screens, apply a skin, copy a seed code or start a
 * download. A download builds a Down runnable on the click thread and runs it on a new thread.
 * Down streams the file while updating the shared Problem, and its Downhandler carries progress,
 * completion and error messages back to the main thread. There they are recorded in MyApp's
 * progress list and broadcast, and a finished map archive is extracted into the worlds folder.
 */
package com.mojang.minecraftpetool.adpter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ListView;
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

@SuppressLint("InflateParams")
public class DownloadResAdapter2 extends BaseAdapter {
	/**
	 * Only read in this class: sent as the "flag" extra for seed-code items.
	 */
	int flag;
	/**
	 * Worlds folder searched for the item's trimmed title to decide whether a map item shows as
	 * already downloaded.
	 */
	private final String MAP_PATH = Environment.getExternalStorageDirectory()
			+ "/games/com.mojang/minecraftWorlds/";
	/**
	 * Same folder as MAP_PATH, used as the destination when a finished map archive is extracted.
	 */
	private final String ALBUM_PATH = Environment
			.getExternalStorageDirectory()
			+ "/games/com.mojang/minecraftWorlds/";
	/**
	 * External storage root with a trailing slash; the mctools subfolders for maps, scripts and
	 * materials are built on it.
	 */
	String SDPath = Environment.getExternalStorageDirectory() + "/";

	/**
	 * Static, so each new adapter replaces the inflater that all instances use.
	 */
	private static LayoutInflater inflater = null;
	Activity context;
	List<Problem> maps;
	ListView listView;
	public ImageLoader imageLoader;
	FilesUtil filesUtil;
	String title;
	static final int DOWN_PROGRESS = 1;
	static final int DOWN_COMPLETE = 2;
	static final int DOWN_ERROR = 3;
	static final int SDCARD_NO = 4;
	/**
	 * Time of the last accepted download click; clicks within 2000 ms of it are dropped. Starting
	 * at 0 lets the first click through.
	 */
	long checkTime;

	public DownloadResAdapter2(Activity context, List<Problem> maps,
			ListView listView) {
		this.context = context;
		this.maps = maps;
		this.listView = listView;
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		filesUtil = new FilesUtil(context);
	}

	@Override
	public int getCount() {
		return maps.size();
	}

	@Override
	public Object getItem(int position) {
		return maps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Turns a URI string into an Intent, tags it with this package as the browser application id
	 * and starts it in a new task; any parse or start failure is only logged.
	 */
	private void onAction(String action) {
		try {
			Intent intent = Intent.parseUri(action, 0);
			intent.putExtra("com.android.browser.application_id",
					context.getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Log.e("", "onAction", e);
		}
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HolderView holderView;
		// Holder pattern: child views are looked up once per inflated row and cached in the view's
		// tag for reuse.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = inflater.inflate(R.layout.listviewitem, null);
			holderView.mapimage = (SelectableRoundedImageView) convertView
					.findViewById(R.id.mapimage);
			holderView.mapName = (TextView) convertView
					.findViewById(R.id.mapname);
			holderView.writer_Infor = (TextView) convertView
					.findViewById(R.id.writer_infor);
			holderView.mapSize = (TextView) convertView
					.findViewById(R.id.mapsize);
			holderView.download = (Button) convertView
					.findViewById(R.id.downloadbtn);
			holderView.r1 = (RelativeLayout) convertView.findViewById(R.id.r1);
			holderView.tuiguang = (TextView) convertView
					.findViewById(R.id.tuiguang);
			convertView.setTag(holderView);
			holderView.progressBar = (ProgressBar) convertView
					.findViewById(R.id.myProgressBar1);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Listeners are reset on every call, not only on inflation, because each one closes over
		// this call's position and a recycled row may have shown another item.
		holderView.r1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 禁止双击事件
				if (CommonUtils.isFastDoubleClick()) {
					return;
				}
				Intent mIntent;
				Bundle mBundle;
				// Save, texture and JS items open MapDetailActivity with flag 5, 7 or 6; skins
				// open SkinDetailActivity with the id as a string; seed codes pass the adapter's
				// flag field instead.
				if (maps.get(position).getType().equals("存档")
						|| maps.get(position).getType().equals("材质")
						|| maps.get(position).getType().equals("JS")) {
					mIntent = new Intent(context, MapDetailActivity.class);
					mBundle = new Bundle();
					if (maps.get(position).getType().equals("存档")) {
						mBundle.putInt("flag", 5);
					} else if (maps.get(position).getType().equals("材质")) {
						mBundle.putInt("flag", 7);
					} else if (maps.get(position).getType().equals("JS")) {
						mBundle.putInt("flag", 6);
					}
					mBundle.putInt("id", maps.get(position).getId());
					mIntent.putExtras(mBundle);
					context.startActivity(mIntent);
				} else if (maps.get(position).getType().equals("皮肤")) {
					Bundle bundle = new Bundle();
					bundle.putString("resourceId", maps.get(position).getId()
							+ "");
					Intent intent = new Intent(context,
							SkinDetailActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
				} else if (maps.get(position).getType().equals("种子代码")) {
					Intent intent = new Intent(context,
							MapDetailActivity.class);
					intent.putExtra("id", maps.get(position).getId());
					intent.putExtra("flag", flag);
					context.startActivity(intent);
				}
			}
		});
		holderView.download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every download and apply path needs external storage, so a missing card stops
				// here with a toast.
				if (!MyApp.instant.ExistSDCard()) {
					Toast.makeText(context, "SD卡不存在，请插入SD卡", Toast.LENGTH_SHORT)
							.show();
				} else if (maps.get(position).getType().equals("皮肤")) {
					MobclickAgent.onEvent(context, "18");
					try {
						// A skin is kept as a single file named by its id under mctools/skin; a
						// directory at that path is removed through deleteMapFromSD with mode 6
						// before the checks below.
						File myfile = new File(MyApp.instant.ALBUM_PATH2
								+ "mctools/skin/" + maps.get(position).getId());
						if (myfile.isDirectory()) {
							filesUtil.deleteMapFromSD("" + maps.get(position).getId(),
									6);
						}
						// When the skin file is present, applying it copies it, saves its id under
						// "skinid" and broadcasts the change.
						if (!myfile.isDirectory() && myfile.exists()) {
							filesUtil.copyFile(MyApp.instant.ALBUM_PATH2
									+ "mctools/skin/"
									+ maps.get(position).getId(), 0);
							holderView.download
									.setBackgroundResource(R.mipmap.dian3);
							SharedPreferences.Editor editor = context
									.getSharedPreferences("skinid", Context.MODE_PRIVATE).edit();
							editor.putInt("id", maps.get(position).getId());
							editor.commit();
							Intent intent = new Intent(
									"change.skin.checkedstate");
							context.sendBroadcast(intent);
							new ResourceReporter().report(""
									+ maps.get(position).getId());
							// Redraws the list so the checked icon moves to the newly saved skin
							// id.
							notifyDataSetChanged();
						} else {
							// When the skin file is absent, the single item is passed to
							// filesUtil.saveImage with mode 1 instead of being applied.
							List<Problem> list = new ArrayList<Problem>();
							Problem problem = maps.get(position);
							list.add(problem);
							filesUtil.saveImage(list, 1);
						}
					} catch (Exception e) {
					}
				} else if (maps.get(position).getType().equals("种子代码")) {
					MyApp.instant.copyText(maps.get(position).getDownload());
					new ResourceReporter().report("" + maps.get(position).getId());
				} else if (maps.get(position).getType().equals("存档")
						|| maps.get(position).getType().equals("JS")
						|| maps.get(position).getType().equals("材质")) {

					// The label acts as the row's state, so items showing downloaded or
					// downloading cannot start another download.
					if (!holderView.download.getText().toString()
							.equals("已下载")
							&& !holderView.download.getText().toString()
									.equals("下载中")) {
						// With checkTime at 10000, a click at 11500 returns here, while one at
						// 12500 is accepted and moves checkTime to 12500.
						if (System.currentTimeMillis() - checkTime > 2000) {
							checkTime = System.currentTimeMillis();

						} else {
							return;
						}
						// The flag picks the target folder in Down: 5 for saves (map), 6 for JS
						// (scripts), 7 for textures (materials).
						if (maps.get(position).getType().equals("存档")) {
							new Thread(new Down(position, 5)).start();
							holderView.download
									.setText("下载中");
						} else if (maps.get(position).getType().equals("JS")) {
							new Thread(new Down(position, 6)).start();
							holderView.download
									.setText("下载中");
						} else if (maps.get(position).getType().equals("材质")) {
							new Thread(new Down(position, 7)).start();
							holderView.download
									.setText("下载中");
						}
					}
				}
			}

		});
		// Base values come first; the status switch, the type checks and the progress loop below
		// overwrite them in that order, so a later layer wins.
		holderView.mapName.setText(maps.get(position).getTitle());
		holderView.tuiguang.setVisibility(View.GONE);
		holderView.mapSize.setVisibility(View.VISIBLE);
		imageLoader.DisplayImage(maps.get(position).getCover(),
				holderView.mapimage, 1);
		holderView.download.setText("下载");
		holderView.writer_Infor.setText(maps.get(position).getAuthor());
		holderView.mapSize.setText(maps.get(position).getFile_size());
		String fileName;
		Problem problem = maps.get(position);
		// Status 50 is idle, 51 is set while Down is reading and 52 once it finishes; run also
		// resets to 50 on failure.
		switch (problem.getDownload_status()) {
		case 50:
			// A recycled row may still carry the smaller checked-skin size and icon, so the normal
			// button size and background are restored.
			holderView.download.setVisibility(View.VISIBLE);
			android.view.ViewGroup.LayoutParams l = holderView.download
					.getLayoutParams();
			l.width = (int) context.getResources().getDimension(
					R.dimen.downbtnwidth);
			l.height = (int) context.getResources().getDimension(
					R.dimen.downbtnheight);
			holderView.download.setLayoutParams(l);
			holderView.download.setBackgroundResource(R.drawable.btn_selector);
			if (maps.get(position).getType().equals("存档")) {
				// When getFlag() is 1 the existence check is skipped and the label stays at the
				// default set above.
				if (maps.get(position).getFlag() != 1) {
					FilesUtil filesUtil = new FilesUtil(context);
					if (filesUtil.getAllFiles(
							MAP_PATH,
							maps.get(position).getTitle().trim())) {
						holderView.download.setText("已下载");
					} else {
						holderView.download.setText("下载");
					}
				}
			} else if (maps.get(position).getType().equals("JS")) {
				if (maps.get(position).getFlag() != 1) {
					// Also stores the title in the title field, which Down later passes to
					// ZipExtractorTask.
					title = maps.get(position).getTitle();
					FilesUtil filesUtil = new FilesUtil(context);
					// Checks for title + ".js" in mctools/scripts, the same name Down writes for
					// JS items.
					if (filesUtil.getAllFiles(SDPath
							+ "mctools/scripts", title + ".js")) {
						holderView.download.setText("已下载");
					} else {
						holderView.download.setText("下载");
					}
				}
			} else if (maps.get(position).getType().equals("材质")) {
				if (maps.get(position).getFlag() != 1) {
					// Texture files are saved as title + ".zip" in mctools/materials, matching the
					// name Down uses.
					fileName = maps.get(position).getTitle() + ".zip";
					FilesUtil filesUtil = new FilesUtil(context);
					if (filesUtil.getAllFiles(SDPath
							+ "mctools/materials", fileName)) {
						holderView.download.setText("已下载");
					} else {
						holderView.download.setText("下载");
					}
				}
			}
			holderView.progressBar.setVisibility(View.GONE);
			holderView.mapSize.setText(maps.get(position).getFile_size());
			break;
		case 51:
			holderView.download.setText("下载中");
			holderView.progressBar.setVisibility(View.VISIBLE);
			holderView.progressBar.setProgress(problem.getDownload_long());
			holderView.mapSize.setText(problem.getDownload_long() + "%");
			break;
		case 52:
			holderView.download.setText("已下载");
			holderView.progressBar.setVisibility(View.GONE);
			holderView.mapSize.setText(maps.get(position).getFile_size());

			break;
		default:
			break;
		}
		// Skins ignore download status: the button reads apply, or becomes the checked icon when
		// the id equals the one saved in "skinid".
		if (maps.get(position).getType().equals("皮肤")) {
			holderView.download.setText("应用");
			SharedPreferences sp = context.getSharedPreferences("skinid", Context.MODE_PRIVATE);
			// 在当前activity以key-val的方法获得皮肤id
			int id2 = sp.getInt("id", 0);
			if (maps.get(position).getId() == id2) {
				android.view.ViewGroup.LayoutParams l1 = holderView.download
						.getLayoutParams();
				l1.width = (int) context.getResources().getDimension(
						R.dimen.checkediconsize);
				l1.height = (int) context.getResources().getDimension(
						R.dimen.checkediconsize);
				holderView.download.setLayoutParams(l1);
				holderView.download.setText("");
				holderView.download
						.setBackgroundResource(R.mipmap.checkedicon);
			} else {

				android.view.ViewGroup.LayoutParams l1 = holderView.download
						.getLayoutParams();
				l1.width = (int) context.getResources().getDimension(
						R.dimen.downbtnwidth);
				l1.height = (int) context.getResources().getDimension(
						R.dimen.downbtnheight);
				holderView.download.setLayoutParams(l1);
				holderView.download
						.setBackgroundResource(R.drawable.btn_selector);
			}
		} else if (maps.get(position).getType().equals("种子代码")) {
			android.view.ViewGroup.LayoutParams l1 = holderView.download
					.getLayoutParams();
			l1.width = (int) context.getResources().getDimension(
					R.dimen.downbtnwidth);
			l1.height = (int) context.getResources().getDimension(
					R.dimen.downbtnheight);
			holderView.download.setLayoutParams(l1);
			
			holderView.download
					.setBackgroundResource(R.drawable.btn_selector);
			holderView.writer_Infor.setVisibility(View.GONE);
			holderView.download.setText("复制");
			holderView.mapSize.setText("代码："
					+ maps.get(position).getDownload());
			holderView.mapName.setText(maps.get(position).getTitle());
		}
		// Runs last so an active download overrides every label above; an entry whose progress is
		// 100 shows downloaded and the file size instead of a percentage.
		for (int i = 0; i < MyApp.instant.getList().size(); i++) {
			if (MyApp.instant.getList().get(i).getId() == maps.get(position)
					.getId()) {
				holderView.download.setText("下载中");
				holderView.progressBar.setVisibility(View.VISIBLE);
				holderView.progressBar.setProgress(MyApp.instant.getList()
						.get(i).getProgress());
				holderView.mapSize.setText(MyApp.instant.getList().get(i)
						.getProgress()
						+ "%");
				if (MyApp.instant.getList().get(i).getProgress() == 100) {
					holderView.download.setText("已下载");
					holderView.progressBar.setVisibility(View.GONE);
					holderView.mapSize.setText(maps.get(position)
							.getFile_size());
				}
			}
		}
		return convertView;
	}

	public Bitmap getImageThumbnail(String imagePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		return BitmapFactory.decodeFile(imagePath);
	}

	// HttpURLConnection获得网络文件的大小
	private int getContentLength(String string) throws IOException {
		URL url;
		HttpURLConnection conn;
		if (string.contains("?")) {
			url = new URL(string + "&do=getfilesize");
			conn = (HttpURLConnection) url.openConnection();
		} else {
			url = new URL(string);
			conn = (HttpURLConnection) url.openConnection();
		}
		int size = 0;
		conn.setRequestProperty("Accept-Encoding", "identity");// 只有正确的设置了这个属性，才能返回流的总长度
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(30 * 1000);
		conn.connect();
		// Gives -1 when the server sends no length, which run treats as an error.
		size = conn.getContentLength();
		conn.disconnect();
		return size;
	}

	/**
	 * Returns null instead of throwing on any IOException; run reports a null stream as
	 * DOWN_ERROR.
	 */
	public static InputStream getStreamFromNetwork(String imageUrl) {
		InputStream stream = null;
		try {
			stream = createConnection(imageUrl).getInputStream();
		} catch (IOException e) {
		}
		return stream;
	}

	/**
	 * Opening the connection does not contact the server; getInputStream connects it, with a 5 s
	 * connect timeout.
	 */
	public static HttpURLConnection createConnection(String url)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url)
				.openConnection();
		conn.setRequestProperty("Accept-Encoding", "identity");// 只有正确的设置了这个属性，才能返回流的总长度
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		return conn;
	}

	/**
	 * Static and holding Down, so each queued message reaches it after the runnable has ended.
	 */
	static class Downhandler extends Handler {
		final Down d;

		Downhandler(Down down) {
			d = down;
		}

		@Override
		public void handleMessage(Message msg) {
			d.handleMessage(msg);
		}
	}

	/**
	 * One download per instance, built on the click thread and run on its own thread. The worker
	 * writes percent and status into the shared Problem, and the handler reads them back on the
	 * main thread.
	 */
	class Down implements Runnable {
		File mainFile;
		int position;
		File file;
		int contentLength;// 文件大小
		long count = 0;// 记录下载的大小
		long old;
		// 5 for a save, 6 for JS, 7 for a texture, as given to the constructor
		int flag;
		/**
		 * Created with Down on the main thread, so the Handler binds to the main looper and
		 * handleMessage can show toasts and send broadcasts.
		 */
		Downhandler downhandler = new Downhandler(this);

		/**
		 * Reports the resource id when the download is created, before any byte is fetched.
		 */
		Down(int pos, int flag) {
			position = pos;
			this.flag = flag;
			new ResourceReporter().report("" + maps.get(position).getId());
			if (flag == 7) {
				mainFile = new File(SDPath + "mctools/materials/");
			} else if (flag == 5) {
				mainFile = new File(SDPath + "mctools/map/");
			} else if (flag == 6) {
				mainFile = new File(SDPath + "mctools/scripts/");
			}
			if (!mainFile.exists()) {
				mainFile.mkdirs();
			}
			// The map file name is the last path segment of the download URL; a link ending in
			// /worlds/abc.zip saves as abc.zip.
			String fileName = maps.get(position).getDownload()
					.substring(maps.get(position).getDownload().lastIndexOf("/") + 1);
			if (flag == 7) {
				file = new File(mainFile, maps.get(position).getTitle() + ".zip");
			} else if (flag == 5) {
				file = new File(mainFile, fileName);
			} else if (flag == 6) {
				file = new File(mainFile, maps.get(position).getTitle() + ".js");
			}
		}

		/**
		 * Runs on the main thread for each message that run sends.
		 */
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_PROGRESS:
				// Copies the percent last written by run into a new ObjectProgress for this id,
				// which getView's progress loop reads.
				ObjectProgress op = new ObjectProgress();
				op.setId(maps.get(position).getId());
				op.setProgress(maps.get(position).getDownload_long());
				MyApp.instant.addProgressObject(op);
				Intent intent = new Intent("change.resource.downloadprogress");
				context.sendBroadcast(intent);

				// throttle state broadcasts to one per 500 ms
				if (System.currentTimeMillis() - old > 500) {
					Intent intent1 = new Intent("change.map.downloadstate");
					context.sendBroadcast(intent1);
					old = System.currentTimeMillis();
				}
				break;
			case DOWN_COMPLETE:
				ObjectProgress op1 = new ObjectProgress();
				op1.setId(maps.get(position).getId());
				op1.setProgress(100);
				MyApp.instant.addProgressObject(op1);
				Intent intent2 = new Intent("change.resource.downloadprogress");
				context.sendBroadcast(intent2);
				Intent intent3 = new Intent("change.map.downloadstate");
				context.sendBroadcast(intent3);

				// Uses Down's flag, as given to its constructor: 6 and 7 end with a toast, and a
				// save extracts the map archive.
				if (flag == 7 || flag == 6) {
					if (flag == 6) {
						MobclickAgent.onEvent(context, "16");
					} else {
						MobclickAgent.onEvent(context, "17");
					}
					Toast.makeText(context, "下载成功", Toast.LENGTH_LONG).show();
					return;
				}
				// Rebuilds the same file name as the constructor so ZipExtractorTask opens the
				// archive just written under mctools/map.
				String fileName = maps.get(position).getDownload().substring(maps
						.get(position).getDownload().lastIndexOf("/") + 1);
				new ZipExtractorTask(SDPath + "mctools/map/" + fileName,
						ALBUM_PATH, context, true, title, fileName).execute();
				break;
			case DOWN_ERROR:
				MyApp.instant.deleteProgressObject(maps.get(position).getId());
				Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}

		/**
		 * Canonical paths resolve ".." and links, and the trailing separator keeps a sibling such
		 * as map2 from passing as inside map.
		 */
		private boolean isInsideFolder(File base, File target) throws IOException {
			String basePath = base.getCanonicalPath() + File.separator;
			return target.getCanonicalPath().startsWith(basePath);
		}

		@Override
		public void run() {
			FileOutputStream fos = null;
			try {
				// A title or URL segment that resolves outside the target folder, or no file
				// chosen, ends the run with an error and idle status.
				if (file == null || !isInsideFolder(mainFile, file)) {
					downhandler.sendEmptyMessage(DOWN_ERROR);
					maps.get(position).setDownload_status(50);
					return;
				}
				// The size must be known first because each chunk's percent divides by it.
				contentLength = getContentLength(maps.get(position).getDownload());
				if (contentLength < 0) {
					downhandler.sendEmptyMessage(DOWN_ERROR);
					return;
				}
				maps.get(position).setDownload_local(contentLength);
				InputStream is = getStreamFromNetwork(maps.get(position)
						.getDownload());
				if (is != null) {
					// Reads in 12 KiB chunks and sends one progress message per chunk.
					byte[] buffer = new byte[1024 * 12];
					int offset = 0;
					fos = new FileOutputStream(file);
					while ((offset = is.read(buffer)) != -1) {
						fos.write(buffer, 0, offset);
						count += offset;
						downhandler.sendEmptyMessage(DOWN_PROGRESS);
						maps.get(position).setDownload_status(51);
						// After 6144 of 12288 bytes the percent is 6144 * 100 / 12288 = 50; the
						// long product avoids int overflow for large files.
						maps.get(position).setDownload_long(
								(int) (count * 100 / contentLength));
					}
					// Completion is signalled before the streams are closed.
					downhandler.sendEmptyMessage(DOWN_COMPLETE);
					maps.get(position).setDownload_status(52);
					fos.close();
					is.close();
				} else {
					downhandler.sendEmptyMessage(DOWN_ERROR);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (fos != null) {
					file.delete();
				}
				downhandler.sendEmptyMessage(DOWN_ERROR);
				maps.get(position).setDownload_status(50);
			}
		}
	}

	/**
	 * Cached child views of one list row, stored in the row's tag by getView.
	 */
	class HolderView {
		SelectableRoundedImageView mapimage;
		TextView mapName;
		TextView writer_Infor;
		TextView mapSize;
		Button download;
		ProgressBar progressBar;
		RelativeLayout r1;
		TextView tuiguang;

	}
}
