package com.mojang.minecraftpetool.bean;

/** One banner of the home screen's gallery: its picture, where a tap leads and its title. */
public class Advertise {
	String imageUrl;
	String linkUrl;
	String title;

	public Advertise(String imageUrl, String linkUrl, String title) {
		this.imageUrl = imageUrl;
		this.linkUrl = linkUrl;
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}
}
