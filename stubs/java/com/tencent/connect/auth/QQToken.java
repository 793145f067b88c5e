/* Stand-in for the QQ sign-in SDK: the token of a signed-in session. */
package com.tencent.connect.auth;

public class QQToken {
	public String accessToken;
	public String openId;
	public long expiresAt;

	public boolean isSessionValid() {
		return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
	}
}
