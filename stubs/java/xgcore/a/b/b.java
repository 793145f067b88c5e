/* Stand-in for the xgcore ad SDK: the ways an ad may be shown. */
package xgcore.a.b;

public enum b {
	Dialog
}
