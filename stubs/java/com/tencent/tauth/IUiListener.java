/* Stand-in for the QQ sign-in SDK: the answer to a sign-in call. */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
