/*
 * A reply envelope for a list of Problem items, headed by uid, time, name, cover and description.
 * CommentSubmitTask reads only its code and treats 200 as success.
 */
package com.mojang.minecraftpetool.bean;

import java.io.Serializable;
import java.util.List;

public class ServerSendCommandOrder implements Serializable {
	String uid;
	String stime;
	String name;
	String cover;
	String description;
	List<Problem> resource;
	public int code;

	public String getUid() {
		return uid;
	}

	public String getStime() {
		return stime;
	}

	public String getName() {
		return name;
	}

	public String getCover() {
		return cover;
	}

	public String getDescription() {
		return description;
	}

	public List<Problem> getResource() {
		return resource;
	}
}
