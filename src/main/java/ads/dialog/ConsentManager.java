/*
 * Reads the stored consent flag, and opens the privacy page named by a string resource through a
 * view intent.
 */
package ads.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The user's consent to personalised ads, and the privacy page.
 */
public class ConsentManager {
    static final String PREFS = "car_ads";
    static final String KEY_CONSENT = "consent";

    private static final ConsentManager instance = new ConsentManager();

    public static ConsentManager getInstance() {
        return instance;
    }

    /** Stored consent; unset is not allowed. */
    public boolean isAllowed() {
        // Needs AdGlobals.start to have set the application; the tests write this same file and
        // key.
        return AdGlobals.application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_CONSENT, false);
    }

    public void showPrivacy(Context context) {
        // The URL is looked up by resource name, so the host app must define it.
        Uri page = Uri.parse(context.getString(ResourceHelper.getString("car_privacy_url")));
        context.startActivity(new Intent(Intent.ACTION_VIEW, page));
    }
}
