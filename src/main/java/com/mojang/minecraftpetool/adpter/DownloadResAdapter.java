/*
 * Feeds a ListView with Problem entries, drawing each row and handling its clicks according to the
 * flag given at construction. Skins are applied from local files, seed entries copy a code, and
 * maps, scripts and materials are downloaded over HTTP. Entries whose getFlag() is 1 are native ad
 * items, and their clicks, exposure and button labels go to their NativeADDataRef. A download runs
 * a Down on its own thread, which writes the file and updates the Problem's status and percentage.
 * A Downhandler on the UI thread passes each message to Down.handleMessage, which records progress
 * in MyApp's shared list and broadcasts it; getView reads both the Problem status and that list.
 */
package com.mojang.minecraftpetool.adpter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.qq.e.ads.nativ.NativeADDataRef;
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
public class DownloadResAdapter extends BaseAdapter {
	/**
	 * Static, so each new adapter replaces it with an inflater from its own Activity.
	 */
	private static LayoutInflater inflater = null;
	Activity context;
	List<Problem> maps;
	ListView listView;
	public ImageLoader imageLoader;
	/**
	 * Time of the last accepted download click, shared by all rows: a download click on any row
	 * within 2000 ms of the last started one is ignored.
	 */
	long checkTime;
	/**
	 * 目录路径
	 */
	private final String MAP_PATH = Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/";
	/**
	 * 判断标识
	 */
	int flag;
	/**
	 * 下载
	 */
	static final int DOWN_PROGRESS = 1;// 下载进度
	/**
	 * Message what values posted by Down.run and dispatched in Down.handleMessage.
	 */
	static final int DOWN_COMPLETE = 2;// 下载完成
	static final int DOWN_ERROR = 3;// 下载失败
	static final int SDCARD_NO = 4;// 没有sdcard

	FilesUtil filesUtil;
	/**
	 * Root of external storage with a trailing slash; download targets are mctools/map,
	 * mctools/scripts and mctools/materials under it.
	 */
	String SDPath = Environment.getExternalStorageDirectory() + "/";
	/**
	 * Assigned when getView draws an idle flag-6 entry, and passed to ZipExtractorTask when a map
	 * download completes.
	 */
	String title;
	/**
	 * Built the same way as MAP_PATH; completed map archives are extracted into it.
	 */
	private final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/";

	/**
	 * Creates the image loader and file helper once per adapter; listView is only stored.
	 */
	public DownloadResAdapter(Activity context, List<Problem> maps, int flag, ListView listView) {
		this.context = context;
		this.maps = maps;
		this.flag = flag;
		this.listView = listView;
		imageLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	 * Draws a row in layers: title, cover and default label first, then the download-status
	 * switch, then flag-specific tweaks, and last any live progress from MyApp's list. Later
	 * layers override earlier ones. Both click listeners are reattached on every call because a
	 * recycled view may have belonged to another position.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HolderView holderView;
		// Child views are looked up only when a new row is inflated, then cached in the view's
		// tag.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = inflater.inflate(R.layout.listviewitem, null);
			holderView.mapimage = (SelectableRoundedImageView) convertView.findViewById(R.id.mapimage);
			holderView.mapName = (TextView) convertView.findViewById(R.id.mapname);
			holderView.writer_Infor = (TextView) convertView.findViewById(R.id.writer_infor);
			holderView.mapSize = (TextView) convertView.findViewById(R.id.mapsize);
			holderView.download = (Button) convertView.findViewById(R.id.downloadbtn);
			holderView.r1 = (RelativeLayout) convertView.findViewById(R.id.r1);
			holderView.tuiguang = (TextView) convertView.findViewById(R.id.tuiguang);
			convertView.setTag(holderView);
			holderView.progressBar = (ProgressBar) convertView.findViewById(R.id.myProgressBar1);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Ad items forward the click to the ad SDK. Otherwise flag 3 opens SkinDetailActivity with
		// the id as a string, and flag 1 and flags 5–7 open MapDetailActivity with an int id and
		// the flag. Other flags do nothing.
		holderView.r1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!CommonUtils.isFastDoubleClick()) {
					if (maps.get(position).getFlag() == 1) {//广点通
						maps.get(position).getNaDataRef().onClicked(v);
						//友盟:广点通广告点击统计
						MobclickAgent.onEvent(context, "adverclick_guangdiantong");
						// The ad's app status may change after it handles the click, so the label
						// is computed again.
						holderView.download.setText(getADButtonText(maps.get(position).getNaDataRef()));
					}else{
						if (flag != 5 && flag != 7 && flag != 6) {
							if (flag == 3) {
								Bundle bundle = new Bundle();
								bundle.putString("resourceId", maps.get(position).getId() + "");
								Intent intent = new Intent(context, SkinDetailActivity.class);
								intent.putExtras(bundle);
								context.startActivity(intent);
							} else if (flag == 1) {
								Intent intent = new Intent(context, MapDetailActivity.class);
								intent.putExtra("id", maps.get(position).getId());
								intent.putExtra("flag", flag);
								context.startActivity(intent);
							}
						} else {
							Intent intent = new Intent(context, MapDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("flag", flag);
							bundle.putInt("id", maps.get(position).getId());
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					}
				}
			}
		});
		holderView.download.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断是否存在SD卡
				boolean sdCardExist = MyApp.instant.ExistSDCard();
				if (!sdCardExist) {
					Toast.makeText(context, "SD卡不存在，请插入SD卡", Toast.LENGTH_SHORT).show();
					return;
				}
				if (maps.get(position).getFlag() == 1) {//广点通
					maps.get(position).getNaDataRef().onClicked(v);
					//友盟:广点通广告点击统计
					MobclickAgent.onEvent(context, "adverclick_guangdiantong");
					holderView.download.setText(getADButtonText(maps.get(position).getNaDataRef()));
				} else {
					if (flag == 3) {
						MobclickAgent.onEvent(context, "18");// 皮肤应用统计
						try {
							// 判断是否存在该皮肤
							File file = new File(MyApp.instant.ALBUM_PATH2 + "mctools/skin/" + maps.get(position).getId());
							// A directory at the skin path is removed through deleteMapFromSD
							// before the check below, so only a regular file counts as an
							// installed skin.
							if (file.isDirectory()) {
								filesUtil.deleteMapFromSD(maps.get(position).getId() + "", 6);
							}
							// Installed skin: copies it and stores its id in the "skinid"
							// preferences, which getView reads to draw the checked icon. It then
							// broadcasts the change, reports the use and redraws the list.
							if (!file.isDirectory() && file.exists()) {// 皮肤已存在
								filesUtil.copyFile(MyApp.instant.ALBUM_PATH2 + "mctools/skin/" + maps.get(position).getId(), 0);
								holderView.download.setBackgroundResource(R.mipmap.dian3);
								SharedPreferences preferences = context.getSharedPreferences("skinid", Context.MODE_PRIVATE);
								Editor editor = preferences.edit();
								editor.putInt("id", maps.get(position).getId());
								editor.commit();
								Intent intent = new Intent("change.skin.checkedstate");// 更新皮肤中心页面的皮肤状态(该皮肤被选中)
								context.sendBroadcast(intent);
								new ResourceReporter().report(maps.get(position).getId() + "");
								notifyDataSetChanged();
							} else {
								// Skin not on disk: the single entry is handed to saveImage as a
								// one-element list.
								List<Problem> list = new ArrayList<Problem>();
								list.add(maps.get(position));
								filesUtil.saveImage(list, 1);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (flag == 1) {
						// For seed entries the download field holds the code shown in the row, and
						// it is copied rather than downloaded.
						MyApp.instant.copyText(maps.get(position).getDownload());
						new ResourceReporter().report(maps.get(position).getId() + "");
					} else if (flag == 5 || flag == 6 || flag == 7) {
						// The button text doubles as state, so rows that getView labelled as
						// downloaded or in progress are not started again.
						if (!holderView.download.getText().toString().equals("已下载")) {
							if (!holderView.download.getText().toString().equals("下载中")) {
								long currentTime = System.currentTimeMillis();
								// Example: clicks at 10000 ms and 11500 ms; the second is only
								// 1500 ms later and is ignored. A click at 12500 ms starts a
								// download because 2500 > 2000.
								if (currentTime - checkTime > 2000) {
									checkTime = currentTime;
									// The Down is built here on the UI thread, so its Downhandler
									// binds to the main looper, while run executes on the new
									// thread.
									Thread down = new Thread(new Down(position, flag));
									down.start();
									holderView.download.setText("下载中");
								}
							}
						}
					}
				}
			}
		});
		holderView.mapName.setText(maps.get(position).getTitle());
		// For ad rows the label comes from the ad's app status, and the size is hidden for non-app
		// ads. The cover uses loader mode 2 instead of 1.
		if (maps.get(position).getFlag() == 1) {//广点通
			holderView.tuiguang.setVisibility(View.VISIBLE);
			holderView.download.setText(getADButtonText(maps.get(position).getNaDataRef()));
				if (!maps.get(position).getNaDataRef().isAPP()) {
					holderView.mapSize.setVisibility(View.GONE);
				}
				// mViewed ensures exposure is reported once per Problem object, not on every
				// redraw.
				if (!maps.get(position).mViewed) {
					maps.get(position).mViewed = true;
					maps.get(position).getNaDataRef().onExposured(convertView.findViewById(R.id.r1));
					//友盟:广点通广告展示统计
					MobclickAgent.onEvent(context, "advershow_guangdiantong");
				}
		              imageLoader.DisplayImage(maps.get(position).getCover(), holderView.mapimage, 2);
		} else {
			holderView.tuiguang.setVisibility(View.GONE);
			holderView.mapSize.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(maps.get(position).getCover(), holderView.mapimage, 1);
			holderView.download.setText("下载");
		}
		holderView.writer_Infor.setText(maps.get(position).getAuthor());
		holderView.mapSize.setText(maps.get(position).getFile_size());
		Problem problem = maps.get(position);
		// Status values set by Down.run: 51 while bytes arrive, 52 after the last chunk, 50 after
		// an exception. Any other value leaves the row as drawn above.
		switch (problem.getDownload_status()) {
		case 50:
			holderView.download.setVisibility(View.VISIBLE);
			if (flag == 5) {
				if (maps.get(position).getFlag() != 1) {//没有加入广点通
					holderView.tuiguang.setVisibility(View.GONE);
					// For idle rows the label depends on whether a matching file already exists:
					// the map title in MAP_PATH, title.js in scripts, or title.zip in materials.
					boolean isDown = new FilesUtil(context).getAllFiles(MAP_PATH, maps.get(position).getTitle().trim());
					if (isDown) {
						holderView.download.setText("已下载");
					} else {
						holderView.download.setText("下载");
					}
				}
			} else if (flag == 6) {
				if (maps.get(position).getFlag() != 1) {//没有加入广点通
					holderView.tuiguang.setVisibility(View.GONE);
					title = maps.get(position).getTitle();
					boolean isDown = new FilesUtil(context).getAllFiles(SDPath + "mctools/scripts", title + ".js");
					if (isDown) {
						holderView.download.setText("已下载");
					} else {
						holderView.download.setText("下载");
					}
				}
			} else if (flag == 7) {
				if (maps.get(position).getFlag() != 1) {//没有加入广点通
					holderView.tuiguang.setVisibility(View.GONE);
					String title = maps.get(position).getTitle() + ".zip";
					boolean isDown = new FilesUtil(context).getAllFiles(SDPath + "mctools/materials", title);
					if (isDown) {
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
			// getDownload_long holds the percent computed in Down.run, so it feeds both the bar
			// and the size text.
			holderView.progressBar.setProgress(problem.getDownload_long());
			holderView.mapSize.setText(problem.getDownload_long() + "%");
			break;
		case 52:
			holderView.download.setText("已下载");
			holderView.progressBar.setVisibility(View.GONE);
			holderView.mapSize.setText(maps.get(position).getFile_size());
			break;
		}

		// On skin lists, ad rows get the standard button size. Other rows show "应用", or the
		// checked icon with no text when their id matches the one saved in "skinid" (0 when none
		// is saved). The size is reset each time because a recycled button may still carry the
		// icon size.
		if (flag == 3) {
			if (maps.get(position).getFlag() == 1) {//加入广点通
				holderView.tuiguang.setVisibility(View.VISIBLE);
				LayoutParams params = holderView.download.getLayoutParams();
				params.width = (int) context.getResources().getDimension(R.dimen.downbtnwidth);
				params.height = (int) context.getResources().getDimension(R.dimen.downbtnheight);
				holderView.download.setLayoutParams(params);
				holderView.download.setBackgroundResource(R.drawable.btn_selector);
			} else {//不是广点通
				holderView.tuiguang.setVisibility(View.GONE);
				holderView.download.setText("应用");
				SharedPreferences pre = context.getSharedPreferences("skinid", Context.MODE_PRIVATE);
				int checkedid = pre.getInt("id", 0);
				if (maps.get(position).getId() == checkedid) {
					LayoutParams params = holderView.download.getLayoutParams();
					params.width = (int) context.getResources().getDimension(R.dimen.checkediconsize);
					params.height = (int) context.getResources().getDimension(R.dimen.checkediconsize);
					holderView.download.setLayoutParams(params);
					holderView.download.setText("");
					holderView.download.setBackgroundResource(R.mipmap.checkedicon);
				} else {
					LayoutParams params = holderView.download.getLayoutParams();
					params.width = (int) context.getResources().getDimension(R.dimen.downbtnwidth);
					params.height = (int) context.getResources().getDimension(R.dimen.downbtnheight);
					holderView.download.setLayoutParams(params);
					holderView.download.setBackgroundResource(R.drawable.btn_selector);
				}
			}

		} else if (flag == 1) {
			// Seed lists hide the author and show the code from getDownload in the size field.
			if (maps.get(position).getFlag() == 1) {//加入广点通
				holderView.writer_Infor.setVisibility(View.VISIBLE);
				holderView.tuiguang.setVisibility(View.VISIBLE);
			} else {//不是广点通
				holderView.writer_Infor.setVisibility(View.GONE);// 如果是种子地图
																	// 则不显示地图作者
				holderView.download.setText("复制");
				holderView.mapSize.setText("代码：" + maps.get(position).getDownload());
				holderView.mapName.setText(maps.get(position).getTitle());
			}
		}

		// Live progress from MyApp's list overrides everything above. Example: an entry with this
		// id at 42 shows "下载中", a bar at 42 and "42%"; at 100 it shows "已下载" and the file size.
		for (int i = 0; i < MyApp.instant.getList().size(); i++) {
			if (MyApp.instant.getList().get(i).getId() == maps.get(position).getId()) {
				holderView.download.setText("下载中");
				holderView.progressBar.setVisibility(View.VISIBLE);
				holderView.progressBar.setProgress(MyApp.instant.getList().get(i).getProgress());
				holderView.mapSize.setText(MyApp.instant.getList().get(i).getProgress() + "%");
				if (MyApp.instant.getList().get(i).getProgress() == 100) {
					holderView.download.setText("已下载");
					holderView.progressBar.setVisibility(View.GONE);
					holderView.mapSize.setText(maps.get(position).getFile_size());
				}
			}
		}

		return convertView;
	}

	/**
	 * Downloads one entry to storage. The fields hold the bytes written so far, the target
	 * directory and file, the reported length, and a timestamp used by progress messages.
	 */
	class Down implements Runnable {
		long count = 0;
		int position;// 列表位置

		/**
		 * Created during construction, so it binds to the looper of the thread that builds the
		 * Down.
		 */
		Downhandler downhandler = new Downhandler(this);
		File file;
		File mainFile;
		int contentLength;// 文件长度
		long old;

		/**
		 * Runs on the click thread. It reports the resource, picks the directory by flag and
		 * creates it if missing, then names the file: title.zip for 7, the last URL path segment
		 * for 5, title.js for 6.
		 */
		Down(int position, int flag) {
			this.position = position;
			new ResourceReporter().report(maps.get(position).getId() + "");
			if (flag == 7) {
				// 得到资源目录
				mainFile = new File(SDPath + "mctools/materials/");
			} else if (flag == 5) {
				// 地图目录
				mainFile = new File(SDPath + "mctools/map/");
			} else if (flag == 6) {
				// 脚本目录
				mainFile = new File(SDPath + "mctools/scripts/");
			}
			if (!mainFile.exists()) {
				mainFile.mkdirs();
			}
			// Example: a download ending in ".../files/world.zip" yields "world.zip". With no
			// slash, lastIndexOf returns -1 and the whole string is used.
			String endname = maps.get(position).getDownload().substring(maps.get(position).getDownload().lastIndexOf("/") + 1);
			if (flag == 7) {
				file = new File(mainFile, maps.get(position).getTitle() + ".zip");
			} else if (flag == 5) {// 地图文件
				file = new File(mainFile, endname);
			} else if (flag == 6) {
				file = new File(mainFile, maps.get(position).getTitle() + ".js");
			}
		}

		/**
		 * Checks the target path, requests the length, then streams the body in 12 KB chunks,
		 * updating the Problem and posting a message after each chunk. Any exception removes a file
		 * that was begun, posts an error and sets the status back to 50.
		 */
		@Override
		public void run() {
			FileOutputStream fos = null;
			try {
				// A name that resolves outside mainFile, for example through "..", stops the
				// download before any request is made.
				if (!isInsideDir(mainFile, file)) {
					throw new IOException("Invalid file name: " + file.getName());
				}
				contentLength = getContentLength(maps.get(position).getDownload());
				// 读取大小为-1,说明链接失效
				if (contentLength < 0) {
					// A negative value means the server reported no length.
					downhandler.sendEmptyMessage(DOWN_ERROR);
				} else { // 获取资源大小
					maps.get(position).setDownload_local(contentLength);
					InputStream is = getStreamFromNetwork(maps.get(position).getDownload());
					if (is != null) {
						byte[] buff = new byte[1024 * 12];
						int len = 0;
						fos = new FileOutputStream(file);
						while ((len = is.read(buff)) != -1) {
							fos.write(buff, 0, len);
							count += len;
							maps.get(position).setDownload_status(51);
							// count is a long, so count*100 cannot overflow an int. Example: 6144
							// of 12288 bytes gives 50. If contentLength is 0 and bytes arrive, the
							// division throws and the catch posts an error.
							maps.get(position).setDownload_long((int) ((count * 100) / contentLength));
							// 更新资源下载状态
							downhandler.sendEmptyMessage(DOWN_PROGRESS);
						}
						downhandler.sendEmptyMessage(DOWN_COMPLETE);
						maps.get(position).setDownload_status(52);
						fos.close();
						is.close();// 关闭数据流
					} else {
						// 更新状态
						downhandler.sendEmptyMessage(DOWN_ERROR);
					}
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

		/**
		 * Runs on the UI thread through Downhandler. Progress and completion pass an
		 * ObjectProgress for this id to MyApp.addProgressObject, whose list getView reads.
		 */
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_PROGRESS:
				ObjectProgress object = new ObjectProgress();
				object.setId(maps.get(position).getId());
				object.setProgress(maps.get(position).getDownload_long());
				MyApp.instant.addProgressObject(object);
				Intent intent1 = new Intent("change.resource.downloadprogress");// 通知更新资源下载进度
				context.sendBroadcast(intent1);
				// The state broadcast goes out only when more than 500 ms have passed since old,
				// and old is updated only on the path that skips it. Example: old starts at 0, so
				// the first progress message broadcasts.
				if (System.currentTimeMillis() - old > 500) {
					Intent intent2 = new Intent("change.map.downloadstate");
					context.sendBroadcast(intent2);
					break;
				}
				old = System.currentTimeMillis();
				break;
			case DOWN_COMPLETE:
				ObjectProgress object2 = new ObjectProgress();
				object2.setId(maps.get(position).getId());
				object2.setProgress(100);
				MyApp.instant.addProgressObject(object2);
				Intent intent4 = new Intent("change.resource.downloadprogress");// 通知更新资源下载进度
				context.sendBroadcast(intent4);
				Intent intent5 = new Intent("change.map.downloadstate");
				context.sendBroadcast(intent5);
				// Reads the adapter's flag field, not the constructor argument. Scripts and
				// materials are finished once written; maps are then extracted.
				if (flag == 7 || flag == 6) {
					if (flag == 6) {
						// 下载完成后发送下载统计
						MobclickAgent.onEvent(context, "16");
					} else {
						// 下载完成后发送下载统计
						MobclickAgent.onEvent(context, "17");
					}
					Toast.makeText(context, "下载成功", Toast.LENGTH_LONG).show();
				} else {
					String endname = maps.get(position).getDownload().substring(maps.get(position).getDownload().lastIndexOf("/") + 1);
					// Extracts the archive saved under mctools/map into ALBUM_PATH, passing the
					// title field.
					new ZipExtractorTask(SDPath + "mctools/map/" + endname, ALBUM_PATH, context, true, title, endname).execute();
				}
				break;
			case DOWN_ERROR:
				MyApp.instant.deleteProgressObject(maps.get(position).getId());
				Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
				break;
			}

		}
	}

	/**
	 * Static and holding Down, so each pending message reaches it after its thread has ended.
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
	};

	/**
	 * Compares canonical paths with a trailing separator so a sibling such as "map2" does not
	 * match base "map". Example: base /sdcard/mctools/map and "../x.zip" resolve to
	 * /sdcard/mctools/x.zip, which fails.
	 */
	private static boolean isInsideDir(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath() + File.separator;
		return target.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * 获取资源文件大小
	 */
	private int getContentLength(String downloadUrl) throws IOException {
		// URLs with a query get "&do=getfilesize" appended for this size request; others are
		// requested as they are. Identity encoding keeps the reported length equal to the bytes
		// sent, and HttpURLConnection returns -1 when the length is unknown.
		URL url;
		if (downloadUrl.contains("?")) {
			url = new URL(downloadUrl + "&do=getfilesize");
		} else {
			url = new URL(downloadUrl);
		}
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestProperty("Accept-Encoding", "identity");
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(1000 * 30);
		conn.connect();
		int contentLength = conn.getContentLength();
		conn.disconnect();
		return contentLength;
	}

	/**
	 * Returns null instead of throwing when connecting fails, and run treats null as an error. The
	 * caller reads and closes the returned stream.
	 */
	public static InputStream getStreamFromNetwork(String imageURL) {
		InputStream stream = null;
		try {
			HttpURLConnection conn = createConnection(imageURL);
			stream = conn.getInputStream();
		} catch (IOException e) {
			stream = null;
		}
		return stream;
	}

	/**
	 * The connect timeout is 5 s here, against 30 s for the length request.
	 */
	public static HttpURLConnection createConnection(String url) throws IOException {
		URL imageUrl;
		imageUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
		conn.setRequestProperty("Accept-Encoding", "identity");
		conn.setConnectTimeout(1000 * 5);
		conn.setRequestMethod("GET");
		return conn;
	}

	class HolderView {
		SelectableRoundedImageView mapimage;
		TextView mapName;
		TextView writer_Infor;
		TextView mapSize;
		Button download;
		RelativeLayout r1;
		TextView tuiguang;
		ProgressBar progressBar;
	}

	/**
	 * Maps an ad's state to a label: "……" for null, "详情" for non-app ads and unlisted statuses,
	 * and one label per listed status code. Status 16 also shows a failure toast every time the
	 * label is computed, including from getView.
	 */
	public String getADButtonText(NativeADDataRef adItem) {
		String buttonStr = "……";
		if (adItem == null) {
			return buttonStr;
		}

		if (!adItem.isAPP()) {
			buttonStr = "详情";
		} else {
			switch (adItem.getAPPStatus()) {
			case 0:
				buttonStr = "下载";
				break;
			case 1:
				buttonStr = "启动";
				break;
			case 2:
				buttonStr = "更新";
				break;
			case 4:
				buttonStr = "下载中";
				break;
			case 8:
				buttonStr = "安装";
				break;
			case 16:
				Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
				buttonStr = "下载";
				break;
			default:
				buttonStr = "详情";
				break;
			}
		}
		return buttonStr;
	}

}
