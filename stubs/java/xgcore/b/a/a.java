/* Stand-in for the xgcore ad SDK's manager: hands out controllers that show no ad. */
package xgcore.b.a;

import android.content.Context;

import xgcore.c.c.h;

public class a {
	private final Context context;

	private a(Context context) {
		this.context = context;
	}

	public static a a(Context context) {
		return new a(context);
	}

	public h a() {
		return new h(context);
	}

	public h f() {
		return new h(context);
	}
}
