/*
 * A reply envelope with a status code, a count string and a list of comment entries.
 */
package com.mojang.minecraftpetool.bean;

import java.io.Serializable;
import java.util.List;

public class ServerSendCommand implements Serializable {
	String count;
	List<comment> resource;
	public int code;

	public String getCount() {
		return count;
	}

	public List<comment> getResource() {
		return resource;
	}
}
