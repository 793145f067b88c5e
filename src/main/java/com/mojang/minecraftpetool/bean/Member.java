package com.mojang.minecraftpetool.bean;

/**
 * Plain holder of a member record's string fields; username and intergral have getters only, while
 * resultCode, userNumber and code also have setters.
 */
public class Member {
	String resultCode;
	String userNumber;

	String code;
	String username;
	String intergral;

	public String getUsername() {
		return username;
	}

	public String getIntergral() {
		return intergral;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getUserNumber() {
		return userNumber;
	}
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setUserNumber(String userNumber) {
		this.userNumber = userNumber;
	}
}
