/* Stand-in for the greatwall ad SDK's background service: it starts and does nothing. */
package com.greatwall.master;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CoreService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
