/*
 * Null and emptiness checks: listNotNull is true only for a non-null list holding at least one
 * element.
 */
package com.meldebex.jiayuntong.util;

import java.util.List;

public class MyConstant {

    public static boolean listNotNull(List list) {
        return list != null && !list.isEmpty();
    }

    public static boolean objectNotNull(Object object) {
        return object != null;
    }
}
