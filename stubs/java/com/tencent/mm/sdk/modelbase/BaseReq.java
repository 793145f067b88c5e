/* Stand-in for the WeChat SDK: a request to the WeChat app. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
