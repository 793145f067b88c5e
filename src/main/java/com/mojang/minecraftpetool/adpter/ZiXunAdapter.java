/*
 * Feeds a list view with news and guide items from a list of Problem beans, using three row
 * layouts: a one-image article row, a multi-image article row and a video row with an embedded
 * WebView. getItemViewType picks the layout from the item's type and the number of comma-separated
 * image URLs, and getView inflates or reuses the matching holder before binding title, type, view
 * count and formatted time. A tap on any row logs an analytics event and calls skippage, which
 * opens ZiXunDetailActivity with the item's title, URL, type label and id. The list passed to the
 * constructor is shared, not copied, so it must be changed on the UI thread and followed by
 * notifyDataSetChanged.
 */
package com.mojang.minecraftpetool.adpter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.ZiXunDetailActivity;
import com.mojang.minecraftpetool.bean.Problem;
import com.mojang.minecraftpetool.tools.TimeUtil;
import com.mojang.minecraftpetool.widget.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ZiXunAdapter extends BaseAdapter
{
	private LayoutInflater inflater = null;
	
	Context context;
	
	List<Problem> list;
	
	String stime;
	private final static int zixun_TYPE = 0;
	private final static int zixun2_TYPE = 1;
	private final static int videos_TYPE = 2;

	/**
	 * The image loader and time formatter are created once per adapter and shared by every row
	 * that getView binds.
	 */
	public ZiXunAdapter(Context context, List<Problem> list, String stime)
	{
		this.context = context;
		this.list = list;
		this.stime = stime;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(context);
		timeUtil = new TimeUtil();
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	ImageLoader imageLoader;
	TimeUtil timeUtil;
	/**
	 * Items typed "资讯" or "攻略" become article rows, and anything else becomes a video row.
	 * getImages must not be null for article items. Splitting "a.jpg,b.jpg" gives 2 parts, so it
	 * returns zixun2_TYPE. Splitting "" gives one empty part, so it returns zixun_TYPE.
	 */
	@Override
	public int getItemViewType(int position) {
		if (list.get(position).getType().equals("资讯") || list.get(position).getType().equals("攻略")) {
			//判断一下是单图还是多图
			if (list.get(position).getImages().split(",").length >= 2) {
				return  zixun2_TYPE;
			}else {
				return zixun_TYPE;
			}
		}else {
			return videos_TYPE;
		}
	}

	/**
	 * Must equal the number of distinct values getItemViewType can return. The list view recycles
	 * a convertView only into rows of the same type, which makes the holder casts in getView
	 * valid.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final int type = getItemViewType(position);
		final HolderView holder;
		final HolderView2 holder2;
		final HolderView3 holder3;
		// Each case either builds the holder once and stores it in the view's tag, or reads it
		// back from a recycled view, so findViewById runs only on inflation.
		switch (type) {
			case zixun_TYPE:
				if (convertView == null) {
					holder = new HolderView();
					convertView = View.inflate(context, R.layout.zixun, null);
					holder.zixunlayout = (LinearLayout) convertView.findViewById(R.id.zixunlayout);
					holder.mescontent = (TextView) convertView.findViewById(R.id.mescontent);
					holder.classfy = (TextView) convertView.findViewById(R.id.classify);
					holder.looknumer = (TextView) convertView.findViewById(R.id.looknumber);
					holder.timeView = (TextView) convertView.findViewById(R.id.looktime);
					holder.icon = (ImageView) convertView.findViewById(R.id.zixunimage);
					convertView.setTag(holder);
				} else {
					holder = (HolderView) convertView.getTag();
				}
				// The listener is set again on every bind, not only on inflation, so a recycled
				// row opens the item now at this position and not the one it first showed.
				holder.zixunlayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.e("idididiididiididididid", "" + list.get(position).getId());
						MobclickAgent.onEvent(context, "34");
						skippage(list.get(position).getTitle(), list.get(position).getDetail_url(), list.get(position).getType() + "详情", list.get(position).getId());
					}
				});

				holder.mescontent.setText(list.get(position).getTitle());
				holder.classfy.setText(list.get(position).getType());
				holder.looknumer.setText(list.get(position).getCount() + "人查看");
				// An empty image string hides the icon. VISIBLE is restored in the other branch
				// because a recycled row may have been hidden by an earlier item.
				if (list.get(position).getImages().equals("")) {
					holder.icon.setVisibility(View.GONE);
				} else {
					holder.icon.setVisibility(View.VISIBLE);
					//只展示第一张图
					imageLoader.DisplayImage(list.get(position).getImages().split(",")[0], holder.icon, 0);
				}
				// Time text is only written when a creation time is present; an empty value clears
				// the text the recycled view already had.
				if (!list.get(position).getCreate_time().equals("")) {
					holder.timeView.setText(timeUtil.format(list.get(position).getCreate_time()));
				} else {
					holder.timeView.setText("");
				}
				break;
			case zixun2_TYPE:
				if (convertView == null) {
					holder2 = new HolderView2();
					convertView = View.inflate(context, R.layout.zixun2, null);
					holder2.zixunlayout2 = (LinearLayout) convertView.findViewById(R.id.zixunlayout2);
					holder2.mescontent = (TextView) convertView.findViewById(R.id.mescontent);
					holder2.classfy = (TextView) convertView.findViewById(R.id.classify);
					holder2.looknumer = (TextView) convertView.findViewById(R.id.looknumber);
					holder2.timeView = (TextView) convertView.findViewById(R.id.looktime);
					holder2.image1 = (ImageView) convertView.findViewById(R.id.image1);
					holder2.image2 = (ImageView) convertView.findViewById(R.id.image2);
					holder2.image3 = (ImageView) convertView.findViewById(R.id.image3);
					convertView.setTag(holder2);
				}else {
					holder2 = (HolderView2) convertView.getTag();
				}
				holder2.zixunlayout2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(context, "34");
						skippage(list.get(position).getTitle(), list.get(position).getDetail_url(), list.get(position).getType()+"详情", list.get(position).getId());
					}
				});
				holder2.mescontent.setText(list.get(position).getTitle());
				holder2.classfy.setText(list.get(position).getType());
				holder2.looknumer.setText(list.get(position).getCount() + "人查看");
				// Indexes 0 and 1 are safe here because this type is only chosen when the split
				// has at least two parts.
				imageLoader.DisplayImage(list.get(position).getImages().split(",")[0], holder2.image1, 0);
				imageLoader.DisplayImage(list.get(position).getImages().split(",")[1], holder2.image2, 0);
				//两张图时没有第三张
				if (list.get(position).getImages().split(",").length > 2) {
					holder2.image3.setVisibility(View.VISIBLE);
					imageLoader.DisplayImage(list.get(position).getImages().split(",")[2], holder2.image3, 0);
				} else {
					holder2.image3.setVisibility(View.INVISIBLE);
				}
				if (!list.get(position).getCreate_time().equals("")) {
					holder2.timeView.setText(timeUtil.format(list.get(position).getCreate_time()));
				} else {
					holder2.timeView.setText("");
				}
				break;
			case videos_TYPE:
				if (convertView == null) {
					holder3 = new HolderView3();
					convertView = View.inflate(context, R.layout.video, null);
					holder3.videolayout = (LinearLayout) convertView.findViewById(R.id.videolayout);
					holder3.mescontent = (TextView) convertView.findViewById(R.id.mescontent);
					holder3.classfy = (TextView) convertView.findViewById(R.id.classify);
					holder3.looknumer = (TextView) convertView.findViewById(R.id.looknumber);
					holder3.timeView = (TextView) convertView.findViewById(R.id.looktime);
					holder3.webView = (WebView) convertView.findViewById(R.id.webview);
					// WebView settings are applied only when the view is inflated. Recycled video
					// rows keep the settings they already have.
					WebSettings webSettings = holder3.webView.getSettings();
					webSettings.setJavaScriptEnabled(true);
					//支持插件
					webSettings.setPluginState(WebSettings.PluginState.ON);
					// 设置支持新开窗口
					webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
					// 允许访问文件
					webSettings.setAllowFileAccess(true);
					//设置编码
					webSettings.setDefaultTextEncodingName("UTF-8");
					//设置页面自适应
					webSettings.setLoadWithOverviewMode(true);
					webSettings.setUseWideViewPort(true);
					convertView.setTag(holder3);
					}else {
						holder3 = (HolderView3) convertView.getTag();
					}
					holder3.videolayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MobclickAgent.onEvent(context, "34");
							// A video tap sends a fixed embed URL to the detail screen instead of
							// the item's detail URL.
							skippage(list.get(position).getTitle(), "http://player.youku.com/embed/XMTU3NDAzOTI4MA==", list.get(position).getType()+"详情", list.get(position).getId());
						}
					});
					holder3.mescontent.setText(list.get(position).getTitle());
					holder3.classfy.setText(list.get(position).getType());
					holder3.looknumer.setText(list.get(position).getCount() + "人查看");
					if (!list.get(position).getCreate_time().equals("")) {
						holder3.timeView.setText(timeUtil.format(list.get(position).getCreate_time()));
					} else {
						holder3.timeView.setText("");
					}
					// The mViewed flag on the bean makes loadUrl run only the first time an item
					// is bound. Scrolling back to it does not reload the player, but a recycled
					// WebView may still show whatever it loaded last.
					if (!list.get(position).mViewed) {
						list.get(position).mViewed = true;
						holder3.webView.loadUrl("http://player.youku.com/embed/XMTU3NDAzOTI4MA==");
					}
					break;
				default:
					break;
			}
		return convertView;
	}
	/**
	 * Holder for the one-image article layout. It caches the child views that getView looks up
	 * once per inflation.
	 */
	class HolderView {
		TextView mescontent;
		TextView classfy;
		TextView looknumer;
		TextView timeView;
		ImageView icon;
		LinearLayout zixunlayout;
	}

	/**
	 * Holder for the multi-image layout, with up to three image slots.
	 */
	class HolderView2 {
		TextView mescontent;
		TextView classfy;
		TextView looknumer;
		TextView timeView;
		ImageView image1;
		ImageView image2;
		ImageView image3;
		LinearLayout zixunlayout2;
	}

	/**
	 * Holder for the video layout, with the WebView that shows the embedded player.
	 */
	class HolderView3 {
		TextView mescontent;
		TextView classfy;
		TextView looknumer;
		TextView timeView;
		//播放视频
		WebView webView;
		LinearLayout videolayout;
	}

	/**
	 * Packs the arguments under the keys "weburl", "title", "urltitle" and "id", which
	 * ZiXunDetailActivity reads. The caller's title becomes "urltitle", and the type plus "详情"
	 * becomes "title". It starts the activity from the adapter's context, so that context must be
	 * able to start activities.
	 */
	public void skippage(String urltitle, String url, String title, int id)
	{
		Bundle bundle = new Bundle();
		bundle.putString("weburl", url);
		bundle.putString("title", title);
		bundle.putString("urltitle", urltitle);
		bundle.putInt("id", id);
		Intent intent = new Intent(context, ZiXunDetailActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
