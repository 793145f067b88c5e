/*
 * Stand-in for the JCE wire format's struct base: no push server is reachable, so nothing is
 * encoded or decoded; a struct writes nothing, reads nothing and displays nothing.
 */
package com.qq.taf.jce;

public class JceStruct {
	public void writeTo(JceOutputStream out) {
	}

	public void readFrom(JceInputStream in) {
	}

	public void display(StringBuilder sb, int level) {
	}

	public void displaySimple(StringBuilder sb, int level) {
	}
}
