/*
 * A reply envelope with a status code and one Problem resource.
 */
package com.mojang.minecraftpetool.bean;

import java.io.Serializable;

public class ServerSendCommand3 implements Serializable {
	Problem resource;
	public int code;

	public Problem getResource() {
		return resource;
	}
}
