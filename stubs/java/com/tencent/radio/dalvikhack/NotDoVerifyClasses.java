/* Stand-in for the class-verification switch: verification is off. */
package com.tencent.radio.dalvikhack;

public class NotDoVerifyClasses {
	public static final boolean DO_VERIFY_CLASSES = false;
}
