/*
 * Reads the CHANNEL meta-data of the app's own package from the manifest, asking the package
 * manager again on every call.
 */
package ads.dialog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's settings from its manifest meta-data.
 */
public class AppSettings {

    private final Context context;

    AppSettings(Context context) {
        this.context = context;
    }

    /** The channel the app was published on (meta-data CHANNEL). */
    public String getChannel() {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Returns null when there is no meta-data or no CHANNEL string, and also after a
            // failed lookup.
            return metaData == null ? null : metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error(e);
            return null;
        }
    }
}
