/*
 * Lists map names, showing each entry's "mapname" value in a myword row. Rows are recycled. A new
 * view and HolderView are created only when convertView is null. The holder stored as the view's
 * tag saves repeated findViewById lookups on later calls.
 */
package com.mojang.minecraftpetool.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mojang.minecraftpetool.R;

import java.util.List;
import java.util.Map;

public class MyWordMapAadapter extends BaseAdapter {

    List<Map<String, Object>> filesName;
    Context context;
    int[] nums = {1, 2, 3};

    public MyWordMapAadapter(Context context, List<Map<String, Object>> filesName) {

        this.context = context;
        this.filesName = filesName;
    }

    @Override
    public int getCount() {
        return filesName.size();
    }

    @Override
    public Object getItem(int position) {
        return filesName.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();

            convertView = LayoutInflater.from(context).inflate(R.layout.myword,
                    null);
            holderView.mapName = (TextView) convertView.findViewById(R.id.mapname);
            convertView.setTag(holderView);

        } else {

            // A recycled view already carries the holder stored as its tag when it was created.
            holderView = (HolderView) convertView.getTag();
        }

        // The value is cast to CharSequence, so an entry whose "mapname" is not text throws
        // ClassCastException.
        holderView.mapName.setText((CharSequence) filesName.get(position).get("mapname"));
        return convertView;
    }

    class HolderView {
        TextView mapName;
    }
}
