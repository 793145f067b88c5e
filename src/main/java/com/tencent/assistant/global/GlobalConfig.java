/*
 * The page types that the host app's settings name; none are set until it sets them.
 */
package com.tencent.assistant.global;

import java.util.ArrayList;
import java.util.List;

public class GlobalConfig {
    private static final List<Integer> pageTypes = new ArrayList<Integer>();

    public static List<Integer> getPageTypes() {
        return pageTypes;
    }
}
