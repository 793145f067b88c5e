/* Stand-in for the JCE debug printer: appends each value to the builder. */
package com.qq.taf.jce;

public class JceDisplayer {
	StringBuilder sb;

	public JceDisplayer(StringBuilder sb, int level) {
		this.sb = sb;
	}

	public JceDisplayer display(Object value, String name) {
		sb.append(name).append(": ").append(value).append('\n');
		return this;
	}

	public JceDisplayer displaySimple(Object value, boolean separator) {
		sb.append(value).append(separator ? "|" : "");
		return this;
	}
}
