package com.mojang.minecraftpetool.tools;

/**
 * Callbacks of one SyncServerSendRecvJson request, all on the main thread: onStart before sending,
 * onMessage with the reply parsed into the requested bean (null when the request or parsing
 * failed), onError with the HTTP status of a refused request, and onEnd last.
 */
public interface HanderAction {
	void onStart();

	void onMessage(Object result);

	void onError(int errorCode);

	void onEnd();
}
