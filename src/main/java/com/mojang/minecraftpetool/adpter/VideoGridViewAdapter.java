/*
 * Binds a list of Problem records to video cards that show a cover, title, author avatar, author
 * name and formatted duration. Cover and avatar go through two separate image loader instances
 * created once per adapter. The duration passes through secToTime, which zero-pads each field with
 * unitFormat.
 */
package com.mojang.minecraftpetool.adpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.bean.Problem;
import com.mojang.minecraftpetool.widget.ImageLoader;
import com.mojang.minecraftpetool.widget.RoundImageView;
import com.mojang.minecraftpetool.widget.SelectableRoundedImageView;

import java.util.List;

public class VideoGridViewAdapter extends BaseAdapter {
    Context context;
    List<Problem> problems;
    /**
     * Public; loads the video covers, while avatarLoader loads the author avatars.
     */
    public ImageLoader imageLoader;
    ImageLoader avatarLoader;

    public VideoGridViewAdapter(Context context, List<Problem> problems) {
        this.context = context;
        this.problems = problems;
        imageLoader = new ImageLoader(context);
        avatarLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return problems.size();
    }

    @Override
    public Object getItem(int position) {
        return problems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        // Standard holder reuse: the five views are looked up once at inflation and then fetched
        // from the tag on recycled rows.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.videoitem, null);
            holderView.videoLogo = (SelectableRoundedImageView) convertView.findViewById(R.id.videoimage);
            holderView.time_length = (TextView) convertView.findViewById(R.id.timelength);
            holderView.videoName = (TextView) convertView.findViewById(R.id.videoName);
            holderView.headImage = (RoundImageView) convertView.findViewById(R.id.autorheadimage);
            holderView.autorName = (TextView) convertView.findViewById(R.id.autor);

            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        imageLoader.DisplayImage(problems.get(position).getCover(), holderView.videoLogo, 2);
        holderView.videoName.setText(problems.get(position).getTitle());
        holderView.autorName.setText(problems.get(position).getAuthor());
        avatarLoader.DisplayImage(problems.get(position).getAvatar(), holderView.headImage, 0);

        // Logs each item's raw duration at error level on every bind.
        Log.e("getDurationgetDuration", problems.get(position).getDuration() + "");
        holderView.time_length.setText(secToTime(problems.get(position).getDuration()));
        return convertView;
    }

    class HolderView {
        SelectableRoundedImageView videoLogo;
        RoundImageView headImage;
        TextView time_length;
        TextView videoName;
        TextView autorName;
    }

    /**
     * Pads 0 to 9 with one leading zero, so 7 becomes "07"; values of 10 and above, and negatives,
     * come back as plain decimal.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * Turns a count of seconds into HH:MM:SS text; zero or negative input returns the two-field
     * "00:00" instead.
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            // Under an hour: 125 s gives minute 2 and second 5, printed as "00:02:05" with hour
            // left at 0.
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                // An hour or more: 3725 s gives minute 62, hour 1, minute 2 and second 3725 - 3600
                // - 120 = 5, so "01:02:05".
                hour = minute / 60;
                // Hours are capped at two digits, so any time of 360000 s (100 hours) or more
                // returns "99:59:59".
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }
}
