/*
 * Loads the creature list and its parallel number list at start, shows them through LifesListItem,
 * and writes both back after every add or delete. Entry i of the numbers belongs to entry i of the
 * creatures, so each change touches both lists at one index. A creature's id is its image's
 * resource id, as text.
 */
package com.mojang.minecraftpetool;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mojang.minecraftpetool.adpter.AllAddLifeAadapter;
import com.mojang.minecraftpetool.adpter.LifesListItem;
import com.mojang.minecraftpetool.bean.LifeDetail;
import com.mojang.minecraftpetool.bean.LifeNumRemenber;
import com.mojang.minecraftpetool.tools.FilesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The creatures to add to a world, each with its number: kept in "filelife.dat" and
 * "filenum.dat" through FilesUtil. "Add" lists the creatures not chosen yet and adds the checked
 * ones with the number 10; "delete" shows check boxes and a second press removes the checked.
 */
public class AddLifeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Image i belongs to name i, so both arrays must keep the same order and length.
	 */
	final int[] images = { R.mipmap.animal10, R.mipmap.animal11, R.mipmap.ocelot, R.mipmap.animal12,
			R.mipmap.animal13, R.mipmap.horse, R.mipmap.sleevefish, R.mipmap.bat, R.mipmap.animal15,
			R.mipmap.animal16, R.mipmap.rabbit };
	final String[] names = { "鸡", "牛", "豹猫", "猪", "羊", "马", "鱿鱼", "蝙蝠", "村民", "哞菇", "兔子" };
	FilesUtil filesUtil;
	List<LifeDetail> lifes;
	List<LifeNumRemenber> nums;
	LifesListItem lifesAdapter;
	AllAddLifeAadapter allAdapter;
	ListView lifeList;
	ListView allList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_life);
		((TextView) findViewById(R.id.headview)).setText("添加生物");
		filesUtil = new FilesUtil(this, "");
		lifes = filesUtil.getObjectListFromSD("filelife.dat");
		nums = filesUtil.getObjectList("filenum.dat");
		// If either file can't be read, both lists start empty, so the two stay aligned.
		if (lifes == null || nums == null) {
			lifes = new ArrayList<LifeDetail>();
			nums = new ArrayList<LifeNumRemenber>();
		}
		lifeList = (ListView) findViewById(R.id.lifelist);
		allList = (ListView) findViewById(R.id.alllist);
		showLifes();
		for (int id : new int[] { R.id.back, R.id.add, R.id.delete, R.id.submit }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	/**
	 * A new adapter is built each time, so every save redraws from the current lists.
	 */
	void showLifes() {
		lifesAdapter = new LifesListItem(this, lifes, nums);
		lifeList.setAdapter(lifesAdapter);
	}

	void save() {
		filesUtil.saveObjectList2SD(lifes, "filelife.dat");
		filesUtil.saveObjectListSD(nums, "filenum.dat");
		showLifes();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.add:
			// Only creatures not yet listed are offered: with two of the eleven already listed,
			// nine rows show.
			List<LifeDetail> others = new ArrayList<LifeDetail>();
			for (int i = 0; i < names.length; i++) {
				if (indexOf(names[i]) < 0) {
					LifeDetail life = new LifeDetail();
					life.setId("" + images[i]);
					life.setName(names[i]);
					others.add(life);
				}
			}
			allAdapter = new AllAddLifeAadapter(this, others);
			allList.setAdapter(allAdapter);
			allList.setVisibility(View.VISIBLE);
			findViewById(R.id.submit).setVisibility(View.VISIBLE);
			break;
		case R.id.submit:
			// Each checked creature is appended to both lists with the number 10, keeping the
			// index pairing.
			for (LifeDetail life : allAdapter.mChecked) {
				LifeNumRemenber num = new LifeNumRemenber();
				num.setId(life.getId());
				num.setNum(10);
				lifes.add(life);
				nums.add(num);
			}
			allList.setVisibility(View.GONE);
			v.setVisibility(View.GONE);
			save();
			break;
		case R.id.delete:
			// The first press only reveals the check boxes; the removal runs on the next press.
			if (!lifesAdapter.checkboxIsShow) {
				lifesAdapter.checkboxIsShow = true;
				lifesAdapter.notifyDataSetChanged();
				break;
			}
			// The index is looked up again for each removal, because earlier removals shift later
			// entries down: after index 1 goes, the item that was at 3 is found at 2.
			for (LifeDetail life : lifesAdapter.mChecked) {
				int index = indexOf(life.getName());
				lifes.remove(index);
				nums.remove(index);
			}
			save();
			break;
		}
	}

	int indexOf(String name) {
		for (int i = 0; i < lifes.size(); i++) {
			if (lifes.get(i).getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}
}
