/* Stand-in for Umeng push: told the device token once registered. */
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
