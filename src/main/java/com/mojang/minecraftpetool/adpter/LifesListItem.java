/*
 * Lists LifeDetail entries with their counts, plus an optional checkbox selection mode. Selection
 * state lives in the static map isSelected, keyed by position. It is mirrored in mChecked as
 * id-and-name copies and pushed to AllAddLifeAadapter through its static setter after every
 * change. When checkboxes are hidden, tapping a row opens a dialog with a seek bar. Confirming
 * writes the chosen count into the LifeNumRemenber with the same id and saves the whole list to
 * "filenum.dat" through FilesUtil.
 */
package com.mojang.minecraftpetool.adpter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.bean.LifeDetail;
import com.mojang.minecraftpetool.bean.LifeNumRemenber;
import com.mojang.minecraftpetool.tools.FilesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LifesListItem extends BaseAdapter{
	/**
	 * Static, so all instances share it, and each constructor call replaces it with all-false
	 * entries. Keys cover 0..size-1 at construction; getView unboxes the value for every position,
	 * so lifeDetails must not grow afterwards.
	 */
	private static HashMap<Integer, Boolean> isSelected;// 用来控制CheckBox的选中状况
	Context context;
	List<LifeDetail> lifeDetails;
	int[] nums={1,2,3};
	int index=0;
	List<LifeNumRemenber> numRemenbers;
	
	/**
	 * Read on every getView, so a change only shows after the rows are bound again.
	 */
	public boolean checkboxIsShow=false;
	
	/**
	 * Holds new LifeDetail objects carrying only id and name; entries are matched by name when
	 * added or removed.
	 */
	public List<LifeDetail> mChecked;
	
	public LifesListItem(Context context,List<LifeDetail> lifeDetails,List<LifeNumRemenber> numRemenbers){
		this.context=context;
		this.lifeDetails=lifeDetails;
		mChecked=new ArrayList<LifeDetail>();
		this.numRemenbers=numRemenbers;
		// initDate sizes the map from lifeDetails, so lifeDetails must be assigned first.
		initDate();
	}
    // 初始化每个条目的checkbox选中状态
    private void initDate() {
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < lifeDetails.size(); i++) {
            isSelected.put(i, false);
        }
    }

	
	@Override
	public int getCount() {
		return lifeDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return lifeDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class HolderView{
		 LinearLayout lifeItemLayout;
		 ImageView lifeBitmap;
		 TextView lifeName;
		 TextView lifeNum;
		 CheckBox cancleselect;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HolderView holderView; 
		if(convertView==null){
			holderView=new HolderView();
			convertView=LayoutInflater.from(context).inflate(R.layout.lifeitem, null);
			holderView.lifeItemLayout=(LinearLayout) convertView.findViewById(R.id.lifeitemlayout);
			holderView.lifeBitmap=(ImageView) convertView.findViewById(R.id.lifeimage);
			holderView.lifeName=(TextView) convertView.findViewById(R.id.lifename);
			holderView.lifeNum=(TextView) convertView.findViewById(R.id.lifenum);
			holderView.cancleselect=(CheckBox) convertView.findViewById(R.id.cancleselect);
			convertView.setTag(holderView);
		}else{
			holderView=(HolderView) convertView.getTag();
		}
		if(checkboxIsShow){
			holderView.cancleselect.setVisibility(View.VISIBLE);
		}else{
			holderView.cancleselect.setVisibility(View.GONE);
		}
		// Counts are matched to rows by position here, unlike the id match used when saving. If
		// numRemenbers has no entry at this index, the row shows 10.
		try {
			holderView.lifeNum.setText("数量:"+numRemenbers.get(position).getNum());
		} catch (Exception e) {
			holderView.lifeNum.setText("数量:10");
		}
		// The new listener is attached before setChecked restores the state at the end of getView.
		// If the order were reversed, a recycled checkbox would fire its previous row's listener
		// and overwrite that row's selection.
		holderView.cancleselect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					
					// Removing any entry with the same name before adding keeps a name from
					// appearing twice in mChecked.
					for (int i = 0; i < mChecked.size(); i++) {
						if(mChecked.get(i).getName().equals(lifeDetails.get(position).getName())){
							mChecked.remove(i);
						}
					}
					LifeDetail lifeDetail=new LifeDetail();
					lifeDetail.setId(lifeDetails.get(position).getId());
					lifeDetail.setName(lifeDetails.get(position).getName());
					mChecked.add(lifeDetail);
					isSelected.put(position, true);
					AllAddLifeAadapter.setIsSelected(isSelected);
				}else{
					for (int i = 0; i < mChecked.size(); i++) {
						if(mChecked.get(i).getName().equals(lifeDetails.get(position).getName())){
							mChecked.remove(i);
						}
					}
					isSelected.put(position, false);
					AllAddLifeAadapter.setIsSelected(isSelected);
				}
			}
		});
		// The id string is parsed as an int and used as a drawable resource id; a non-numeric id
		// throws NumberFormatException.
		holderView.lifeBitmap.setBackgroundResource(Integer.parseInt(lifeDetails.get(position).getId()));
		holderView.lifeName.setText(lifeDetails.get(position).getName());
		//复选框可见时点击条目切换选中，否则弹出修改数量的对话框
		holderView.lifeItemLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the checkbox's visibility rather than checkboxIsShow. setChecked fires the
				// change listener above, so a row tap updates mChecked and isSelected the same way
				// as tapping the box.
				if(holderView.cancleselect.getVisibility()==View.VISIBLE){
					if(holderView.cancleselect.isChecked()){
						holderView.cancleselect.setChecked(false);
					}else{
						holderView.cancleselect.setChecked(true);
					}
					
				}else{
					View view=LayoutInflater.from(context).inflate(R.layout.activity_modify_life_num, null);
					final SeekBar seekBar=(SeekBar) view.findViewById(R.id.seekbar);//拖动条
					final TextView textView=(TextView) view.findViewById(R.id.num);//拖动条的值
					ImageView imageView=(ImageView) view.findViewById(R.id.lifeimage);
					imageView.setBackgroundResource(Integer.parseInt(lifeDetails.get(position).getId()));
					seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							
						}
						
						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
							
						}
						
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress,
								boolean fromUser) {
							//设置拖动条的值
							textView.setText(""+progress);
						}
					});
					
					//得到拖动条的值，重新保存到文件当中
					new AlertDialog.Builder(context).setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							holderView.lifeNum.setText("数量："+textView.getText().toString());
							FilesUtil filesUtil=new FilesUtil(context,"");
							// The LifeNumRemenber is found by id, not by position. The full list
							// is saved right after the matching entry is updated; if no id
							// matches, nothing is written.
							for (int i = 0; i < numRemenbers.size(); i++) {
								if(numRemenbers.get(i).getId().equals(lifeDetails.get(position).getId())){
									numRemenbers.get(i).setNum(Integer.parseInt(textView.getText().toString()));
									System.out.println(numRemenbers.get(i).getNum());
									filesUtil.saveObjectListSD(numRemenbers, "filenum.dat");
								}
							}
							
							
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}
			}
		});
		// Restores this position's selection from the shared map so recycled views show the
		// correct check state.
		holderView.cancleselect.setChecked((isSelected.get(position)).booleanValue());

		
		return convertView;
	}
	/**
	 * Static accessors for the same map every instance and AllAddLifeAadapter exchange; setting it
	 * replaces the state used by all rows.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		LifesListItem.isSelected = isSelected;
	}

}
