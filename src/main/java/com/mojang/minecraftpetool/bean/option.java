/*
 * Holds the raw options text beside single option values (user name, difficulty, third person,
 * last custom skin, world size limit and flat world layers), each as a string. Nothing keeps
 * optionsText and the separate fields in step, so setting one leaves the others unchanged.
 */
package com.mojang.minecraftpetool.bean;

public class option {
	String optionsText;
	String userName;
	String difficulty;
	String thirdPerson;
	String lastCustomSkin;
	String limitWorldSize;
	String flatWorldLayers;

	public String getOptionsText() {
		return optionsText;
	}

	public void setOptionsText(String optionsText) {
		this.optionsText = optionsText;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}

	public void setThirdPerson(String thirdPerson) {
		this.thirdPerson = thirdPerson;
	}

	public void setLastCustomSkin(String lastCustomSkin) {
		this.lastCustomSkin = lastCustomSkin;
	}

	public void setLimitWorldSize(String limitWorldSize) {
		this.limitWorldSize = limitWorldSize;
	}

	public void setFlatWorldLayers(String flatWorldLayers) {
		this.flatWorldLayers = flatWorldLayers;
	}
}
