/*
 * Binds a list of comment beans to rows that show a round avatar, a user name, a timestamp and
 * text, and reuses inflated rows through a view holder stored as the row's tag. The mark passed to
 * the constructor picks which pair of fields fills the timestamp and text: the message fields when
 * it is 1, the comment fields otherwise. Avatars are loaded by an ImageLoader that is created
 * once per adapter from the same context.
 */
package com.mojang.minecraftpetool.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.bean.comment;
import com.mojang.minecraftpetool.widget.ImageLoader;
import com.mojang.minecraftpetool.widget.RoundImageView;

import java.util.List;

public class DiscussAdapter extends BaseAdapter{
Context context;
List<comment>comments;
int mark=0;
	public DiscussAdapter(Context context, List<comment> comments, int mark) {
		super();
		this.context = context;
		this.comments = comments;
		this.mark = mark;
		avatarLoader = new ImageLoader(this.context);
	}
	/**
	 * Created in the constructor, so it is set before any getView call.
	 */
	ImageLoader avatarLoader;
	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.discussitem, null);
			
			holderView.headImage=(RoundImageView) convertView.findViewById(R.id.headimage);
			holderView.userName=(TextView) convertView.findViewById(R.id.username);			
			holderView.date=(TextView) convertView.findViewById(R.id.date);
			holderView.content=(TextView) convertView.findViewById(R.id.content);
			
			// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		
				// The loader is given this row's icon on each bind, including for a recycled row,
				// together with the fixed argument 1.
				avatarLoader.DisplayImage(comments.get(position).getUser_icon(), holderView.headImage,1);
							
				holderView.userName.setText(comments.get(position).getUser_name());
				// mark 1 shows messages, anything else shows comments
				if(mark==1)
				{
				    holderView.date.setText(comments.get(position).getMessage_time());
				    holderView.content.setText(comments.get(position).getMessage());
				}else
				{
					holderView.date.setText(comments.get(position).getComment_time());
				    holderView.content.setText(comments.get(position).getComment());
				}
		
		
		return convertView;
	}
	class HolderView
	{
		RoundImageView headImage;
		TextView userName;
		TextView date;
		TextView content;
	}
}
