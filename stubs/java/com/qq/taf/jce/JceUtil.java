/* Stand-in for the JCE helpers: field equality. */
package com.qq.taf.jce;

public class JceUtil {
	public static boolean equals(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
