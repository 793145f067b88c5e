/*
 * Fills a menu list whose rows are the given titles, building each row from item_homemap_pop and
 * giving positions 1 to 3 a fixed icon. Position 0 is the account row. It reads the user id from
 * the shared MyApp.instant. When that id is non-empty, the row shows a 40x40 thumbnail of a stored
 * head image and the nickname saved in the "login" preferences.
 */
package com.mojang.minecraftpetool.adpter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.tools.FilesUtil;
import com.mojang.minecraftpetool.tools.MyApp;

public class MenuAdapter extends BaseAdapter {

	String[] title;
	Context context;

	public MenuAdapter(Context context, String[] title) {
		this.context = context;
		this.title = title;
	}

	@Override
	public int getCount() {
		return title.length;
	}

	@Override
	public Object getItem(int position) {
		return title[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new view is inflated on every call and convertView is not reused, so each row sets its
		// icon and text again from the start.
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_homemap_pop, null);

		ImageView logoicon = (ImageView) view.findViewById(R.id.logoicon);
		TextView text = (TextView) view.findViewById(R.id.text);
		text.setText(title[position]);
		// Only position 0 may replace the title text; positions above 3 get no icon set here.
		if (position == 0) {
			// A non-empty user id is treated as logged in, and the title is then replaced by the
			// stored nickname, which defaults to an empty string.
			if (!(MyApp.instant.getuserid().equals(""))) {
				FilesUtil filesUtil = new FilesUtil(context);
				Bitmap bitmap = filesUtil.getImageThumbnail(
						MyApp.instant.ALBUM_PATH2+ "mctools/myqqimage/myqqhead.jpg", 40,
						40);
				if (bitmap != null) {
					logoicon.setImageBitmap(bitmap);
				} else {
					// Clearing the image lets the background icon show in its place.
					logoicon.setImageBitmap(null);
					logoicon.setBackgroundResource(R.mipmap.loginicon);
				}
				SharedPreferences sharedpere = context.getSharedPreferences("login", Context.MODE_PRIVATE);
				text.setText(sharedpere.getString("nickname", ""));
			} else {
				// When the id is empty, the row shows the default icon and a fixed prompt text
				// instead of the title.
				logoicon.setImageBitmap(null);
				logoicon.setBackgroundResource(R.mipmap.loginicon);
				text.setText("请先登录");
			}

		} else if (position == 1) {
			logoicon.setImageBitmap(null);
			logoicon.setBackgroundResource(R.mipmap.feedicon);
		} else if (position == 2) {
			logoicon.setImageBitmap(null);
			logoicon.setBackgroundResource(R.mipmap.aboutusicon);
		} else if(position == 3){
			logoicon.setImageBitmap(null);
			logoicon.setBackgroundResource(R.mipmap.tougaoicon);
		}
		return view;
	}
}
