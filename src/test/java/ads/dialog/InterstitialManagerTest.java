/*
 * Exercises InterstitialManager with a self ad on a portrait screen. Setup starts the SDK and
 * records listener events as strings. show loads a one-image ad, sets the close delay, hands the
 * ad to the manager and returns the dialog that opened. The tests check the layout chosen by
 * source and image type, image sizes, which taps count as clicks, the delay on no and back, and
 * that nothing shows before the images load.
 */
package ads.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.racing.model.SelfAdData;
import com.car.racing.model.SelfImageInfo;
import com.example.game.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Self interstitials, on a 1080 x 1920 px portrait screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class InterstitialManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Activity activity;
    InterstitialManager manager;
    /**
     * Listener events in order, e.g. show, click, close.
     */
    List<String> events = new ArrayList<>();
    /**
     * Copied into the config after each load; -1 is the setting that blocks back.
     */
    int delaySeconds = 3;

    @Before
    public void startSdk() {
        activity = Robolectric.setupActivity(Activity.class);
        AdGlobals.start(activity.getApplication());
        manager = new InterstitialManager(activity);
        manager.setListener(new AdListener2() {
            public void onAdShow() {
                events.add("show");
            }

            public void onAdClick() {
                events.add("click");
            }

            public void onAdClose() {
                events.add("close");
            }
        });
    }

    private InterstitialDialog show(String source, String imageType) throws Exception {
        ExitDialogTest.loadSelfAd(folder.getRoot(), "interstitial", "images: [{image: ad.png, type: " + imageType + "}]");
        // Must follow loadSelfAd, whose ConfigManager.load resets the delay to 0.
        ConfigManager.getInstance().interstitialDelaySeconds = delaySeconds;
        manager.setAdData(AdManager.getInstance().getSelfAdData("main", "interstitial"));
        manager.show(activity, source);
        // ShadowDialog tracks the last dialog shown, which is the manager's.
        return (InterstitialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The close button ignores the 3 s delay. Closing reports show, then close, with no click.
     */
    @Test
    public void showsAdAndCloseButtonClosesAtOnce() throws Exception {
        InterstitialDialog dialog = show("level_end", "p");
        assertTrue(dialog.isShowing());
        ImageView image = (ImageView) dialog.findViewById(R.id.adImageView);
        // Expected size of a portrait image in the level_end layout on a 1080 x 1920 screen.
        assertEquals(864, image.getLayoutParams().width);
        assertEquals(1537, image.getLayoutParams().height);
        ImageView icon = (ImageView) dialog.findViewById(R.id.adIconImageView);
        ExitDialogTest.awaitImage(icon);
        ExitDialogTest.awaitImage(image);
        assertNotNull(icon.getDrawable());
        assertNotNull(image.getDrawable());
        assertEquals("Other", ((TextView) dialog.findViewById(R.id.adTitleTextView)).getText().toString());
        assertEquals("A game", ((TextView) dialog.findViewById(R.id.adDescTextView)).getText().toString());
        dialog.findViewById(R.id.closeBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("show", "close"), events);
    }

    /**
     * The home source picks the home layout, which has a no button instead of close. Both home and
     * the unknown image type x leave the image at WRAP_CONTENT.
     */
    @Test
    public void layoutFollowsSourceAndImageType() throws Exception {
        InterstitialDialog home = show("home", "p");
        assertNull(home.findViewById(R.id.closeBtn));
        assertNotNull(home.findViewById(R.id.noBtn));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, home.findViewById(R.id.adImageView).getLayoutParams().width);

        InterstitialDialog other = show("level_end", "x");
        assertNotNull(other.findViewById(R.id.closeBtn));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, other.findViewById(R.id.adImageView).getLayoutParams().width);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    public void landscapeLargeImageIsSized() throws Exception {
        InterstitialDialog dialog = show("level_end", "l");
        assertEquals(1728, dialog.findViewById(R.id.adImageView).getLayoutParams().width);
        assertEquals(843, dialog.findViewById(R.id.adImageView).getLayoutParams().height);
    }

    /**
     * Before the delay ends, no and back do nothing and no close event fires.
     */
    @Test
    public void noAndBackCloseOnlyAfterDelay() throws Exception {
        InterstitialDialog dialog = show("home", "p");
        dialog.findViewById(R.id.noBtn).performClick();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Moving startTime back 3001 ms puts it just past the 3 s delay, so back now closes.
        dialog.startTime -= 3001;
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("show", "close"), events);

        // With -1, back stays ignored even 2 s in, while no still closes.
        delaySeconds = -1;
        dialog = show("home", "p");
        dialog.startTime -= 2000;
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.noBtn).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Yes, the image and the ad layout each report a click and open the store. The logged
     * placement is null for interstitials.
     */
    @Test
    public void yesImageAndLayoutTapsAreClicks() throws Exception {
        InterstitialDialog dialog = show("home", "p");
        dialog.findViewById(R.id.yesBtn).performClick();
        dialog.findViewById(R.id.adImageView).performClick();
        dialog.findViewById(R.id.adLayout).performClick();
        assertEquals(List.of("show", "click", "click", "click"), events);
        assertTrue(ExitDialogTest.logged("event click null main ad.png"));
        assertEquals("market://details?id=com.other.game", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * An ad whose images were never marked loaded is refused silently, with no dialog and no
     * events.
     */
    @Test
    public void notShownBeforeImagesLoadAndDestroyDismisses() throws Exception {
        SelfAdData notLoaded = new SelfAdData();
        notLoaded.images.add(new SelfImageInfo("ad.png", "p"));
        manager.setAdData(notLoaded);
        manager.show(activity, "home");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of(), events);

        InterstitialDialog dialog = show("home", "p");
        // destroy dismisses the dialog that is open.
        manager.destroy();
        assertFalse(dialog.isShowing());
    }
}
