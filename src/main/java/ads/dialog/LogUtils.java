/*
 * Sends all SDK logging to the CarAds tag, which the tests read back through ShadowLog. log joins
 * its parts with single spaces.
 */
package ads.dialog;

import android.util.Log;

public class LogUtils {
    static final String TAG = "CarAds";

    public static void log(String... parts) {
        Log.d(TAG, String.join(" ", parts));
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void error(Throwable e) {
        Log.e(TAG, "", e);
    }
}
