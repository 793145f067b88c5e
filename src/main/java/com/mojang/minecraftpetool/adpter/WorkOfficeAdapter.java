/*
 * Binds a list of Problem records as work rooms, each showing a name and cover image, and opens
 * WorkOfficeDetailActivity on a tap. The flag fixed in the constructor is passed unchanged to
 * every detail screen together with the tapped item's id, so one adapter class can serve lists
 * that differ only by that flag.
 */
package com.mojang.minecraftpetool.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.WorkOfficeDetailActivity;
import com.mojang.minecraftpetool.bean.Problem;
import com.mojang.minecraftpetool.widget.ImageLoader;

import java.util.List;

public class WorkOfficeAdapter extends BaseAdapter {
    Context context;
    List<Problem> workRooms;
    ImageLoader imageLoader;
    /**
     * Copied into every detail Intent under "flag"; the adapter itself never branches on it.
     */
    int flag = 0;

    public WorkOfficeAdapter(Context context, List<Problem> workRooms, int flag) {
        this.context = context;
        this.workRooms = workRooms;
        imageLoader = new ImageLoader(context);
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return workRooms.size();
    }

    @Override
    public Object getItem(int position) {
        return workRooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        // Inflate and look up the three views only for a new row; recycled rows take the holder
        // from the tag.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.workoffice, null);
            holderView.work_room_bg = (ImageView) convertView.findViewById(R.id.workofficeimage);
            holderView.work_room_name = (TextView) convertView.findViewById(R.id.roomName);
            holderView.room_layout = (LinearLayout) convertView.findViewById(R.id.room_layout);

            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        holderView.work_room_name.setText(workRooms.get(position).getName());
        imageLoader.DisplayImage(workRooms.get(position).getCover(), holderView.work_room_bg, 2);

        // The listener goes on room_layout rather than the whole row and is replaced on each bind;
        // it captures the final position so the tap reads the item bound at that moment.
        holderView.room_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The start call below casts context to Activity, so this adapter must be built
                // with an Activity.
                Intent intent = new Intent(context, WorkOfficeDetailActivity.class);
                bundle.putInt("flag", flag);
                // The id is read from the list at tap time, so the list must still hold that
                // position when the user taps.
                bundle.putInt("id", workRooms.get(position).getId());
                intent.putExtras(bundle);
                ((Activity) context).startActivity(intent);

            }
        });
        return convertView;
    }

    class HolderView {
        ImageView work_room_bg;
        TextView work_room_name;
        LinearLayout room_layout;
    }
}
