/*
 * Connects a game activity to an ad SDK (SDKAgent), Google Play games services, billing and an
 * analytics agent, mostly through static methods. The constructor stores itself in a static field
 * and the activity in mActivity. It then starts the SDK, decides from the manifest meta-data
 * whether the games services run, shows a launch interstitial and a banner, and starts billing.
 * Nearly every static helper reaches the activity through getOpMain(), so calls belong between
 * construction and finish(), which clears both references. Lifecycle methods forward activity
 * events to the SDK, analytics and games client, and the native methods carry results such as coin
 * rewards back to native code.
 */
package com.plugin.op;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import com.car.racing.AdListener;
import com.car.racing.ExitListener;
import com.car.racing.SDKAgent;
import com.car.racing.TaskActiveListener;
import com.car.racing.model.AdBase;
import com.common.utils.GooglePlayBillingUtil;
import com.common.utils.GooglePlaySocial;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.plugin.op.util.DebugUtil;
import com.plugin.op.util.UMengUtil;
import com.umeng.analytics.MobclickAgent;

public class OpMain {

    public static boolean sCancelInterstitial = false;

    /**
     * The instance the static helpers use. It is set by the constructor, so a later construction
     * replaces it, and it is cleared by finish().
     */
    private static OpMain opMain = null;

    /**
     * Activity that every SDK call and UI-thread post goes through; it is set once in the
     * constructor and nulled in finish().
     */
    BaseGameActivity mActivity;

    private static final String TAG = "OpMain";

    public static OpMain getOpMain() {
        return opMain;
    }

    public OpMain(BaseGameActivity activity, String base64Key, String skus) {
        // opMain and mActivity are assigned first because showBanner(), called at the end of this
        // constructor, is static and reaches the activity through getOpMain().
        opMain = this;

        mActivity = activity;

        // On API 16 and below, the AsyncTask class is loaded here so its static initialisation
        // runs on this thread; any failure to load it is ignored.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Class.forName("android.os.AsyncTask");
            } catch (Throwable ignore) {
            }
        }
        SDKAgent.setUntiyZoneId("rewardedVideo");
        SDKAgent.onCreate(mActivity);
        try {
            ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            // Play services version from the manifest meta-data. A missing key reads as the
            // default 0, which turns the games services off.
            int gservicesResult = appInfo.metaData.getInt("com.google.android.gms.version", 0);
            System.out.println(gservicesResult);
            if (gservicesResult == 0) {
                GooglePlaySocial.launch = false;
            } else {
                GooglePlaySocial.launch = true;
            }
        } catch (PackageManager.NameNotFoundException nnfe) {
            // If the package lookup fails, the games services are likewise left off.
            nnfe.printStackTrace();
            GooglePlaySocial.launch = false;
        }
        // init() runs only after launch has been decided by one of the branches above.
        GooglePlaySocial.getInstance().init();
        showLaunchAd();
        showBanner();

        // Billing starts only when a license key is given; skus is passed through as it stands.
        if (base64Key != null) {
            GooglePlayBillingUtil.getInstance().init(base64Key, skus);
        }
        System.out.println("Opmain create is finish");
    }

    public BaseGameActivity getMainActivity() {
        return mActivity;
    }

    // The position arguments are ignored; the banner is simply shown.
    public void setBannerPos(int bannerGravityInParent, int bannerAlign) {
        SDKAgent.showBanner(mActivity);
    }


    public static boolean isNativeAdsAvailable() {
        return SDKAgent.hasNative();
    }

    /**
     * The banner is hidden here, and type 2 then places the ad at a tenth of the screen height;
     * width and height reach showNativeAd only for its log lines.
     */
    public static void showNativeAdByUp(int width, int height) {
        if (isNativeAdsAvailable()) {
            hiddenBanner();
            System.out.println("showNativeAdByUp ");
            showNativeAd(2, width, height);
        }
    }

    /**
     * Shows a native ad box sized from heightFraction and kept at a width-to-height ratio of
     * 1.4746544, after hiding the banner; nothing happens when the SDK has no native ad.
     */
    public static void showNativeAdByPostion(float heightFraction) {
        if (isNativeAdsAvailable()) {
            hiddenBanner();
            DisplayMetrics dis = getOpMain().getMainActivity().getResources().getDisplayMetrics();
            int displayWidth = dis.widthPixels;
            int displayHeight = dis.heightPixels;
            // The box's height: the given fraction of the screen height, minus a margin of 3/16 of
            // the screen width. Example: 1080x1920 and heightFraction 0.5 gives 960 - 202.5, cut to 757.
            int adHeight = (int) (heightFraction * displayHeight - displayWidth * 0.1875);
            float aspect = 1.4746544f;
            int adWidth = (int) (adHeight * aspect);
            int adX = 0;
            // The margin starts as 3/16 of the screen width, the same amount taken off the height
            // above.
            int adY = (int) (displayWidth * 0.1875);
            // If too wide, clamp the width to the screen and shrink the height to keep the aspect.
            // adY grows by what adHeight loses, so the later y does not move. Example:
            // clampedHeight = 732 and adY = 202 + 757 - 732 = 227.
            if (adWidth > displayWidth) {
                int clampedHeight = (int) (displayWidth / aspect);
                adY = (adY + adHeight) - clampedHeight;
                adWidth = displayWidth;
                adHeight = clampedHeight;
            } else if (adWidth < displayWidth) {
                adX = (displayWidth - adWidth) / 2;
            }
            // adY becomes the screen height minus the box height minus the margin. In the clamped
            // example this is 1920 - 732 - 227 = 961, the same value the unclamped box gives with
            // 1920 - 757 - 202.
            adY = displayHeight - adHeight - adY;
            SDKAgent.showNative(OpMain.getOpMain().getMainActivity(), adWidth, adHeight, adX, adY);

        }
    }

    /**
     * Availability is checked under the "gift" key, while the ad is shown under the "main"
     * placement with no listener.
     */
    public static void showGiftAd() {
        if (SDKAgent.hasInterstitialGift("gift")) {
            SDKAgent.showInterstitialGift(OpMain.getOpMain().getMainActivity(), "main", null);
        }
    }

    /**
     * Shows a native ad across the full screen width and half the screen height, with y at
     * heightFraction of the screen height: 0.6 on a 1920-pixel screen gives 1152. This method
     * neither checks availability nor hides the banner.
     */
    public static void OrderByButtonNativeAd(float heightFraction) {
        DisplayMetrics dis = getOpMain().getMainActivity().getResources().getDisplayMetrics();
        int displayWidth = dis.widthPixels;
        int displayHeight = dis.heightPixels;
        int y = (int) (heightFraction * displayHeight);
        System.out.println("heightPixels " + displayHeight + "pointy: " + y + " f :" + y);
        SDKAgent.showNative(getOpMain().getMainActivity(), displayWidth, displayHeight / 2, 0, y);
    }

    /**
     * type chooses only the y position; every type uses full width, half height and x 0. The
     * banner is hidden first, and nothing is shown when the SDK has no native ad.
     */
    public static void showNativeAd(int type, int width, int height) {
        System.out.println("showNativeAd tyoe " + type);
        if (isNativeAdsAvailable()) {
            hiddenBanner();
            DisplayMetrics dis = getOpMain().getMainActivity().getResources().getDisplayMetrics();
            float density = dis.density;
            int displayWidth = dis.widthPixels;
            int displayHeight = dis.heightPixels;
            // These density-independent sizes, and the width and height arguments, are used only
            // in the log lines.
            int widthDp = (int) (displayWidth / density);
            int heightDp = (int) (displayHeight / density);
            System.out.println("native width_Den:" + widthDp + " height_Den:" + heightDp + " width:" + width
                    + " height" + height);
            System.out.println("0 native param: w:" + widthDp + ".h:" + (heightDp / 2) + ".x:"
                    + ((width - widthDp) / 4) + ".y:" + (heightDp / 5 * 2));
            // Type 0: y is displayHeight / 5 * 2 in integer steps, so 1920 gives 384 * 2 = 768.
            if (type == 0) {
                SDKAgent.showNative(OpMain.getOpMain().getMainActivity(), displayWidth, displayHeight / 2, 0,
                        displayHeight / 5 * 2);
            } else if (type == 1) {
                // The offset grows by 10 for each full 800 pixels of height: 1920 gives 2 * 10 =
                // 20 and y 748, while heights under 800 give no offset.
                int offset = displayHeight / 800 * 10;
                SDKAgent.showNative(OpMain.getOpMain().getMainActivity(), displayWidth, displayHeight / 2, 0,
                        displayHeight / 5 * 2 - offset);
            } else {
                SDKAgent.showNative(OpMain.getOpMain().getMainActivity(), displayWidth, displayHeight / 2, 0,
                        displayHeight / 10);
            }
        }
    }

    /**
     * Returns 0.5 when the parameter is null, empty or not a number.
     */
    public static float getOnlineParamByName(String str) {
        float value = 0.5f;
        String s = SDKAgent.getOnlineParam(str);
        if (s != null && !"".equals(s)) {
            try {
                // Float.parseFloat trims surrounding whitespace and accepts forms such as "0.3" or
                // "3e-1".
                value = Float.parseFloat(s);
            } catch (NumberFormatException nfe) {
                System.out.println("" + nfe);
            }
        }
        return value;
    }

    /**
     * Returns the value for levelid from the online parameter big_banner_distance. It returns 0
     * when the parameter is missing, empty or malformed, or when no level in it is below levelid.
     */
    public static int getOnlineParam(int levelid) {
        System.out.println("wwwwwww" + levelid);
        String s = SDKAgent.getOnlineParam("big_banner_distance");
        System.out.println("sss1111 :" + s);
        try {
            if (s == null || "".equals(s)) {
                return 0;
            }
            // Braces are stripped and the rest is split on commas. With "{10,50,20,80}", levelid
            // 15 gives 50, 25 gives 80, and 10 or less gives 0. The value after each even index is
            // read, so an odd entry count gives 0 for a matching last level.
            String[] parts = s.replaceAll("\\{", "").replaceAll("\\}", "").split(",");
            int tempId = 0;
            int tempValue = 0;
            // Entries are "level,value" pairs; pick the value of the highest level below levelid.
            for (int index = 0; index < parts.length; index++) {
                if (index % 2 == 0) {
                    if (levelid > Integer.parseInt(parts[index])) {
                        // Because the test is <=, a repeated level replaces the earlier pair.
                        // Since tempId starts at 0, a negative level is never picked, while level
                        // 0 can be.
                        if (tempId <= Integer.parseInt(parts[index])) {
                            tempId = Integer.parseInt(parts[index]);
                            tempValue = Integer.parseInt(parts[index + 1]);
                        }
                    }
                }

            }
            System.out.println("tempVal:  " + tempValue);
            return tempValue;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException nfe) {
            // A non-numeric entry also ends here and yields 0, whatever pairs had already been
            // read.
            System.out.println("" + nfe);
        }
        return 0;
    }


    /**
     * Hides the native ad and brings back the banner that the native show methods hide.
     */
    public static void hiddenNativeAd() {
        SDKAgent.hideNative(OpMain.getOpMain().getMainActivity());
        showBanner();
    }

    public static void showBanner() {
        SDKAgent.showBanner(OpMain.getOpMain().getMainActivity());
    }

    /**
     * Makes the same SDK call as hideBanner().
     */
    public static void hiddenBanner() {
        SDKAgent.hideBanner(OpMain.getOpMain().getMainActivity());
    }

    public static void hideBanner() {
        SDKAgent.hideBanner(OpMain.getOpMain().getMainActivity());
    }

    public void newAdmobBanner(final Activity activity) {
    }

    /**
     * Only forwards productId to the billing helper, which the constructor initialises only when a
     * key was given.
     */
    public static void callLaunchPurchaseFlow(String productId) {
        System.out.println("callLaunchPurchaseFlow :" + productId);
        GooglePlayBillingUtil.getInstance().callLaunchPurchaseFlow(productId);
    }

    public static boolean hasInterstitial() {
        return false;
    }

    /**
     * Returns -1 whether or not an interstitial was shown. The argument 1 here and 2 in
     * callShowInterstitialByAfter are the only difference between the two methods.
     */
    public static int callShowInterstitial(String locationName) {
        System.out.print("callShowInterstitial location is" + locationName);
        SDKAgent.showInterstitial(OpMain.getOpMain().getMainActivity(), true, 1, locationName, null);
        return -1;
    }

    public static int callShowInterstitialByAfter(String locationName) {
        System.out.print("callShowInterstitialByAfter location is" + locationName);
        SDKAgent.showInterstitial(OpMain.getOpMain().getMainActivity(), true, 2, locationName, null);
        return -1;
    }

    public static void setLevel(int level) {
        SDKAgent.setLevel(level);
    }

    /**
     * Returns true at once, before the user answers the exit dialog. Only the dialog's exit
     * callback tells the SDK to exit and then kills this process, so nothing after that callback
     * runs.
     */
    public static boolean callOnBackPressed() {


        SDKAgent.showExit(OpMain.getOpMain().getMainActivity(), new ExitListener() {
            @Override
            public void exit() {
                SDKAgent.exit(OpMain.getOpMain().getMainActivity());
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        return true;
    }

    /**
     * Shows a square icon whose side is height times the screen height, so 0.1 on 1920 pixels
     * gives 192. The width argument is not used, and the point is truncated to whole pixels.
     */
    public static void showIcon(float width, float height, float pointx, float pointy) {
        DisplayMetrics dis = getOpMain().getMainActivity().getResources().getDisplayMetrics();
        int displayHeight = dis.heightPixels;
        int side = (int) (displayHeight * height);
        SDKAgent.showIcon(OpMain.getOpMain().getMainActivity(), side, side, (int) pointx, (int) pointy, null);
    }

    public static void clickIcon() {
        // The click is posted to the UI thread, and nothing happens when no instance exists.
        if (OpMain.getOpMain() != null) {
            OpMain.getOpMain().getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKAgent.iconClick();
                }
            });

        }

    }

    public static boolean hasIcon() {
        return SDKAgent.hasIcon();
    }

    public static void hiddenIcon() {
        SDKAgent.hideIcon(OpMain.getOpMain().getMainActivity());
    }

    public void showLaunchAd() {
        SDKAgent.showInterstitial(mActivity, "home");
    }

    public static void callViewInMarket() {
        if (opMain != null) {
            opMain.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String uri = "market://details?id=" + opMain.mActivity.getPackageName();
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    viewIntent.setData(Uri.parse(uri));
                    try {
                        opMain.mActivity.startActivity(viewIntent);
                    } catch (ActivityNotFoundException e) {
                        DebugUtil.e(TAG, e.getMessage());
                    }
                }
            });
        }
    }

    public static void callToRate() {

    }

    public static void callToMore() {
        SDKAgent.showMore(OpMain.getOpMain().getMainActivity());
    }

    /**
     * Builds the share text from the UMengUtil templates, with %s replaced by the app label and %u
     * by the store URI, and sends it as an ACTION_SEND text intent on the UI thread.
     */
    public static void callShare() {
        if (opMain != null) {
            opMain.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String appName = getApplicationName(opMain.mActivity);
                    // String.replace substitutes every occurrence, so a template may use %s more
                    // than once.
                    String shareSubject = UMengUtil.sShareTitle.replace("%s", appName);
                    String shareText = UMengUtil.sShareText.replace("%s", appName);
                    shareText = shareText.replace("%u",
                            "market://details?id=" + opMain.mActivity.getPackageName());
                    shareText = shareText.replace("%s", appName);

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    opMain.mActivity.startActivity(sendIntent);
                }
            });
        }
    }

    // Returns the application's label
    public static String getApplicationName(Activity context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            // The label is looked up through the application context's package manager, with no
            // extra flags on the ApplicationInfo lookup.
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return (String) packageManager
                .getApplicationLabel(applicationInfo);
    }

    /**
     * Connects the games client on start; onStop disconnects it, so the two stay paired across the
     * activity's visible lifetime.
     */
    public void onStart() {
        googleConnet();
    }

    //google
    public void googleConnet() {
        GooglePlaySocial.getInstance().clientConnet();
    }


    /**
     * Forwards resume to both the ad SDK and the analytics agent; onPause mirrors this for pause.
     */
    public void onResume() {
        SDKAgent.onResume(mActivity);
        MobclickAgent.onResume(mActivity);
    }

    public void onPause() {
        SDKAgent.onPause(mActivity);
        MobclickAgent.onPause(mActivity);
    }

    public void onStop() {
        GooglePlaySocial.getInstance().clientDisconnect();
    }


    public void onDestroy() {
        GooglePlayBillingUtil.getInstance().onDestroy();
    }

    /**
     * exitApp() runs while the references are still set; after that, getOpMain() returns null, and
     * the static helpers need a new instance before they are used again.
     */
    public void finish() {
        exitApp();
        mActivity = null;
        opMain = null;
    }


    /**
     * These methods are implemented in native code, and the library holding them must be loaded
     * before any call, or the JVM throws UnsatisfiedLinkError.
     */
    static public native void exitApp();

    /**
     * Receives the coin counts that both reward listeners in this class pass on.
     */
    static public native void coinsReward(int coins);

    static public native void coinsRewardByTapjoy(int coins);

    static public native void signSucc();

    static public native void signOutSucc();

    static public native void paySucc(String productId);

    public static native void OnlineParamValue(String Key);

    public static void callSignin() {
        if (OpMain.getOpMain() != null && OpMain.getOpMain().getMainActivity() != null) {
            OpMain.getOpMain().getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    public static void callSignOut() {
        GooglePlaySocial.callSignOut();
    }

    public static void callRank() {
        // Both the instance and its activity are checked before the leaderboard call is posted to
        // the UI thread.
        if (OpMain.getOpMain() != null && OpMain.getOpMain().getMainActivity() != null) {
            OpMain.getOpMain().getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GooglePlaySocial.callRank();
                }
            });
        }

    }

    //callToAchievements
    public static void callToAchievements() {
        if (OpMain.getOpMain() != null) {
            // The achievements call is posted to the UI thread only when an instance exists.
            OpMain.getOpMain().getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GooglePlaySocial.callAchievements();
                }
            });
        }
    }

    public static void callSubmitRankInfo(String ranking, int score) {
        // Runs on the caller's thread; nothing is posted to the UI thread here.
        GooglePlaySocial.callSubmitRankInfo(ranking, score);
    }

    public static void callAchievementsUnlock(String achievements) {
        GooglePlaySocial.callAchievementsUnlock(achievements);
    }

    public static boolean callIsVideoReady() {
        // The SDK is queried twice, once for the log and once for the returned value.
        System.out.println("------------- call is video ready " + SDKAgent.hasVideo());
        return SDKAgent.hasVideo();
    }

    public static void callVideoPlay() {
        System.out.print("callVideoPlay come in ");
        // A video is shown only when the SDK reports one. Every listener callback is empty, so
        // nothing in this class reacts when the video is shown, clicked or closed.
        if (SDKAgent.hasVideo())
            SDKAgent.showVideo(OpMain.getOpMain().getMainActivity(), new AdListener() {
                @Override
                public void adClicked() {

                }

                @Override
                public void adShown(final AdBase adBase) {
                }

                @Override
                public void adClosed(final AdBase ad) {

                }

                @Override
                public void adLoadSucceeded(final AdBase adBase) {

                }

                @Override
                public void noAdFound() {

                }
            });
    }

    public static void showlog() {
        System.out.print("come in opjni");
    }

    public static boolean hasOffer() {
        return SDKAgent.hasOffer();
    }

    public static void callOferrwallPlay() {
        SDKAgent.showOffer(OpMain.getOpMain().getMainActivity());
    }

    public static void callOnRewardAwaken() {
        System.out.println("opmain onReward is coming ");
        // Registers a listener that hands each reward's coin count to the native coinsReward.
        SDKAgent.setTaskActivedListener(new TaskActiveListener() {
            @Override
            public void onReward(Context context, int coins) {
                System.out.println("opmain onReward is coming1 ");
                System.out.println("coins is " + coins);
                coinsReward(coins);
            }
        });
    }


    public static void callStartRewardAwaken() {

        // Asks the SDK to run its active-task reward with a listener that also forwards the coins
        // to coinsReward.
        SDKAgent.exeActiveTaskReward(new TaskActiveListener() {
            @Override
            public void onReward(Context context, int coins) {
                System.out.println(" restart coins is " + coins);
                coinsReward(coins);
            }
        });
    }

}
