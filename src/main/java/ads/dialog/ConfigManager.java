/*
 * Holds the config's interstitial delay and per-slot settings, and publishes the image host to
 * AdGlobals. load must run before AdManager.load.
 */
package ads.dialog;

import org.json.JSONObject;

/**
 * The ad settings from the ad config.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    /** How long an interstitial can't be closed by "no" or back; -1 also disables back. */
    public int interstitialDelaySeconds;

    /**
     * Starts empty, so getAdConfig called before any load returns null instead of failing.
     */
    private JSONObject slots = new JSONObject();

    public static ConfigManager getInstance() {
        return instance;
    }

    public void load(JSONObject config) {
        // A missing key gives 0.
        interstitialDelaySeconds = config.optInt("interstitialDelaySeconds");
        AdGlobals.imageHost = config.optString("imageHost", null);
        JSONObject slots = config.optJSONObject("slots");
        this.slots = slots != null ? slots : new JSONObject();
    }

    /** The settings of slot, or null when it has none. */
    public AdConfig getAdConfig(String slot) {
        JSONObject values = slots.optJSONObject(slot);
        return values == null ? null : new AdConfig(values);
    }
}
