/* Stand-in for Umeng push: one pushed message. */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
	public int builder_id;
	public String title;
	public String text;
	public String ticker;
	public Map<String, String> extra = new HashMap<String, String>();
}
