/*
 * Pairs an int id with an int progress value, serializable.
 */
package com.mojang.minecraftpetool.bean;

import java.io.Serializable;

public class ObjectProgress implements Serializable {
	int id;
	int progress;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
