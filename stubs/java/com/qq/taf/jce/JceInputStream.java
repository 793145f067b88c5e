/* Stand-in for the JCE decoder (see JceStruct): holds no fields, so each read gives its default. */
package com.qq.taf.jce;

public class JceInputStream {
	public int read(int value, int tag, boolean required) {
		return value;
	}

	public String readString(int tag, boolean required) {
		return null;
	}

	public JceStruct read(JceStruct value, int tag, boolean required) {
		return null;
	}
}
