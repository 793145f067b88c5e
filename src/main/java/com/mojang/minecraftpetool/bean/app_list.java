/*
 * A serializable description of a downloadable app: name, package, version, size, icon,
 * description and download URL. DownloadServices receives it as an Intent extra and names the
 * saved file after the text following the last slash of download_url, e.g. a URL ending in
 * /files/game.apk gives game.apk.
 */
package com.mojang.minecraftpetool.bean;

import java.io.Serializable;

public class app_list implements Serializable {
	String app_name;
	String package_name;
	String version_name;
	String size;
	String icon;
	String description;
	String download_url;

	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public String getPackage_name() {
		return package_name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public String getVersion_name() {
		return version_name;
	}

	public String getSize() {
		return size;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDescription() {
		return description;
	}

	public String getDownload_url() {
		return download_url;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}
}
