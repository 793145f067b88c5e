package com.mojang.minecraftpetool.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Turns a "yyyy-MM-dd HH:mm:ss" time into how long ago it was: 刚刚, n分钟前, n小时前, n天前,
	 * or the date itself after a month; text that is no such time comes back unchanged.
	 */
	public String format(String time) {
		Date date;
		try {
			date = parser.parse(time);
		} catch (ParseException e) {
			return time;
		}
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 30 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		return time.substring(0, 10);
	}
}
