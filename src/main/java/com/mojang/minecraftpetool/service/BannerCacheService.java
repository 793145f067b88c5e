package com.mojang.minecraftpetool.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.minecraftpetool.bean.Problem;
import com.mojang.minecraftpetool.bean.banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last banners that came from the server, so that the home screen can show them when
 * the next request fails. Built with the banners, it stores them under "bannerMessage".
 */
public class BannerCacheService {
	static final String KEY = "bannerMessage";
	SharedPreferences preferences;

	public BannerCacheService(Context context) {
		preferences = context.getSharedPreferences("banner", Context.MODE_PRIVATE);
	}

	public BannerCacheService(Context context, List<Problem> banners) {
		this(context);
		List<banner> cached = new ArrayList<banner>();
		for (Problem problem : banners) {
			banner item = new banner();
			item.setTitle(problem.getTitle());
			item.setImage(problem.getImage());
			item.setType(problem.getType());
			item.setArticle(problem.getArticle());
			cached.add(item);
		}
		preferences.edit().putString(KEY, new Gson().toJson(cached)).commit();
	}

	/** The banners stored under the key, or null when none are. */
	public List<banner> getCachedBanners(String key) {
		String json = preferences.getString(key, null);
		if (json == null) {
			return null;
		}
		return new Gson().fromJson(json, new TypeToken<List<banner>>() {
		}.getType());
	}
}
