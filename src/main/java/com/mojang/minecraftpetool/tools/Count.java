/*
 * Formats a textual download count for display, shortening large counts to ten-thousands.
 */
package com.mojang.minecraftpetool.tools;

public class Count {
	String Download_count;
	public Count (String download_count) {
		Download_count=download_count;
	}
	
	/**
	 * 获取下载数
	 * 
	 * */
	public String getDownload_count() {
		String download_countString;

		// Exactly 10000 and negatives fall to the last branch and print unchanged. For example,
		// 25000 gives 25000/10000 = 2, shown as 2万+. Non-numeric text makes parseInt throw
		// NumberFormatException.
		if (Integer.parseInt(Download_count) >= 0&&Integer.parseInt(Download_count) < 10000) {
			download_countString=(Integer.parseInt(Download_count)) + "";
		}else if (Integer.parseInt(Download_count) > 10000) {
			download_countString=(Integer.parseInt(Download_count) / 10000) + "万+";
		}else {
			download_countString=(Integer.parseInt(Download_count)) + "";
		}
      return download_countString;
	 }
}
