/*
 * A serializable id and name pair, with the id kept as a string.
 */
package com.mojang.minecraftpetool.bean;

import java.io.Serializable;

public class LifeDetail implements Serializable {
	String id;
	String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
