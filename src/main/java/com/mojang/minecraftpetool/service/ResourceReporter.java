/*
 * Posts one form field named json, holding the resource id, to the mcBox/download path under
 * SyncServerSendRecvJson.HOST, asynchronously through xUtils' HttpUtils. Both callbacks are empty,
 * so the caller learns nothing of the outcome.
 */
package com.mojang.minecraftpetool.service;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mojang.minecraftpetool.tools.SyncServerSendRecvJson;

/** Tells the mcBox API that a resource was downloaded or used, so that its count goes up. */
public class ResourceReporter {

	public void report(String resourceId) {
		RequestParams params = new RequestParams();
		// For example, id 42 sends json={"resource_id":"42"}; the id is inserted into the text as
		// is.
		params.addBodyParameter("json", "{\"resource_id\":\"" + resourceId + "\"}");
		new HttpUtils().send(HttpRequest.HttpMethod.POST, SyncServerSendRecvJson.HOST + "mcBox/download",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}
}
