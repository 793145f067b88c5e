/* Stand-in for the xgcore ad SDK: the ad listener (a loaded, b dismissed, c failed). */
package xgcore.b.b;

public class a {
	public void a() {
	}

	public void b() {
	}

	public void c() {
	}
}
