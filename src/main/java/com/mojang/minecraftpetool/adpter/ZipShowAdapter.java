/*
 * Lists local files described as string maps with the keys "filename", "lastmodify", "length" and
 * "filepath", using the listviewitem row layout. getView reuses rows through a tag holder, hides
 * the download button and image, and shows the file name, a size and date line, and the path.
 */
package com.mojang.minecraftpetool.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mojang.minecraftpetool.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ZipShowAdapter extends BaseAdapter
{
	Context context;

	List<Map<String, String>> list;

	public ZipShowAdapter(List<Map<String, String>> list, Context context)
	{
		this.list = list;
		this.context = context;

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
	

	/**
	 * Every visual property is reset on each bind, so a recycled row never keeps state from
	 * another use of the layout. A missing or non-numeric "lastmodify" or "length" makes
	 * Long.parseLong throw NumberFormatException.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final HolderView holder;
		if (convertView == null)
		{
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.listviewitem, null);

			holder.mapimage = (ImageView) convertView.findViewById(R.id.mapimage);
			holder.mapName = (TextView) convertView.findViewById(R.id.mapname);
			holder.writer_Infor = (TextView) convertView.findViewById(R.id.writer_infor);
			holder.mapSize = (TextView) convertView.findViewById(R.id.mapsize);
			holder.download = (Button) convertView.findViewById(R.id.downloadbtn);
			holder.r1 = (RelativeLayout) convertView.findViewById(R.id.r1);
			convertView.setTag(holder);
		}
		else
		{
			holder = (HolderView) convertView.getTag();
		}

		holder.mapName.setTextColor(Color.BLACK);
		holder.mapName.setTextSize(20);
		holder.download.setVisibility(View.GONE);
		holder.mapimage.setBackgroundResource(R.mipmap.morenimage);
		holder.mapName.setText(list.get(position).get("filename"));
		holder.mapimage.setVisibility(View.GONE);

		String timeString = GetStringFromLong(Long.parseLong(list.get(position).get("lastmodify")));
		String length = byteToMB(Long.parseLong(list.get(position).get("length")));
		holder.writer_Infor.setText(length + "    " + timeString);
		holder.mapSize.setText(list.get(position).get("filepath"));

		return convertView;
	}

	/**
	 * Builds a readable size from a byte count. The local kb holds 1024*1024 and mb holds 1024³,
	 * so the tiers are GB from 1,073,741,824, MB from 1,048,576, and KB above 1024. For example,
	 * 5,242,880 gives "5.0 MB", 157,286,400 gives "150 MB" because values over 100 drop the
	 * decimal, and exactly 1024 gives "1024 Byte". The output uses the default locale.
	 */
	private String byteToMB(long number)
	{
		String sizeStr = "";
		long kb = 1024 * 1024;
		long mb = kb * 1024;
		if (number >= mb)
		{
			float f = (float) number / mb;
			sizeStr = String.format("%.1f GB", f);
		}
		else if (number >= kb)
		{
			float f = (float) number / kb;
			if (f > 100)
				sizeStr = String.format("%.0f MB", f);
			else
				sizeStr = String.format("%.1f MB", f);
		}
		else if (number > 1024)
		{
			float f = (float) number / 1024;
			if (f > 100)
			{
				sizeStr = String.format("%.0f KB", f);
			}
			else
			{
				sizeStr = String.format("%.1f KB", f);
			}

		}
		else
		{
			sizeStr = String.format("%d Byte", number);
		}
		return sizeStr;
	}

	/**
	 * Treats the value as milliseconds since the epoch and formats it in the device's default time
	 * zone. For example, 0 becomes "1970-01-01 00:00:00" in UTC.
	 */
	public static String GetStringFromLong(long times)
	{
		String resultString = "";
		Date date = new Date(times);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		resultString = format.format(date);
		return resultString;
	}

	class HolderView
	{
		TextView mapName;
		TextView writer_Infor;
		TextView mapSize;
		Button download;
		ImageView mapimage;
		RelativeLayout r1;
	}

}
