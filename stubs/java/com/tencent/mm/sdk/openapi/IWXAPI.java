/* Stand-in for the WeChat SDK: the link to the WeChat app. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean isWXAppInstalled();

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);
}
