/*
 * Sends an implicit broadcast with the action com.android.app.START_REFERRER, carrying this app's
 * package name in the "data" extra, from whichever thread runs it. Any exception while building or
 * sending the broadcast is logged and swallowed. The AdGlobals owner is only stored.
 */
package ads.dialog;

import android.app.Application;
import android.content.Intent;

class ReferrerBroadcastRunnable implements Runnable {
    final AdGlobals owner;
    final Application application;

    ReferrerBroadcastRunnable(AdGlobals owner, Application application) {
        this.owner = owner;
        this.application = application;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent("com.android.app.START_REFERRER");
            intent.putExtra("data", this.application.getPackageName());

            application.sendBroadcast(intent);
        } catch (Exception e) {
            LogUtils.error(e);
        }
    }
}
