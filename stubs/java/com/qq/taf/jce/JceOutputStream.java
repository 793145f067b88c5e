/* Stand-in for the JCE encoder (see JceStruct): writes nothing. */
package com.qq.taf.jce;

public class JceOutputStream {
	public void write(int value, int tag) {
	}

	public void write(String value, int tag) {
	}

	public void write(JceStruct value, int tag) {
	}
}
