/* Stand-in for the xgcore ad SDK's controller: there is no ad, so a load reports failure and a banner is an empty view. */
package xgcore.c.c;

import android.content.Context;
import android.os.Handler;
import android.view.View;

public class h {
	private final Context context;

	public h(Context context) {
		this.context = context;
	}

	public void a(xgcore.a.b.b mode) {
	}

	public void a(xgcore.b.b.a listener, int position, int timeout, int count, int style) {
		listener.c();
	}

	public void a(Context context, int position, int timeout) {
	}

	public void a(Handler handler, int position, int count, boolean banner) {
	}

	public View a(xgcore.c.i.d.a closeListener) {
		return new View(context);
	}
}
