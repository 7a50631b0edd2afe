/*
 * Drives the exit dialog under Robolectric. Each test starts the SDK, builds an ExitDialog for a
 * plain, self-ad or native placement, and checks views, sizes, taps and logs. Self-ad tests serve
 * a real PNG from a temporary folder through a file: image host and poll until it is fetched.
 * Posted UI work runs only when the main looper is idled. The interstitial test reuses the static
 * helpers.
 */
package ads.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.racing.utils.AdSize;
import com.example.game.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** Exit dialog and the SDK start, on a 1920 x 1080 px landscape screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
public class ExitDialogTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Activity activity;
    /**
     * Counts exit callbacks. The yes check adds 10 instead of 1 if the dialog is still showing
     * when its listener runs.
     */
    int exits;

    @Before
    public void startSdk() {
        activity = Robolectric.setupActivity(Activity.class);
        AdGlobals.start(activity.getApplication());
    }

    /** Serves ad.png under the image host, lists one self ad with these images, and waits for the fetch. */
    static void loadSelfAd(File host, String placement, String images) throws Exception {
        // The file sits under play because image URLs are host/channel/image, so the fetch finds
        // it only when the test app's CHANNEL meta-data is play.
        File image = new File(host, "play/ad.png");
        image.getParentFile().mkdirs();
        Files.copy(Paths.get("src/main/res/drawable/car_triangle.png"), image.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Lenient JSON with unquoted names and values. placement sets the type, images is spliced
        // in raw, and the icon is an absolute file URI.
        JSONObject config = new JSONObject("{imageHost: 'file:" + host.getPath() + "', selfAds: [{slot: main, type: "
                + placement + ", pkg: com.other.game, title: Other, ldesc: 'A game', iconurl: '" + image.toURI() + "', "
                + images + "}]}");
        // ConfigManager loads first because it sets the image host that AdManager.load reads. This
        // also resets interstitialDelaySeconds to 0.
        ConfigManager.getInstance().load(config);
        AdManager.getInstance().load(config);
        // Polls up to 500 times at 10 ms, about five seconds. On timeout it returns anyway, and
        // later assertions fail.
        for (int i = 0; i < 500 && !AdManager.getInstance().getSelfAdData("main", placement).isLoadImages(); i++) {
            Thread.sleep(10);
        }
    }

    static boolean logged(String line) {
        // Matches a whole message, such as "event show exit main ad.png" as EventTracker joins it.
        return ShadowLog.getLogsForTag(LogUtils.TAG).stream().anyMatch(item -> item.msg.equals(line));
    }

    /** Waits for the image loader to set an image on view. */
    static void awaitImage(ImageView view) throws InterruptedException {
        // Idling after each sleep runs the posted setImageBitmap; without it the drawable stays
        // null.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ExitDialog show(ExitDialog dialog) {
        dialog.show();
        return dialog;
    }

    private void click(ExitDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No dismisses without calling exit. Yes dismisses before calling exit, which the 10-or-1
     * listener proves by leaving exits at 1; the one-element array lets that lambda see its own
     * dialog.
     */
    @Test
    public void plainDialogNoAndYes() {
        ExitDialog dialog = show(new ExitDialog(activity, () -> exits++));
        assertEquals(activity.getString(R.string.car_exit_tip_text),
                ((TextView) dialog.findViewById(R.id.exitContentTextView)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.triangleImageView)).getDrawable());
        assertEquals(View.GONE, dialog.findViewById(R.id.moreBtn).getVisibility());
        click(dialog, R.id.noBtn);
        assertFalse(dialog.isShowing());
        assertEquals(0, exits);

        ExitDialog[] yes = new ExitDialog[1];
        yes[0] = show(new ExitDialog(activity, () -> exits += yes[0].isShowing() ? 10 : 1));
        click(yes[0], R.id.yesBtn);
        assertFalse(yes[0].isShowing());
        assertEquals(1, exits);
    }

    @Test
    public void moreOpensPrivacyOnlyWithConsent() {
        // commit writes the consent synchronously, so the dialog sees it. Without consent the
        // plain test finds the more button hidden.
        activity.getSharedPreferences(ConsentManager.PREFS, 0).edit().putBoolean(ConsentManager.KEY_CONSENT, true).commit();
        ExitDialog dialog = show(new ExitDialog(activity, () -> exits++));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.moreBtn).getVisibility());
        click(dialog, R.id.moreBtn);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(activity.getString(R.string.car_privacy_url), privacy.getDataString());
    }

    /**
     * A smallest width of 600 dp makes isTablet true. The expected sizes use dpToPx with the
     * test's own density, so they hold at any density.
     */
    @Test
    @Config(qualifiers = "sw600dp-w600dp-h960dp")
    public void tabletsGetLargerButtons() {
        ExitDialog dialog = show(new ExitDialog(activity, () -> exits++));
        View yes = dialog.findViewById(R.id.yesBtn);
        assertEquals(ScreenUtils.dpToPx(activity, 136), yes.getLayoutParams().width);
        assertEquals(ScreenUtils.dpToPx(activity, 52), yes.getLayoutParams().height);
    }

    /**
     * A landscape exit image gets a sized image view. Tapping it opens the store for the ad's
     * package, and both events carry res ad.png.
     */
    @Test
    public void selfAdImageIsShownSizedTrackedAndOpensStore() throws Exception {
        loadSelfAd(folder.getRoot(), "exit", "exitImages: [{image: ad.png, type: l}]");
        // Clears the loading logs so that only the dialog's events are matched.
        ShadowLog.clear();
        ExitDialog dialog = show(new ExitDialog(activity, new AdPlacement("self", "self"), null, () -> exits++));
        ImageView image = (ImageView) dialog.findViewById(R.id.adImageView);
        assertEquals(1536, image.getLayoutParams().width);
        assertEquals(750, image.getLayoutParams().height);
        awaitImage(image);
        assertNotNull(image.getDrawable());
        image.performClick();
        assertEquals("market://details?id=com.other.game", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(logged("event show exit main ad.png"));
        assertTrue(logged("event click exit main ad.png"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void portraitSelfAdLayoutFollowsType() throws Exception {
        loadSelfAd(folder.getRoot(), "exit", "exitImages: [{image: ad.png, type: p}]");
        ExitDialog dialog = show(new ExitDialog(activity, new AdPlacement("self", "self"), null, () -> exits++));
        assertEquals(755, dialog.findViewById(R.id.adImageView).getLayoutParams().width);
    }

    /**
     * A portrait image on this landscape screen, and an empty ad list, both lead to the default
     * text-only layout.
     */
    @Test
    public void selfAdFallsBackToDefaultLayout() throws Exception {
        loadSelfAd(folder.getRoot(), "exit", "exitImages: [{image: ad.png, type: p}]");
        ExitDialog dialog = show(new ExitDialog(activity, new AdPlacement("self", "self"), null, () -> exits++));
        assertNull(dialog.findViewById(R.id.adImageView));
        assertNotNull(dialog.findViewById(R.id.exitContentTextView));

        // Clears all ads, so getSelfAdData returns null for the next dialog.
        AdManager.getInstance().load(new JSONObject("{}"));
        dialog = show(new ExitDialog(activity, new AdPlacement("self", "self"), null, () -> exits++));
        assertNull(dialog.findViewById(R.id.adImageView));
        assertNotNull(dialog.findViewById(R.id.exitContentTextView));
    }

    /**
     * The native view starts inside another parent. The dialog must move it into nativeLayout and
     * size it to 90% by 60% of the system screen, which is 1728 x 648 here.
     */
    @Test
    public void nativeAdViewIsMovedIntoDialog() {
        FrameLayout earlierParent = new FrameLayout(activity);
        TextView nativeView = new TextView(activity);
        earlierParent.addView(nativeView);
        ExitDialog dialog = show(new ExitDialog(activity, new AdPlacement("exit", AdGlobals.nativeType),
                new NativeAdHolder(nativeView), () -> exits++));
        assertSame(dialog.findViewById(R.id.nativeLayout), nativeView.getParent());
        assertEquals((int) (AdSize.getWidthPixels() * 0.9), nativeView.getLayoutParams().width);
        assertEquals((int) (AdSize.getHeightPixels() * 0.6), nativeView.getLayoutParams().height);
        assertEquals(1920, AdSize.getWidthPixels());
    }

    /**
     * start broadcasts during setup, so the first recorded broadcast carries the referrer action
     * with this package's name as its data extra.
     */
    @Test
    public void startBroadcastsReferrer() {
        Intent referrer = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.app.START_REFERRER", referrer.getAction());
        assertEquals(activity.getPackageName(), referrer.getStringExtra("data"));
    }
}
