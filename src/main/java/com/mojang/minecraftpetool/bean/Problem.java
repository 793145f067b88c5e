/*
 * One resource item as the server sends it and the lists show it. It holds text fields for title,
 * images, author, description and download details, and keeps counts, sizes and times as strings.
 * Beside the server fields it carries local download state (flag, status, length, local) and an
 * optional native ad from the qq ads library. The ad and mViewed are transient, so neither Java
 * serialization nor Gson's default settings carry them. Any copy passed through an Intent or
 * parsed from JSON starts with null and false.
 */
package com.mojang.minecraftpetool.bean;

import com.qq.e.ads.nativ.NativeADDataRef;
import java.io.Serializable;

public class Problem implements Serializable {
	int id;
	String title;
	String name;
	String type;
	String image;
	String images;
	String cover;
	String article;
	String author;
	String avatar;
	String description;
	String detail_url;
	String download;
	/**
	 * The counts are strings, so callers must parse them before doing arithmetic, and a missing
	 * field stays null.
	 */
	String download_count;
	String view_count;
	String comment_count;
	String count;
	String create_time;
	String file_size;
	String package_name;
	int duration;
	int workroom_id;
	String workroom_name;
	int flag;
	/**
	 * These download fields come back as 0 unless set locally through their setters.
	 */
	int download_status;
	int download_long;
	int download_local;
	/**
	 * Set after parsing through setNaDataRef; transient, so it is null in any deserialized copy.
	 */
	transient NativeADDataRef naDataRef;
	/**
	 * Lives only in memory and starts false in every deserialized copy.
	 */
	public transient boolean mViewed;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImages() {
		return images;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getArticle() {
		return article;
	}

	public void setArticle(String article) {
		this.article = article;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getDescription() {
		return description;
	}

	public String getDetail_url() {
		return detail_url;
	}

	public void setDetail_url(String detail_url) {
		this.detail_url = detail_url;
	}

	public String getDownload() {
		return download;
	}

	public String getDownload_count() {
		return download_count;
	}

	public String getView_count() {
		return view_count;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getCount() {
		return count;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getFile_size() {
		return file_size;
	}

	public void setFile_size(String file_size) {
		this.file_size = file_size;
	}

	public String getPackage_name() {
		return package_name;
	}

	public int getDuration() {
		return duration;
	}

	public int getWorkroom_id() {
		return workroom_id;
	}

	public String getWorkroom_name() {
		return workroom_name;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getDownload_status() {
		return download_status;
	}

	public void setDownload_status(int download_status) {
		this.download_status = download_status;
	}

	public int getDownload_long() {
		return download_long;
	}

	public void setDownload_long(int download_long) {
		this.download_long = download_long;
	}

	public void setDownload_local(int download_local) {
		this.download_local = download_local;
	}

	public NativeADDataRef getNaDataRef() {
		return naDataRef;
	}

	public void setNaDataRef(NativeADDataRef naDataRef) {
		this.naDataRef = naDataRef;
	}
}
