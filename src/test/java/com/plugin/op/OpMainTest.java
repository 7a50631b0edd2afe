/*
 * Robolectric tests drive OpMain's static calls on a GameActivity and check what reaches the ad,
 * billing, Play Games and native layers by reading each layer's log lines by tag. Each test gets a
 * fresh activity, and its onCreate builds the OpMain that the static calls use. The stubs'
 * behaviour is set through sdk.* system properties. Tests that match exact log sequences clear
 * ShadowLog first, so lines logged at startup do not count.
 */
package com.plugin.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.example.game.GameActivity;
import com.example.game.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;
import java.util.stream.Collectors;

/** The game's calls, on the example game activity (1080 x 1920 px). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class OpMainTest {
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    /**
     * Returns only the message texts for one tag, in logging order; ShadowLog keeps every line of
     * the test, startup included, until it is cleared.
     */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Before
    public void startGame() {
        // setup() runs create, start and resume, so OpMain exists and has made its startup ad
        // calls before the test body runs.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void clearSettings() {
        // System properties are JVM-wide and outlive a test, so every sdk.* setting is removed to
        // keep fill, parameters and rewards out of the next test.
        System.getProperties().stringPropertyNames().stream().filter(name -> name.startsWith("sdk."))
                .forEach(System::clearProperty);
    }

    /** Also the README's start: the game runs, pauses, stops and finishes. */
    @Test
    public void startsAndForwardsLifecycle() {
        controller.pause().stop();
        activity.finish();
        controller.destroy();
        List<String> sdk = logs("SDKAgent");
        assertTrue(sdk.contains("showInterstitial [home]"));
        assertTrue(sdk.stream().anyMatch(line -> line.startsWith("showBanner")));
        assertTrue(sdk.stream().anyMatch(line -> line.startsWith("onResume")));
        assertTrue(sdk.stream().anyMatch(line -> line.startsWith("onPause")));
        // There is no off prefix here: with the gms version in the manifest metadata, Play Games
        // is expected to be on.
        assertEquals(List.of("init", "clientConnet", "clientDisconnect"), logs("PlayGames"));
        // Only onDestroy is expected, because GameActivity passes no key and so no billing init is
        // logged.
        assertEquals(List.of("onDestroy"), logs("Billing"));
        assertEquals(List.of("exitApp"), logs("GameNative"));
        // After destroy, OpMain is expected to drop its static instance.
        assertNull(OpMain.getOpMain());
    }

    @Test
    public void playGamesOffWithoutGmsAndBillingOnlyWithKey() throws Exception {
        // Removes the gms version from the package's metadata before a second OpMain is built,
        // which is expected to switch Play Games off.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("com.google.android.gms.version");
        new OpMain(activity, "key", "coins100,coins500");
        OpMain.callSignOut();
        assertEquals("off: callSignOut", logs("PlayGames").get(logs("PlayGames").size() - 1));
        // The startup OpMain had no key and logged no init, so this single line shows that init
        // runs only when a key is given.
        assertEquals(List.of("init skus coins100,coins500"), logs("Billing"));
    }

    @Test
    public void banner() {
        ShadowLog.clear();
        OpMain.hiddenBanner();
        OpMain.hideBanner();
        OpMain.showBanner();
        OpMain.getOpMain().setBannerPos(0, 0);
        // Keeps only the call name before the first space, since the rest is the activity's
        // toString; setBannerPos is expected to show the banner.
        assertEquals(List.of("hideBanner", "hideBanner", "showBanner", "showBanner"), logs("SDKAgent").stream()
                .map(line -> line.split(" ")[0]).collect(Collectors.toList()));
    }

    @Test
    public void nativeAdsArePlacedAsComputed() {
        // Only native has fill, so each placement below is expected to reach showNative.
        System.setProperty("sdk.fill", "native");
        ShadowLog.clear();
        assertTrue(OpMain.isNativeAdsAvailable());
        OpMain.showNativeAdByPostion(0.5f);
        OpMain.showNativeAdByPostion(0.3f);
        OpMain.showNativeAd(0, 0, 0);
        OpMain.showNativeAd(1, 0, 0);
        OpMain.showNativeAdByUp(0, 0);
        OpMain.OrderByButtonNativeAd(0.25f);
        OpMain.hiddenNativeAd();
        List<String> shown = logs("SDKAgent").stream().filter(line -> line.startsWith("showNative"))
                .collect(Collectors.toList());
        // Each entry is width, height, x, y in pixels; 360 x 640 dp at xxhdpi's factor of 3 gives
        // 1080 x 1920. At 0.3 the ad is centred: (1080 - 550) / 2 = 265. The last y of 480 is 0.25
        // × 1920.
        assertEquals(List.of("showNative [1080, 732, 0, 961]", "showNative [550, 373, 265, 1345]",
                "showNative [1080, 960, 0, 768]", "showNative [1080, 960, 0, 748]",
                "showNative [1080, 960, 0, 192]", "showNative [1080, 960, 0, 480]"), shown);
        List<String> sdk = logs("SDKAgent");
        // Hiding the native ad is expected to bring the banner back as the very last call.
        assertTrue(sdk.get(sdk.size() - 2).startsWith("hideNative"));
        assertTrue(sdk.get(sdk.size() - 1).startsWith("showBanner"));
    }

    @Test
    public void adsWithoutFillShowNothing() {
        ShadowLog.clear();
        OpMain.showNativeAdByPostion(0.5f);
        OpMain.showNativeAd(0, 0, 0);
        OpMain.showGiftAd();
        OpMain.callVideoPlay();
        assertFalse(OpMain.isNativeAdsAvailable() || OpMain.callIsVideoReady() || OpMain.hasIcon() || OpMain.hasOffer());
        // sdk.fill is unset, so hasFill is false for every kind; only has checks appear, which
        // means no show call went through.
        assertTrue(logs("SDKAgent").stream().allMatch(line -> line.startsWith("has ")));
    }

    @Test
    public void giftVideoAndOfferWall() {
        System.setProperty("sdk.fill", "gift,video,offer");
        ShadowLog.clear();
        OpMain.showGiftAd();
        assertTrue(OpMain.callIsVideoReady());
        OpMain.callVideoPlay();
        assertTrue(OpMain.hasOffer());
        OpMain.callOferrwallPlay();
        List<String> sdk = logs("SDKAgent");
        assertTrue(sdk.contains("showInterstitialGift [main]"));
        assertTrue(sdk.stream().anyMatch(line -> line.startsWith("showVideo")));
        assertTrue(sdk.stream().anyMatch(line -> line.startsWith("showOffer")));
    }

    @Test
    public void onlineParameters() {
        // With no setting, the ratio is expected to fall back to 0.5 and the distance to 0; an
        // unparsable value such as half also gives 0.5.
        assertEquals(0.5f, OpMain.getOnlineParamByName("ratio"), 0f);
        assertEquals(0, OpMain.getOnlineParam(15));
        System.setProperty("sdk.param.ratio", "0.7");
        assertEquals(0.7f, OpMain.getOnlineParamByName("ratio"), 0f);
        System.setProperty("sdk.param.ratio", "half");
        assertEquals(0.5f, OpMain.getOnlineParamByName("ratio"), 0f);
        System.setProperty("sdk.param.big_banner_distance", "{10,50,20,80}");
        // The expectations fit key/value pairs read as thresholds: 15 is above key 10 and gets 50,
        // 25 is above 20 and gets 80, and 10 is above no key and gets 0.
        assertEquals(50, OpMain.getOnlineParam(15));
        assertEquals(80, OpMain.getOnlineParam(25));
        assertEquals(0, OpMain.getOnlineParam(10));
        System.setProperty("sdk.param.big_banner_distance", "{10,fifty}");
        // A non-numeric entry, or an odd count as below, is expected to make the whole list give
        // 0, even for 25.
        assertEquals(0, OpMain.getOnlineParam(15));
        System.setProperty("sdk.param.big_banner_distance", "{10,50,20}");
        assertEquals(0, OpMain.getOnlineParam(25));
    }

    @Test
    public void purchaseStaysUnpaid() {
        OpMain.callLaunchPurchaseFlow("coins100");
        assertEquals(List.of("callLaunchPurchaseFlow coins100: unpaid"), logs("Billing"));
    }

    @Test
    public void interstitialsAndLevel() {
        ShadowLog.clear();
        // Both are expected to return -1 and log the five-argument form with force true: type 1
        // here, type 2 for the after variant.
        assertEquals(-1, OpMain.callShowInterstitial("level_end"));
        assertEquals(-1, OpMain.callShowInterstitialByAfter("pause"));
        assertFalse(OpMain.hasInterstitial());
        OpMain.setLevel(7);
        List<String> sdk = logs("SDKAgent");
        assertTrue(sdk.contains("showInterstitial [true, 1, level_end]"));
        assertTrue(sdk.contains("showInterstitial [true, 2, pause]"));
        assertTrue(sdk.contains("setLevel [7]"));
    }

    @Test
    public void backPressShowsExitDialog() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.noBtn).performClick();
        // Idling the main looper runs the work the click posted; No must close the dialog without
        // killing the process.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // A direct call returns true and shows the dialog again; Yes must log exit and kill the
        // process.
        assertTrue(OpMain.callOnBackPressed());
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yesBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("SDKAgent").stream().anyMatch(line -> line.startsWith("exit")));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void iconAd() {
        System.setProperty("sdk.fill", "icon");
        ShadowLog.clear();
        OpMain.showIcon(0.2f, 0.1f, 10.7f, 20.2f);
        OpMain.clickIcon();
        assertTrue(OpMain.hasIcon());
        OpMain.hiddenIcon();
        List<String> sdk = logs("SDKAgent");
        // Both sizes are 192, which is 0.1 × 1920; 10.7 and 20.2 become 10 and 20, cut down rather
        // than rounded.
        assertEquals("showIcon [192, 192, 10, 20]", sdk.get(0));
        assertEquals("iconClick []", sdk.get(1));
        // Index 2 holds the has icon line that hasIcon logs, so hideIcon comes fourth.
        assertTrue(sdk.get(3).startsWith("hideIcon"));
    }

    @Test
    public void marketPageMoreGamesAndShare() {
        OpMain.callViewInMarket();
        // getNextStartedActivity hands back started intents in order, so the market intent comes
        // before the share intent.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.game", market.getDataString());
        OpMain.callToMore();
        assertTrue(logs("SDKAgent").stream().anyMatch(line -> line.startsWith("showMore")));

        OpMain.callShare();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Example Game", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("I am playing Example Game. Get it here: market://details?id=com.example.game",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void playGames() {
        ShadowLog.clear();
        OpMain.callSignOut();
        OpMain.callRank();
        OpMain.callToAchievements();
        OpMain.callSubmitRankInfo("weekly", 1200);
        OpMain.callAchievementsUnlock("first_win");
        // callToAchievements is expected to reach callAchievements; the other calls keep their
        // names and arguments.
        assertEquals(List.of("callSignOut", "callRank", "callAchievements", "callSubmitRankInfo weekly 1200",
                "callAchievementsUnlock first_win"), logs("PlayGames"));
    }

    @Test
    public void taskRewardsReachNativeOnce() {
        System.setProperty("sdk.task.reward", "30");
        // Of these three calls, only one payment of 30 reaches native code, because payTaskReward
        // clears sdk.task.reward once it has paid.
        OpMain.callStartRewardAwaken();
        OpMain.callStartRewardAwaken();
        OpMain.callOnRewardAwaken();
        System.setProperty("sdk.task.reward", "40");
        // SDKAgent.onResume pays a pending reward when a task listener is set; the second resume
        // finds the setting already used up, so 40 also arrives once.
        controller.pause().resume();
        controller.pause().resume();
        assertEquals(List.of("coinsReward 30", "coinsReward 40"), logs("GameNative"));
    }
}
