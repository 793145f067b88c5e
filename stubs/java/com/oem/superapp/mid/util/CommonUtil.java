/* Stand-in for the super-app SDK's common helpers. */
package com.oem.superapp.mid.util;

import java.util.List;

public class CommonUtil {
	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isAppInstalled(String packageName) {
		return AppUtils.isAppInstalled(packageName);
	}
}
