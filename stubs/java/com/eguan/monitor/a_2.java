/* Stand-in for the eguan usage monitor: it records nothing. */
package com.eguan.monitor;

import android.content.Context;

public class a_2 {
	private static final a_2 INSTANCE = new a_2();

	public static a_2 a() {
		return INSTANCE;
	}

	public void a(Context context) {
	}

	public void b(Context context) {
	}

	public void c(Context context) {
	}
}
