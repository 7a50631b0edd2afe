/*
 * Records each ad event twice: as a debug line "event action placement slot res", and as an
 * analytics event named car_ad_ plus the action, with those values as parameters.
 */
package ads.dialog;

import com.car.racing.model.SelfAdData;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs ad events and reports them to analytics.
 */
public class EventTracker {
    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public void track(String placement, String slot, String action, SelfAdData data) {
        // A null placement, ad or res is sent as the text "null", e.g. "event click null main
        // ad.png" from an interstitial.
        String res = data == null ? null : data.res;
        LogUtils.log("event", action, String.valueOf(placement), slot, String.valueOf(res));
        Map<String, String> values = new HashMap<>();
        values.put("placement", String.valueOf(placement));
        values.put("slot", slot);
        values.put("res", String.valueOf(res));
        MobclickAgent.onEvent(AdGlobals.application, "car_ad_" + action, values);
    }
}
