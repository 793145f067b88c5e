/*
 * A slim, serializable copy of a banner Problem that keeps title, image, type and article.
 * BannerCacheService stores a list of these as JSON and reads it back.
 */
package com.mojang.minecraftpetool.bean;

import java.io.Serializable;

public class banner implements Serializable {
	String title;
	String image;
	String type;
	String article;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getArticle() {
		return article;
	}

	public void setArticle(String article) {
		this.article = article;
	}
}
