/*
 * A reply envelope with a status code and one Member resource.
 */
package com.mojang.minecraftpetool.bean;

import java.io.Serializable;

public class ServerSendCommand2 implements Serializable {
	Member resource;
	public int code;

	public Member getResource() {
		return resource;
	}
}
