/*
 * Shows a grid of picture paths in which a null entry acts as the add-picture slot. A null entry
 * shows the addpic_nor resource with its delete button hidden; any other path is loaded through
 * xUtils BitmapUtils. Tapping a delete button removes that entry from the list given to the
 * constructor, adds a null slot back if none is left, and refreshes the grid.
 */
package com.mojang.minecraftpetool.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.tools.FilesUtil;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {

    List<String> viewList;

    Context context;

    FilesUtil filesUtil;

    public MyGridViewAdapter(Context context, List<String> viewList) {

        this.context = context;
        this.viewList = viewList;
        this.filesUtil = new FilesUtil(context);
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid, but getItem and getView assume the list is non-null.
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public Object getItem(int position) {
        return viewList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.gv_item_pic, null);

        ImageView pic = (ImageView) view.findViewById(R.id.pic);
        // The placeholder is decoded on every call, even for rows that show a real path.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.mipmap.addpic_nor);
        // The delete button is hidden for the null slot, so the add slot cannot remove itself.
        if (viewList.get(position) == null){
            view.findViewById(R.id.delete).setVisibility(View.GONE);
            pic.setImageBitmap(bitmap);
        } else {
            Log.e("imagepathimagepathimage",viewList.get(position));
            // A new BitmapUtils is created for each row and loads the path into pic.
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(pic,viewList.get(position));
        }

        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: [a, b, null] after deleting a becomes [b, null]. [a, b, c] becomes [b,
                // c] and then [b, c, null]. Since notifyDataSetChanged rebuilds every row, the
                // captured positions are fresh again.
                viewList.remove(position);
                // keep a trailing null entry as the "add picture" slot
                if (!viewList.contains(null)) {
                    viewList.add(viewList.size(), null);
                }
                notifyDataSetChanged();
            }
        });


        return view;
    }
}
