/*
 * Renders a list of app_list entries with a header row at position 0 and a game card for every
 * later position. Each card shows the name, the version with a size converted by
 * FilesUtil.byteToMB, the description and an icon loaded through ImageLoader. Its button reads 打开
 * when the package is installed and 下载 otherwise. A click launches the installed app, or else logs
 * an analytics event and opens either a store deep link or the entry's download URL.
 * startDownloadService hands one entry and a notification id to DownloadServices.
 */
package com.mojang.minecraftpetool.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.bean.app_list;
import com.mojang.minecraftpetool.service.DownloadServices;
import com.mojang.minecraftpetool.tools.FilesUtil;
import com.mojang.minecraftpetool.tools.MyApp;
import com.mojang.minecraftpetool.widget.ImageLoader;
import com.mojang.minecraftpetool.widget.SelectableRoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GameDownAdapter extends BaseAdapter {
	Context context;
	List<app_list> app_lists;
	public ImageLoader imageLoader;
	public ImageLoader imageLoader2;
	int[] nums = { 1, 2, 3 };
	/**
	 * View type ids must lie in 0..getViewTypeCount()-1 for BaseAdapter recycling: 0 is the
	 * header, 1 is a game card.
	 */
	private static final int TYPE = 0;
	private static final int TYPE2 = 1;
	FilesUtil filesUtil;
	Bitmap bitmap;
	app_list downloadapp = null;

	public GameDownAdapter(List<app_list> app_lists, Context context) {
		this.context = context;
		this.app_lists = app_lists;
		imageLoader = new ImageLoader(context);
		imageLoader2 = new ImageLoader(context);
		filesUtil = new FilesUtil(context);
	}

	@Override
	public int getCount() {
		return app_lists.size();
	}

	@Override
	public Object getItem(int position) {
		return app_lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0 is the header, so the entry at index 0 is counted by getCount but never
		// drawn as a card.
		if (position == 0) {
			return TYPE;
		} else {
			return TYPE2;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two ids from getItemViewType so ListView keeps separate recycle pools; a
		// non-null convertView reaching the TYPE2 branch therefore always carries a HolderView
		// tag.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		switch (getItemViewType(position)) {
		case TYPE:
			// The header is inflated fresh on every call and convertView is ignored; holderView
			// stays null in this branch.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.textviewlayout, null);
			break;
		case TYPE2:
			if (convertView == null) {
				holderView = new HolderView();

				convertView = LayoutInflater.from(context).inflate(
						R.layout.tuijiangame, null);
				holderView.logo = (SelectableRoundedImageView) convertView
						.findViewById(R.id.logo);
				holderView.gameName = (TextView) convertView
						.findViewById(R.id.gamename);
				holderView.size = (TextView) convertView
						.findViewById(R.id.gamesize);
				holderView.jianjie = (TextView) convertView
						.findViewById(R.id.jianjie);
				holderView.download = (Button) convertView
						.findViewById(R.id.downbtn);
				holderView.imageView = (ImageView) convertView
						.findViewById(R.id.imageview);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}
			// The label is set on every bind because a recycled card still shows the previous
			// row's label.
			if (MyApp.instant.isPkgInstalled(app_lists.get(position)
					.getPackage_name())) {
				holderView.download.setText("打开");
			} else {
				holderView.download.setText("下载");
			}
			holderView.gameName.setText(app_lists.get(position).getApp_name());

			// Size is a byte count stored as a string; Long.parseLong throws NumberFormatException
			// if it is null, empty or not a decimal integer.
			String size = filesUtil.byteToMB(Long.parseLong(app_lists.get(
					position).getSize()));
			// Renders the version followed by three non-breaking spaces and the converted size in
			// gray, so only the size is dimmed.
			holderView.size.setText(Html.fromHtml(app_lists.get(position)
					.getVersion_name()
					+ "<font color='#808080'>&nbsp;&nbsp;&nbsp;" + size
					+ "</font>"));
			imageLoader
					.DisplayImage(app_lists.get(position).getIcon(),
							holderView.logo, 2);
			holderView.jianjie.setText(app_lists.get(position).getDescription());
			// Anonymous classes need an effectively final reference. The listener is replaced on
			// every bind, so a recycled button always acts on the current position.
			final HolderView holderView2 = holderView;
			holderView.download.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The check reads the visible label rather than any stored state, so it only
					// triggers when something has set the text to 下载中.
					if (holderView2.download.getText().toString()
							.equals("下载中")) {
						Toast.makeText(context, "正在下载", Toast.LENGTH_SHORT)
								.show();
					} else {
						// Installation is checked again at click time because the app may have
						// been installed or removed since the row was bound.
						if (MyApp.instant.isPkgInstalled(app_lists
								.get(position).getPackage_name())) {
							Intent intent = null;
							try {
								// Any exception from resolving the launch intent or starting it is
								// caught and ignored, so the click then does nothing.
								intent = context
										.getPackageManager()
										.getLaunchIntentForPackage(
												app_lists.get(position)
														.getPackage_name());
								context.startActivity(intent);
							} catch (Exception e) {
							}

						} else {
							MobclickAgent.onEvent(context, "19");
							// Prefer the app store when it is installed, otherwise open the download URL
							if (MyApp.instant
									.isPkgInstalled("com.tencent.android.qqdownloader")) {
								// The target package name is spliced into the deep link query.
								// hostpname carries this app's own package.
								String url = "tmast://appdetails?hostpname=com.mojang.minecraftpetool&pname="
										+ app_lists.get(position)
												.getPackage_name()
										+ "&oplist=1;2&via=ANDROIDWDSJ.YYB.DOWNLOAD";
								try {

									Uri uri = Uri.parse(url);
									Intent intent = new Intent(
											Intent.ACTION_VIEW, uri);
									// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when
									// context is not an Activity.
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(intent);
								} catch (Exception e) {
									// If the deep link cannot be opened, for example because no
									// activity handles the scheme, it falls back to opening the
									// entry's download URL in a browsable activity.
									Intent intent = new Intent(
											Intent.ACTION_VIEW);
									intent.addCategory(Intent.CATEGORY_BROWSABLE);
									intent.setData(Uri.parse(app_lists.get(
											position).getDownload_url()));
									context.startActivity(intent);
								}

							} else {
								// The browser download is only offered when external storage is
								// present; otherwise a toast asks for an SD card.
								if (MyApp.instant.ExistSDCard()) {
									Intent intent = new Intent(
											Intent.ACTION_VIEW);
									intent.addCategory(Intent.CATEGORY_BROWSABLE);
									intent.setData(Uri.parse(app_lists
											.get(position).getDownload_url()));
									context.startActivity(intent);
								} else {
									Toast.makeText(context, "SD卡不存在，请插入SD卡",
											Toast.LENGTH_SHORT).show();
								}
							}

						}
					}
				}
			});
			break;
		}

		return convertView;
	}

	class HolderView {
		RelativeLayout r1;
		SelectableRoundedImageView logo;
		TextView gameName;
		TextView size;
		TextView jianjie;
		Button download;
		ImageView imageView;
	}

	/**
	 * The whole entry goes in as a Serializable under the key "url", next to "notifyId".
	 * DownloadServices must read these same keys from the extras.
	 */
	public void startDownloadService(int notifyId, app_list app) {
		Bundle b = new Bundle();
		Intent intent = new Intent(context, DownloadServices.class);
		b.putSerializable("url", app);
		b.putInt("notifyId", notifyId);
		intent.putExtras(b);
		context.startService(intent);
	}

}
