/*
 * Shows a single header row for one work room: cover image, introduction text and a message-board
 * entry with a hint badge. Whether the badge shows is read from a per-room SharedPreferences file
 * each time the row binds. Tapping the board writes the seen marks, opens CommentActivity for that
 * room and hides the badge at once.
 */
package com.mojang.minecraftpetool.adpter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mojang.minecraftpetool.CommentActivity;
import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.widget.ImageLoader;

public class WorkOfficeDetailAdapter extends BaseAdapter {
    Context context;
    /**
     * One element gives exactly one row; its value is never displayed.
     */
    String[] count = {"1"};
    String cover;
    String descitp;
    ImageLoader imageLoader;
    /**
     * Room id; it names the preferences file, forms both preference keys and is sent to
     * CommentActivity.
     */
    int id;


    public WorkOfficeDetailAdapter(Context context, String cover, String descitp, int id) {
        this.context = context;
        imageLoader = new ImageLoader(context);
        this.cover = cover;
        this.descitp = descitp;
        this.id=id;
    }

    @Override
    public int getCount() {
        return count.length;
    }

    @Override
    public Object getItem(int position) {
        return count[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.workheader, null);
            holderView.workofficeimage = (ImageView) convertView.findViewById(R.id.workofficeimage);
            holderView.description = (TextView) convertView.findViewById(R.id.description);
            holderView.message_board = (RelativeLayout) convertView.findViewById(R.id.message_board);
            holderView.tiShiView = (TextView) convertView.findViewById(R.id.tishiview);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // The hint stays hidden once the message board of this id has been opened
        SharedPreferences read = context.getSharedPreferences(id+"messagemark", Context.MODE_PRIVATE);
        // For id 42 the file is "42messagemark", the flag key is "42mesbmark", and the int key is
        // "42", which must also hold 42.
        boolean boardOpened = read.getBoolean(id+"mesbmark", false);
        int idMark = read.getInt("" + id, 0);
        // Both conditions must hold, so a file with only one mark written still shows the hint.
        if (idMark == id && boardOpened) {
            holderView.tiShiView.setVisibility(View.GONE);
        } else {
            holderView.tiShiView.setVisibility(View.VISIBLE);
        }

        imageLoader.DisplayImage(cover, holderView.workofficeimage, 2);
        // The description is shown after a fixed label prefix.
        holderView.description.setText("简介："+descitp);
        final HolderView holderView1 = holderView;
        holderView.message_board.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = context.getSharedPreferences(id+"messagemark", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // These are the same file and keys read at bind time, so the next bind of this
                // room hides the hint.
                editor.putBoolean(id+"mesbmark", true);
                editor.putInt("" + id, id);
                // commit writes synchronously, so the marks are stored before the comment screen
                // starts.
                editor.commit();
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, CommentActivity.class);
                bundle.putInt("id", id);
                // "mark" is always 1 when the comment screen is opened from here.
                bundle.putInt("mark", 1);
                intent.putExtras(bundle);
                context.startActivity(intent);
                // Hides the badge right away, so it disappears without waiting for the next bind.
                holderView1.tiShiView.setVisibility(View.GONE);
            }
        });
        return convertView;
    }

    class HolderView {
        ImageView workofficeimage;
        TextView description, tiShiView;
        RelativeLayout message_board;
    }
}
