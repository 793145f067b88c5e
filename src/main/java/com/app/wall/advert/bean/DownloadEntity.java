/*
 * Describes one download: source url, file name, save path and a DownState that starts as
 * DOWNLOAD.
 */
package com.app.wall.advert.bean;

import com.app.wall.util.Util;

/**
 * 下载实体类
 * 
 */
public class DownloadEntity {

	/**
	 * 下载链接
	 */
	public String app_url;

	/**
	 * 文件名称
	 */
	public String app_name;

	/**
	 * 文件保存路径
	 */
	public String app_path;

	/**
	 * 下载状态
	 */
	public DownState downstate = DownState.DOWNLOAD;

	public enum DownState {
		/**
		 * 下载
		 */
		DOWNLOAD,
		/**
		 * 下载中
		 */
		DOWNPROGRESS,
		/**
		 * 安装
		 */
		APKINSTALLATION,
		/**
		 * 打开
		 */
		APPOPEN,
	}

	public String getApp_url() {
		return app_url;
	}

	public void setApp_url(String app_url) {
		this.app_url = app_url;
	}

	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		// Stores Util.md5 of the given name rather than the name, so getApp_name returns that
		// value; the field is public, so assigning it directly skips this step.
		this.app_name = Util.md5(app_name);
	}

	public String getApp_path() {
		return app_path;
	}

	public void setApp_path(String app_path) {
		this.app_path = app_path;
	}

	public DownState getDownstate() {
		return downstate;
	}

	public void setDownstate(DownState downstate) {
		this.downstate = downstate;
	}

}
