/*
 * Shows a fixed four-tile grid whose labels and icons come from the parallel arrays items and
 * images. Tile 1 shows a status badge chosen by flag until the user opens that tile once. That
 * choice is stored as "markflag" in the SharedPreferences file "marktishi", so the badge stays
 * hidden afterwards. Each tile click logs an analytics event and starts the activity for that
 * tile.
 */
package com.mojang.minecraftpetool.adpter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mojang.minecraftpetool.ComposedTableActivity;
import com.mojang.minecraftpetool.GameDownloadActivity;
import com.mojang.minecraftpetool.MCSigninActivity;
import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.SWTujian;
import com.umeng.analytics.MobclickAgent;

public class GameGridViewAdapter extends BaseAdapter{
	Context context;
	/**
	 * flag drives tile 1's badge: 0 shows 可升级, 1 hides it, 2 shows 未安装. Any other value leaves the
	 * badge as the recycled view had it.
	 */
	int flag;
	int markflag;
	/**
	 * items and images are indexed together; getCount uses items.length, so images needs at least
	 * as many entries.
	 */
	String[] items={"每日签到","版本切换","生物图鉴","物品合成"};
	int[] images={R.mipmap.signicon,R.mipmap.versionicon,R.mipmap.tujianicon,R.mipmap.hechengicon};
	public GameGridViewAdapter(Context context,int flag) {
		this.context=context;
		this.flag=flag;
	}
	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.gridviewitem2, null);
		}
		RelativeLayout layout=(RelativeLayout) convertView.findViewById(R.id.rlayout);
		ImageView imageView=(ImageView) convertView.findViewById(R.id.icon);
		TextView textView=(TextView) convertView.findViewById(R.id.textview);
		final TextView tishiView=(TextView) convertView.findViewById(R.id.tishiview);
		imageView.setBackgroundResource(images[position]);
		textView.setText(items[position]);
		// Read on every bind, so once tile 1 has been tapped and 1 is saved, later rebinds keep
		// the badge hidden. Mode 0 is MODE_PRIVATE.
		SharedPreferences shared=context.getSharedPreferences("marktishi", Context.MODE_PRIVATE);
		markflag=shared.getInt("markflag", 0);
		if(markflag==0){
			if(position==1){
				if(flag==0){
					tishiView.setVisibility(View.VISIBLE);
					tishiView.setText("可升级");
				}else if(flag==1){
					tishiView.setVisibility(View.GONE);
				}else if(flag==2){
					tishiView.setVisibility(View.VISIBLE);
					tishiView.setText("未安装");
				}
			}else{
				// Explicit GONE is needed because a recycled view may still show the badge from
				// tile 1.
				tishiView.setVisibility(View.GONE);
			}
		}else{
			tishiView.setVisibility(View.GONE);
		}
		
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// position is the final parameter captured at bind time; the listener is replaced
				// on every call, so a recycled tile always opens its own screen.
				if(position==0){
					//每日签到
					MobclickAgent.onEvent(context, "signpage");
					Intent intent=new Intent(context,MCSigninActivity.class);
					context.startActivity(intent);
				}else if(position==1){
					//版本切换
					tishiView.setVisibility(View.GONE);
					SharedPreferences shared=context.getSharedPreferences("marktishi", Context.MODE_PRIVATE);
					SharedPreferences.Editor et=shared.edit();
					et.putInt("markflag", 1);
					et.commit();
					MobclickAgent.onEvent(context, "mcdownload");
					Intent intent=new Intent(context,GameDownloadActivity.class);
					context.startActivity(intent);
				}else if(position==2){
					//生物图鉴
					MobclickAgent.onEvent(context, "10");
					Intent intent=new Intent(context,SWTujian.class);
					context.startActivity(intent);
				}else if(position==3){
					//物品合成
					MobclickAgent.onEvent(context, "9");
					Intent intent=new Intent(context,ComposedTableActivity.class);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
}
