/*
 * Shared SDK state and its one-time start. start keeps the Application, reads the ad config asset
 * into ConfigManager and AdManager, then sends the referrer broadcast. Other classes here reach
 * the Application and the settings through these statics, so start must run before them.
 */
package ads.dialog;

import android.app.Application;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * State that the dialogs share. The SDK calls start once with its Application.
 */
public class AdGlobals {

    /** The placement type of native ads. */
    public static String nativeType = "native";

    /** The ad slot the dialogs report and read their settings for. */
    public static String adSlot = "main";

    /** Where self-ad images are served, from the ad config asset. */
    public static String imageHost;

    static final String CONFIG_ASSET = "car_ad_config.json";

    static Application application;

    private static final ImageLoader imageLoader = new ImageLoader();

    private static AppSettings settings;

    /**
     * Keeps the application, loads the ad config and broadcasts the referrer.
     */
    public static void start(Application app) {
        application = app;
        settings = new AppSettings(app);
        try (InputStream in = app.getAssets().open(CONFIG_ASSET)) {
            // Reads the whole asset as one token. An empty file throws, and like a missing asset
            // or bad JSON it is only logged, so no ads get loaded.
            JSONObject config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // ConfigManager loads first because it sets imageHost, which AdManager.load needs to
            // build image URLs.
            ConfigManager.getInstance().load(config);
            AdManager.getInstance().load(config);
        } catch (Exception e) {
            LogUtils.error("ad config e", e);
        }
        new ReferrerBroadcastRunnable(new AdGlobals(), app).run();
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static AppSettings getSettings() {
        return settings;
    }
}
