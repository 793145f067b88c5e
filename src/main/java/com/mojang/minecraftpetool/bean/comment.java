/*
 * One entry of a comment list from the server: the author's name and icon, plus comment text and
 * time and message text and time, all as strings.
 */
package com.mojang.minecraftpetool.bean;

import java.io.Serializable;

public class comment implements Serializable {
	String user_name;
	String user_icon;
	String comment;
	String comment_time;
	String message;
	String message_time;

	public String getUser_name() {
		return user_name;
	}

	public String getUser_icon() {
		return user_icon;
	}

	public String getComment() {
		return comment;
	}

	public String getComment_time() {
		return comment_time;
	}

	public String getMessage() {
		return message;
	}

	public String getMessage_time() {
		return message_time;
	}
}
