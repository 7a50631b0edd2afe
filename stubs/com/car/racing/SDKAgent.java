/*
 * Each log line is the call name, a space, then the arguments in Arrays.toString brackets, the
 * exact form the tests match; has-checks log too, so they appear between other calls. Only
 * showVideo reports back, calling adShown and then adClosed at once. A pending task reward reaches
 * the listener from onResume or exeActiveTaskReward.
 */
package com.car.racing;

import android.app.Activity;
import android.util.Log;

import com.car.racing.model.AdBase;

import java.util.Arrays;

import ads.dialog.AdGlobals;
import ads.dialog.AdManager;
import ads.dialog.AdPlacement;
import ads.dialog.ExitDialog;
import ads.dialog.InterstitialManager;

/**
 * Stand-in for the ad SDK's facade: its ad networks and its server are not here. It starts the
 * SDK's own part (ads.dialog) and hands interstitials and the exit dialog to it; every other call
 * only logs. Settings of this machine, as Java system properties:
 * sdk.fill (the ad kinds that have fill: native, video, offer, icon, gift),
 * sdk.param.NAME (online parameter NAME), sdk.task.reward (coins of a pending task reward).
 */
public class SDKAgent {
    private static final String TAG = "SDKAgent";

    private static TaskActiveListener taskListener;

    private static void log(String call, Object... args) {
        Log.i(TAG, call + " " + Arrays.toString(args));
    }

    private static boolean hasFill(String kind) {
        boolean fill = Arrays.asList(System.getProperty("sdk.fill", "").split(",")).contains(kind);
        log("has " + kind, fill);
        return fill;
    }

    public static void setUntiyZoneId(String zoneId) {
        log("setUntiyZoneId", zoneId);
    }

    public static void onCreate(Activity activity) {
        log("onCreate", activity);
        AdGlobals.start(activity.getApplication());
    }

    public static void onResume(Activity activity) {
        log("onResume", activity);
        if (taskListener != null) {
            payTaskReward(activity, taskListener);
        }
    }

    public static void onPause(Activity activity) {
        log("onPause", activity);
    }

    public static void showBanner(Activity activity) {
        log("showBanner", activity);
    }

    public static void hideBanner(Activity activity) {
        log("hideBanner", activity);
    }

    public static boolean hasNative() {
        return hasFill("native");
    }

    public static void showNative(Activity activity, int width, int height, int x, int y) {
        log("showNative", width, height, x, y);
    }

    public static void hideNative(Activity activity) {
        log("hideNative", activity);
    }

    public static boolean hasInterstitialGift(String location) {
        return hasFill("gift");
    }

    public static void showInterstitialGift(Activity activity, String slot, AdListener listener) {
        log("showInterstitialGift", slot);
    }

    public static void showInterstitial(Activity activity, String location) {
        log("showInterstitial", location);
        InterstitialManager manager = new InterstitialManager(activity);
        manager.setAdData(AdManager.getInstance().getSelfAdData(AdGlobals.adSlot, "interstitial"));
        manager.show(activity, location);
    }

    public static void showInterstitial(Activity activity, boolean force, int type, String location, AdListener listener) {
        log("showInterstitial", force, type, location);
        showInterstitial(activity, location);
    }

    public static String getOnlineParam(String name) {
        String value = System.getProperty("sdk.param." + name);
        log("getOnlineParam", name, value);
        return value;
    }

    public static void setLevel(int level) {
        log("setLevel", level);
    }

    public static void showExit(Activity activity, ExitListener listener) {
        log("showExit", activity);
        new ExitDialog(activity, new AdPlacement("self", "self"), null, listener).show();
    }

    public static void exit(Activity activity) {
        log("exit", activity);
    }

    public static void showIcon(Activity activity, int width, int height, int x, int y, AdListener listener) {
        log("showIcon", width, height, x, y);
    }

    public static void iconClick() {
        log("iconClick");
    }

    public static boolean hasIcon() {
        return hasFill("icon");
    }

    public static void hideIcon(Activity activity) {
        log("hideIcon", activity);
    }

    public static void showMore(Activity activity) {
        log("showMore", activity);
    }

    public static boolean hasVideo() {
        return hasFill("video");
    }

    public static void showVideo(Activity activity, AdListener listener) {
        log("showVideo", activity);
        AdBase ad = new AdBase();
        listener.adShown(ad);
        listener.adClosed(ad);
    }

    public static boolean hasOffer() {
        return hasFill("offer");
    }

    public static void showOffer(Activity activity) {
        log("showOffer", activity);
    }

    /** The listener is paid a pending task reward on the next onResume. */
    public static void setTaskActivedListener(TaskActiveListener listener) {
        log("setTaskActivedListener", listener);
        taskListener = listener;
    }

    public static void exeActiveTaskReward(TaskActiveListener listener) {
        log("exeActiveTaskReward", listener);
        payTaskReward(null, listener);
    }

    /** A reward is paid once: the setting is used up. */
    private static void payTaskReward(Activity activity, TaskActiveListener listener) {
        String coins = System.getProperty("sdk.task.reward");
        if (coins != null) {
            System.clearProperty("sdk.task.reward");
            listener.onReward(activity, Integer.parseInt(coins));
        }
    }
}
