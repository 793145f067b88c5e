/*
 * Lists one folder's entries for a file browser. scanFiles replaces the list, records the folder
 * in currPath and calls notifyDataSetChanged. getView then draws each entry with a folder or file
 * icon and its name.
 */
package com.mojang.minecraftpetool.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mojang.minecraftpetool.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The listing of one folder, folders first, each by name; scanFiles moves it to another folder. */
public class File_Adpter extends BaseAdapter {
	Context context;
	public String currPath;
	public List<File> list = new ArrayList<File>();

	public File_Adpter(Context context) {
		this.context = context;
	}

	public void scanFiles(String path) {
		currPath = path;
		list.clear();
		// listFiles gives null when the path is not a readable folder; the list is then left
		// empty.
		File[] files = new File(path).listFiles();
		if (files != null) {
			// One sort before the two passes keeps each group in File's natural order, by path.
			// The passes then put folders before files, e.g. sorted [a/, b.txt, c/] becomes a/,
			// c/, b.txt.
			Arrays.sort(files);
			for (File file : files) {
				if (file.isDirectory()) {
					list.add(file);
				}
			}
			for (File file : files) {
				if (!file.isDirectory()) {
					list.add(file);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, but icon and name are both set on every call, so a reused row shows
		// nothing from its last entry.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.file, null);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.ItemTitle);
		TextView name = (TextView) convertView.findViewById(R.id.ItemText);
		icon.setImageResource(list.get(position).isDirectory() ? R.mipmap.cundang : R.mipmap.morenimage);
		name.setText(list.get(position).getName());
		return convertView;
	}
}
