/*
 * Read-only view of one slot's JSON settings, made by ConfigManager.getAdConfig.
 */
package ads.dialog;

import org.json.JSONObject;

/**
 * The settings of one ad slot.
 */
public class AdConfig {
    private final JSONObject values;

    AdConfig(JSONObject values) {
        this.values = values;
    }

    /** The number under key, 0 when there is none. */
    public int getInt(String key) {
        // optInt also converts numeric strings.
        return values.optInt(key);
    }
}
