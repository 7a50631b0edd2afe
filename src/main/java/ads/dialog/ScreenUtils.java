/*
 * Screen helpers that read from the given context's resources: a tablet check, dp-to-pixel
 * conversion and the display size.
 */
package ads.dialog;

import android.content.Context;

public class ScreenUtils {
    /** A smallest width of 600 dp or more. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds half up. For example, 136 dp at density 3 is 408 plus 0.5, truncated to 408; 1.5
        // dp gives 4.5 plus 0.5, which is 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
