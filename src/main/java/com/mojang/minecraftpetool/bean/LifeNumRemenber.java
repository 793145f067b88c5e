/*
 * Pairs a string id with an int count, serializable.
 */
package com.mojang.minecraftpetool.bean;

import java.io.Serializable;

public class LifeNumRemenber implements Serializable {
	String id;
	int num;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
