/*
 * Logs an error under the caller's tag; a null message is logged as "null".
 */
package com.plugin.op.util;

import android.util.Log;

public class DebugUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
