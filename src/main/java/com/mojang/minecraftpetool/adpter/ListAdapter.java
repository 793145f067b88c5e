/*
 * Lists locally stored resources held as maps. flag picks which key supplies the row title, and
 * the same flag decides the mode passed to MyDialog. Every row shows the fixed text 本地资源, a
 * default image and a button labeled 删除. Tapping either the row or the button opens the dialog for
 * that position.
 */
package com.mojang.minecraftpetool.adpter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.widget.MyDialog;

import java.util.List;
import java.util.Map;

public class ListAdapter extends BaseAdapter{
	Context context;
	List<Map<String, Object>> maps;
	int[] nums={1,2,3};
	/**
	 * The default of 1 is always overwritten by the constructor. Values outside 0..2 leave the
	 * title as the recycled view had it and make showCancleDialog do nothing.
	 */
	int flag=1;
	AlertDialog dialog;
	public ListAdapter(Context context,List<Map<String, Object>> maps,int flag) {
		this.context=context;
		this.flag=flag;
		this.maps=maps;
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
	class HolderView{
		ImageView mapimage;
		TextView mapName;
		TextView writer_Infor;
		TextView mapSize;
		Button download;
		RelativeLayout r1;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Standard holder pattern: views are looked up once per inflated row and reused through
		// the tag.
		HolderView holder=null;
		if(convertView==null){
			holder=new HolderView();
			convertView=LayoutInflater.from(context).inflate(R.layout.listviewitem, null);
			holder.mapimage=(ImageView) convertView.findViewById(R.id.mapimage);
			holder.mapName=(TextView) convertView.findViewById(R.id.mapname);
			holder.writer_Infor=(TextView) convertView.findViewById(R.id.writer_infor);
			holder.mapSize=(TextView) convertView.findViewById(R.id.mapsize);
			holder.download=(Button) convertView.findViewById(R.id.downloadbtn);
			holder.r1=(RelativeLayout) convertView.findViewById(R.id.r1);
			convertView.setTag(holder);
		}else{
			holder=(HolderView) convertView.getTag();
		}
		holder.download.setText("删除");
		if(flag==0){
			// String.valueOf turns a missing key into the text "null" rather than throwing.
			holder.mapName.setText(String.valueOf(maps.get(position).get("mapname")));
		}else if(flag==1){
			holder.mapName.setText(String.valueOf(maps.get(position).get("jsname")));
		}else if(flag==2){
			holder.mapName.setText(String.valueOf(maps.get(position).get("materialname")));
		}
		// The author line is hidden and the size slot shows a fixed label, so only the title
		// differs between rows.
		holder.writer_Infor.setVisibility(View.GONE);
	
		holder.mapSize.setText("本地资源");
		holder.mapimage.setBackgroundResource(R.mipmap.morenimage);
		holder.r1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCancleDialog(position);
			}
		});
		holder.download.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCancleDialog(position);
			}
		});
		return convertView;
	}
	/**
	 * Maps flag 0, 1 and 2 to dialog modes 1, 2 and 3, and passes the backing list with the
	 * position. For example, flag 2 at position 4 opens MyDialog(context, style, maps, 4, 3).
	 */
	public void showCancleDialog(int position){
		if(flag==0){
			new MyDialog(context, R.style.MyDialog,maps,position,1).show();
		}else if(flag==1){
			new MyDialog(context, R.style.MyDialog,maps,position,2).show();
		}else if(flag==2){
			new MyDialog(context, R.style.MyDialog,maps,position,3).show();
		}
	}
	
}
