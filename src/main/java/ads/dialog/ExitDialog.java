/*
 * Shows an exit-confirmation dialog whose body is a plain default layout, a native ad view or a
 * self-promotion image, chosen once in onCreate. The chosen setup method calls setContentView and
 * fills the state that initViews then reads (layoutName, adData, adImageInfo), so setup must run
 * before initViews. initViews binds only the views the chosen layout contains and sizes the ad
 * image for a few named layouts. It also wires the small listener classes: No dismisses, Yes
 * dismisses and then calls ExitListener.exit, More opens the privacy screen, and the ad image
 * reports a click.
 */
package ads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.racing.ExitListener;
import com.car.racing.model.SelfAdData;
import com.car.racing.model.SelfImageInfo;
import com.car.racing.utils.AdSize;

public class ExitDialog extends Dialog {

    public ExitListener exitListener;
    private Context context;
    /**
     * Ad placement: its type selects the native path and the name "self" selects the
     * self-promotion path. It stays null when the dialog is built with the two-argument
     * constructor.
     */
    private AdPlacement placement;
    private NativeAdHolder nativeAd;
    private RelativeLayout nativeLayout;
    private ImageView adImageView;
    private ImageView triangleImageView;
    private TextView exitContentTextView;

    private View noButton;
    private View moreButton;
    private View yesButton;

    /**
     * Set only by setupNativeAd or setupSelfAd. It is null on the default path, so none of the
     * image-sizing branches in initViews match there.
     */
    private String layoutName;
    /**
     * Self-ad record fetched in setupSelfAd. It is null on the other paths and is passed as it
     * stands to the show and click events.
     */
    private SelfAdData adData;
    /**
     * Image picked from adData for the exit position. When it is non-null, initViews loads it and
     * copies its name into adData.res.
     */
    private SelfImageInfo adImageInfo;

    // Default exit dialog flag
    private boolean useDefaultLayout;
    private View bottomLayout;

    public ExitDialog(Context context, AdPlacement placement, NativeAdHolder nativeAd, ExitListener exitListener) {
        super(context, ResourceHelper.getStyle("car_dialog"));
        this.context = context;
        this.placement = placement;
        this.nativeAd = nativeAd;
        this.exitListener = exitListener;
    }

    /**
     * Default-only dialog: placement and nativeAd stay null, and useDefaultLayout makes onCreate
     * skip ad selection.
     */
    public ExitDialog(Context context, ExitListener exitListener) {
        super(context, ResourceHelper.getStyle("car_dialog"));
        this.context = context;
        this.useDefaultLayout = true;
        this.exitListener = exitListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during layout selection or view binding is logged and swallowed, so the
        // dialog keeps whatever content was set before the failure.
        try {
            if (useDefaultLayout) {
                setContentView(ResourceHelper.getLayout(LayoutNames.getDefaultExitLayout()));
            } else {
                // The native path wins over self-promotion when both could apply; without a native
                // holder, the placement name decides.
                if (AdGlobals.nativeType.equals(placement.type) && nativeAd != null) {
                    setupNativeAd();
                } else if ("self".equals(placement.name)) {
                    setupSelfAd();
                } else {
                    setContentView(ResourceHelper.getLayout(LayoutNames.getDefaultExitLayout()));
                }
            }
            // Runs after a content view is set, because findViewById only searches the current
            // layout.
            initViews();
        } catch (Exception e) {
            LogUtils.error("exitDialog onCreate e", e);
        }
    }

    private void initViews() {
        // Each lookup yields null when the chosen layout lacks that id, so every view below is
        // null-checked before use.
        adImageView = this.findViewById(ResourceHelper.getId("adImageView"));
        triangleImageView = findViewById(ResourceHelper.getId("triangleImageView"));
        exitContentTextView = findViewById(ResourceHelper.getId("exitContentTextView"));
        noButton = findViewById(ResourceHelper.getId("noBtn"));
        moreButton = findViewById(ResourceHelper.getId("moreBtn"));
        yesButton = findViewById(ResourceHelper.getId("yesBtn"));
        bottomLayout = findViewById(ResourceHelper.getId("bottomLayout"));
        if (triangleImageView != null) {
            triangleImageView.setImageResource(ResourceHelper.getDrawable(LayoutNames.getTriangleDrawableName()));
        }

        if (adImageView != null) {
            // adImageInfo is only set from a non-null adData in setupSelfAd, so adData is non-null
            // whenever this branch runs.
            if (adImageInfo != null) {
                adData.res = adImageInfo.image;
                // The image URL is built from the global image host, the settings channel and the
                // image name.
                AdGlobals.getImageLoader().load(ImageUrlBuilder.build(AdGlobals.imageHost, AdGlobals.getSettings().getChannel(), adImageInfo.image), adImageView);
            }

            adImageView.setOnClickListener(new ExitAdClickListener(this));

            // The show event is recorded whenever the layout has an ad image view, even when no
            // image was chosen; adData may then be null.
            EventTracker.getInstance().track("exit", AdGlobals.adSlot, "show", adData);
        }

        if (exitContentTextView != null) {
            exitContentTextView.setText(ResourceHelper.getString("car_exit_tip_text"));
        }

        // Tablets get larger buttons, except with layout "car_exit_l_s_1", which keeps the
        // layout's own sizes.
        boolean isTablet = false;

        if (ScreenUtils.isTablet(getContext()) && !"car_exit_l_s_1".equals(layoutName)) {
            isTablet = true;
        }

        if (noButton != null) {
            if (isTablet) {
                // Sets 136 by 52 dp, converted to pixels for this screen's density; the same size
                // is used for all three buttons.
                noButton.getLayoutParams().width = ScreenUtils.dpToPx(getContext(), 136.0f);
                noButton.getLayoutParams().height = ScreenUtils.dpToPx(getContext(), 52.0f);
            }
            noButton.setOnClickListener(new ExitNoClickListener(this));
        }

        if (moreButton != null) {
            if (isTablet) {
                moreButton.getLayoutParams().width = ScreenUtils.dpToPx(getContext(), 136.0f);
                moreButton.getLayoutParams().height = ScreenUtils.dpToPx(getContext(), 52.0f);
            }
            moreButton.setVisibility(View.VISIBLE);
            // More stays visible and opens the privacy screen only when the consent manager allows
            // it; otherwise it is removed from the layout with GONE.
            if (ConsentManager.getInstance().isAllowed()) {
                moreButton.setOnClickListener(new ExitMoreClickListener(this));
            } else {
                moreButton.setVisibility(View.GONE);
            }
        }

        if (yesButton != null) {
            if (isTablet) {
                yesButton.getLayoutParams().width = ScreenUtils.dpToPx(getContext(), 136.0f);
                yesButton.getLayoutParams().height = ScreenUtils.dpToPx(getContext(), 52.0f);
            }
            yesButton.setOnClickListener(new ExitYesClickListener(this));
        }

        // Fits a 1024x500 image (ratio 2.048) inside a box of 80% screen width by 70% height. It
        // scales by height when the box is wider than that ratio, else by width. Example on
        // 1920x1080: the box is 1536x756 with a ratio of about 2.03, so scale = 1536/1024 = 1.5
        // and the view becomes 1536x750. These branches rely on the layout containing adImageView.
        if ("car_exit_l_l_1".equals(layoutName)) {
            ViewGroup.LayoutParams params = adImageView.getLayoutParams();

            int width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8f);
            int height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.7f);

            float scale = 1;
            if (2.048f < width * 1.0f / (height * 1.0f)) {
                scale = height * 1.0f / 500;
            } else {
                scale = width * 1.0f / 1024;
            }

            params.width = (int) (1024f * scale);
            params.height = (int) (500f * scale);

        } else if ("car_exit_l_p_1".equals(layoutName)) {
            ViewGroup.LayoutParams params = adImageView.getLayoutParams();

            int width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.9f);
            int height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.7f);

            float scale = 1;
            if (0.5620609f < width * 1.0f / (height * 1.0f)) {
                scale = height * 1.0f / 854;
            } else {
                scale = width * 1.0f / 480;
            }

            params.width = (int) (480f * scale);
            params.height = (int) (854f * scale);

        } else if ("car_exit_p_p_1".equals(layoutName)) {
            ViewGroup.LayoutParams params = adImageView.getLayoutParams();

            int width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.9f);
            int height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.7f);

            float scale = 1;
            if (0.5620609f < width * 1.0f / (height * 1.0f)) {
                scale = height * 1.0f / 854;
            } else {
                scale = width * 1.0f / 480;
            }

            params.width = (int) (480f * scale);
            params.height = (int) (854f * scale);

        } else if ("car_exit_p_l_1".equals(layoutName)) {
            ViewGroup.LayoutParams params = adImageView.getLayoutParams();

            int width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8f);
            int height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.7f);

            float scale = 1;
            if (2.048f < width * 1.0f / (height * 1.0f)) {
                scale = height * 1.0f / 500;
            } else {
                scale = width * 1.0f / 1024;
            }

            params.width = (int) (1024f * scale);
            params.height = (int) (500f * scale);
        } else if ("car_exit_p_s_1".equals(layoutName)) {
            ViewGroup.LayoutParams params = adImageView.getLayoutParams();

            int width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.7f);
            int height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.7f);

            float scale = 1;
            if (1.0f < width * 1.0f / (height * 1.0f)) {
                scale = height * 1.0f / 500;
            } else {
                scale = width * 1.0f / 500;
            }

            params.width = (int) (500f * scale);
            params.height = (int) (500f * scale);
        }
    }

    private void setupNativeAd() {
        // Portrait is the default name and only a landscape configuration switches it, so an
        // undefined orientation keeps the portrait layout.
        layoutName = "car_exit_native_p";
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutName = "car_exit_native_l";
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutName = "car_exit_native_p";
        }

        setContentView(ResourceHelper.getLayout(layoutName));
        nativeLayout = findViewById(ResourceHelper.getId("nativeLayout"));
        View nativeView = nativeAd.getView();

        // A view can have only one parent; detaching it from its previous container lets addView
        // succeed when the same native view is shown again.
        if (nativeView != null && nativeView.getParent() != null) {
            ((ViewGroup) nativeView.getParent()).removeView(nativeView);
        }

        nativeLayout.addView(nativeView);

        // The native ad gets 90% of AdSize's width and 60% of its height in landscape, or 50% of
        // the height in portrait; e.g. 1920x1080 in landscape gives 1728x648. Other orientations
        // leave its size unchanged.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            nativeAd.setSize((int) (AdSize.getWidthPixels() * 0.9), (int) (AdSize.getHeightPixels() * 0.6));
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            nativeAd.setSize((int) (AdSize.getWidthPixels() * 0.9), (int) (AdSize.getHeightPixels() * 0.5));
        }
    }

    /**
     * Setup views with self ad
     */
    public void setupSelfAd() {
        // Fetches the self-promotion record for the current slot and the exit position. The
        // default exit layout stays whenever there is no record, no image, or an image type that
        // the orientation does not handle.
        adData = AdManager.getInstance().getSelfAdData(AdGlobals.adSlot, "exit");
        this.layoutName = LayoutNames.getDefaultExitLayout();
        if (adData != null) {
            adImageInfo = adData.getRandomImageByExit();
            if (adImageInfo != null) {
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Landscape accepts only types "l" and "s"; a "p" image keeps the default
                    // layout.
                    switch (adImageInfo.type) {
                        case "l":
                            layoutName = LayoutNames.getLandscapeExitLargeLayout();
                            break;
                        case "s":
                            layoutName = LayoutNames.getLandscapeExitSmallLayout();
                            break;
                    }
                } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Portrait accepts "l", "p" and "s".
                    switch (adImageInfo.type) {
                        case "l":
                            layoutName = LayoutNames.getPortraitExitLargeLayout();
                            break;
                        case "p":
                            layoutName = LayoutNames.getPortraitExitPortraitLayout();
                            break;
                        case "s":
                            layoutName = LayoutNames.getPortraitExitSmallLayout();
                            break;
                    }
                }
            }
        }

        // layoutName is kept in the field because initViews uses it to choose how to size the
        // image.
        setContentView(ResourceHelper.getLayout(this.layoutName));
    }

    final void dismissDialog() {
        this.dismiss();
    }

    final void openPrivacy() {
        ConsentManager.getInstance().showPrivacy(context);
    }

    /**
     * Dismisses first and then calls exit; with no listener, Yes only closes the dialog.
     */
    final void onExitConfirm() {
        this.dismiss();
        if (exitListener != null) {
            exitListener.exit();
        }
    }

    /**
     * Lets AdClickHandler open the ad using placement.type, then records a click event with the
     * same adData; the dialog stays open.
     */
    final void onAdClick() {
        AdClickHandler.handle(context, adData, placement.type);
        EventTracker.getInstance().track("exit", AdGlobals.adSlot, "click", adData);
    }
}
