/*
 * Shows six crafting items in a grid through MapCategaryAdapter. A tapped item opens in
 * LinkShowActivity the mcBox content page searched by that item's title.
 */
package com.mojang.minecraftpetool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mojang.minecraftpetool.adpter.MapCategaryAdapter;

/** Crafting: a grid of items; each opens its recipe page, as the item catalogue does. */
public class ComposedTableActivity extends BaseActivity {
	/**
	 * Titles and icons are read by the same position, so both arrays need the same length; all six
	 * use one icon.
	 */
	final String[] titles = { "工作台", "熔炉", "箱子", "床", "火把", "木镐" };
	final int[] iconIds = { R.mipmap.hechengicon, R.mipmap.hechengicon, R.mipmap.hechengicon,
			R.mipmap.hechengicon, R.mipmap.hechengicon, R.mipmap.hechengicon };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_composed_table);
		GridView gridView = (GridView) findViewById(R.id.composelist);
		gridView.setAdapter(new MapCategaryAdapter(this, iconIds, titles));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The search keyword is the tapped title itself, and the same title heads the
				// page.
				bundle.putString("url", "http://api.app.example/mcBox/content?keyword=" + titles[position]);
				bundle.putString("title", titles[position]);
				startActivity(new Intent(ComposedTableActivity.this, LinkShowActivity.class).putExtras(bundle));
			}
		});
	}
}
