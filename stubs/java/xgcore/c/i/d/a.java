/* Stand-in for the xgcore ad SDK: called when a banner view is closed. */
package xgcore.c.i.d;

public interface a {
	void a();
}
