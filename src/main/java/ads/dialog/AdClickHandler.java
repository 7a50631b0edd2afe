/*
 * Handles a tap on a self ad. It logs "click", the caller's source and the package, then opens
 * that package's store page with a market: view intent.
 */
package ads.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.car.racing.model.SelfAdData;

/**
 * Opens the advertised app's store page.
 */
public class AdClickHandler {
    public static void handle(Context context, SelfAdData data, String from) {
        LogUtils.log("click", from, data.pkg);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + data.pkg));
        try {
            // This call throws when no app handles market: links, so the tap then ends with only a
            // log entry.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.error("no store app", e);
        }
    }
}
