/*
 * Shows a list of LifeDetail items as rows with an image, a name and a checkbox, and tracks which
 * rows the user has picked. Selection is kept in two places: the static isSelected map from row
 * position to checked state, which getView reads to restore a recycled row's checkbox, and the
 * public mChecked list of id-and-name copies, which the checkbox listener keeps in step. Tapping a
 * row's layout flips its checkbox, so both kinds of input end in the same listener.
 */
package com.mojang.minecraftpetool.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.bean.LifeDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllAddLifeAadapter extends BaseAdapter{
	Context context;
	List<LifeDetail>noselectlife;
	int[] nums={1,2,3};
	int index=0;
public List<LifeDetail>mChecked;
/**
 * Static, so it is shared by every instance and can be read through getIsSelected without one;
 * each constructor replaces it.
 */
private static HashMap<Integer,Boolean> isSelected;
	public AllAddLifeAadapter(Context context, List<LifeDetail> noselectlife) {
		super();
		this.context = context;
		this.noselectlife = noselectlife;
		mChecked = new ArrayList<LifeDetail>();
		initDate();
	}
	/**
	 * Marks every position unchecked; the map needs a key for each row before getView runs,
	 * because getView unboxes the stored value when it restores the checkbox.
	 */
	private void initDate() {
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < noselectlife.size(); i++) {
			isSelected.put(i, false);
		}
	}
	@Override
	public int getCount() {
		return noselectlife.size();
	}

	@Override
	public Object getItem(int position) {
		return noselectlife.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.alllifeitem, null);
			holderView.selectedLayout=(LinearLayout) convertView.findViewById(R.id.selectedlayout);
				holderView.selectBox=(CheckBox) convertView.findViewById(R.id.checkbox);
				holderView.lifeImage=(ImageView) convertView.findViewById(R.id.lifeimage);
				holderView.lifeName=(TextView) convertView.findViewById(R.id.lifename);
			
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		
			// The item's id string is parsed as an integer and used directly as a drawable
			// resource id, so it must hold a numeric resource id.
			holderView.lifeImage.setBackgroundResource(Integer.parseInt(noselectlife.get(position).getId()));
			holderView.lifeName.setText(String.valueOf(noselectlife.get(position).getName()));
		
			System.out.println(getIsSelected().get(position)+"ttttttttttttttttttttttttttttttt");
			final HolderView holderView1 = holderView;
			// Tapping the row toggles the checkbox
			holderView.selectedLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// setChecked also fires the checkbox listener attached below, and that
					// listener is what updates mChecked.
					if (holderView1.selectBox.isChecked()) {
						holderView1.selectBox.setChecked(false);
						isSelected.put(position, false);
						setIsSelected(isSelected);
					}else {
						holderView1.selectBox.setChecked(true);
						isSelected.put(position, true);
						setIsSelected(isSelected);
					}
				}
			});
			holderView.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						// Name serves as the key: entries with this row's name are dropped before
						// a fresh id-and-name copy is added, so checking the same row twice keeps
						// one entry.
						for (int i = 0; i < mChecked.size(); i++) {
							if (mChecked.get(i).getName().equals(noselectlife.get(position).getName())) {
								mChecked.remove(i);
							}
						}
						
						LifeDetail temp = new LifeDetail();
						temp.setId(noselectlife.get(position).getId());
						temp.setName(noselectlife.get(position).getName());
						mChecked.add(temp);
						isSelected.put(position, true);
						setIsSelected(isSelected);
					}else {
						for (int i = 0; i < mChecked.size(); i++) {
							if (mChecked.get(i).getName().equals(noselectlife.get(position).getName())) {
								mChecked.remove(i);
							}
						}
						isSelected.put(position, false);
						setIsSelected(isSelected);
					}
				}
			});
		
		// Runs after the listener is attached, so when a recycled checkbox's state differs from
		// this position's stored state, the listener fires and adds or removes this row's entry in
		// mChecked.
		holderView.selectBox.setChecked(getIsSelected().get(position));
		
		return convertView;
	}
	class HolderView
	{
		LinearLayout selectedLayout;
		CheckBox selectBox;
		ImageView lifeImage;
		TextView lifeName;
	}
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		AllAddLifeAadapter.isSelected = isSelected;
	}
}
