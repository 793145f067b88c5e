/*
 * Assembles a RelativeLayout that holds an AdGallery filling it and a centred row of dot images,
 * one dot per advert. The gallery's selection listener keeps the dots in step. Callers add
 * getLayout to their screen and use getAdGallery to handle clicks.
 */
package com.mojang.minecraftpetool.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.bean.Advertise;

/** Builds the banner area: an AdGallery with a row of dots below that marks the banner shown. */
public class AdGalleryHelper {
	final RelativeLayout layout;
	final AdGallery adGallery;
	final LinearLayout dots;

	public AdGalleryHelper(Context context, Advertise[] advertises, int switchTime, boolean autoSwitch) {
		layout = new RelativeLayout(context);
		adGallery = new AdGallery(context, advertises, switchTime, autoSwitch);
		layout.addView(adGallery, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		dots.setGravity(Gravity.CENTER);
		for (int i = 0; i < advertises.length; i++) {
			ImageView dot = new ImageView(context);
			dot.setPadding(6, 6, 6, 6);
			// The dot at index 0 starts highlighted, so the row is already marked before any
			// selection event arrives.
			dot.setImageResource(i == 0 ? R.mipmap.dian3 : R.mipmap.dian2);
			dots.addView(dot);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Aligning to the parent's bottom lays the dots over the lower edge of the gallery, which
		// fills the whole layout.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(dots, params);
		adGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Every dot is reset on each selection: with four dots and position 2, only the
				// third gets the highlighted image.
				for (int i = 0; i < dots.getChildCount(); i++) {
					((ImageView) dots.getChildAt(i)).setImageResource(i == position ? R.mipmap.dian3 : R.mipmap.dian2);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public RelativeLayout getLayout() {
		return layout;
	}

	public AdGallery getAdGallery() {
		return adGallery;
	}
}
