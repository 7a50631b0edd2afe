/*
 * Shows a self-promotion interstitial built from one random image of the given ad data. The
 * constructor sets a close delay (configured seconds times 1000, or a random 0 to 1999 ms) and
 * stamps startTime. showAd must run before show(): it picks a layout by source, orientation and
 * image type, binds views, loads images, wires the listener classes and fires onAdShow, returning
 * false when there is no image or no layout. The close button closes at once, while No and back go
 * through closeIfAllowed and wait for the delay; image, Yes and layout taps count as ad clicks.
 */
package ads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.racing.model.SelfAdData;
import com.car.racing.model.SelfImageInfo;

import java.util.Random;

/**
 * Interstitial Dialog
 */
public class InterstitialDialog extends Dialog {
	
	private Context context;
	
    private int selfSetting;
    private SelfAdData adData;
    /**
     * Package-private so that InterstitialCloseClickListener can notify it directly; it may be
     * null.
     */
    AdListener2 listener;
    /**
     * Placement source: the value "home" selects the home layout variants in showAd.
     */
    private String source;

    private View adLayout;
	private ImageView adIconImageView;
	private ImageView adImageView;
	private ImageView closeButton;
	private ImageView triangleImageView;
	private TextView titleTextView;
	private TextView descTextView;
	private View moreButton;
	private View yesButton;
	private View noButton;

	private SelfImageInfo imageInfo;
	
    /**
     * Set true by both constructors; it gates the click event in onAdClicked.
     */
    private boolean clickTrackingEnabled;

	/**
	 * Minimum time before No or back can close the dialog.
	 */
	private int delayMillis;
	/**
	 * Construction time from which delayMillis is measured, rather than the moment show() is
	 * called.
	 */
	long startTime;

	/**
	 * Constructor
	 * @param context
	 * @param adData
     */
	public InterstitialDialog(Context context, SelfAdData adData) {
		super(context, ResourceHelper.getStyle("car_dialog"));
		this.context = context;
		this.adData = adData;
        // adData must be non-null here; a null random image makes showAd report that the ad is not
        // ready.
        this.imageInfo = this.adData.getRandomImage();
        this.clickTrackingEnabled = true;

		// A positive configured delay is used as seconds, e.g. 3 gives 3000 ms; zero or a negative
		// value, including -1, gives a random 0 to 1999 ms.
		if (ConfigManager.getInstance().interstitialDelaySeconds > 0) {
			delayMillis = ConfigManager.getInstance().interstitialDelaySeconds * 1000;
		} else {
			delayMillis = new Random().nextInt(2000);
		}

		startTime = System.currentTimeMillis();

		getWindow().setWindowAnimations(ResourceHelper.getStyle("car_dialog_anim")); // Set animation
	}

	/**
	 * Constructor
	 * @param context
	 * @param adData
     * @param listener
     */
	public InterstitialDialog(Context context, SelfAdData adData, AdListener2 listener, String source) {
		// Same setup as the two-argument constructor, plus the listener and source that showAd and
		// the close paths use.
		super(context, ResourceHelper.getStyle("car_dialog"));
		this.context = context;
		this.adData = adData;
        this.imageInfo = this.adData.getRandomImage();
		this.listener = listener;
		this.source = source;
		this.clickTrackingEnabled = true;

		if (ConfigManager.getInstance().interstitialDelaySeconds > 0) {
			delayMillis = ConfigManager.getInstance().interstitialDelaySeconds * 1000;
		} else {
			delayMillis = new Random().nextInt(2000);
		}

        startTime = System.currentTimeMillis();

        getWindow().setWindowAnimations(ResourceHelper.getStyle("car_dialog_anim")); // Set animation
	}

	/**
	 * Show ad, should and must call this method before 'show' method
	 * @return ad ready or not
     */
	public boolean showAd() {

        // With no image there is nothing to show, so this returns before any layout is set.
        if (this.imageInfo == null) {
            return false;
        }

        loadSelfSetting();

        // Fallback when the orientation is neither landscape nor portrait, or when the image type
        // is not l, s or p.
        String layoutName = LayoutNames.getLandscapeInterstitialSmallLayout();

        // Only the exact source "home" picks the home variants; a null, empty or other source uses
        // the regular ones.
        if (!TextUtils.isEmpty(source) && "home".equals(source)) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                switch (this.imageInfo.type) {
                    case "l":
                        layoutName = LayoutNames.getHomeLandscapeInterstitialLargeLayout();
                        break;
                    case "s":
                        layoutName = LayoutNames.getHomeLandscapeInterstitialSmallLayout();
                        break;
                    case "p":
                        layoutName = LayoutNames.getHomeLandscapeInterstitialPortraitLayout();
                        break;
                }
            } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                switch (this.imageInfo.type) {
                    case "l":
                        layoutName = LayoutNames.getHomePortraitInterstitialLargeLayout();
                        break;
                    case "s":
                        layoutName = LayoutNames.getHomePortraitInterstitialSmallLayout();
                        break;
                    case "p":
                        layoutName = LayoutNames.getHomePortraitInterstitialPortraitLayout();
                        break;
                }
            }
        } else {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                switch (this.imageInfo.type) {
                    case "l":
                        layoutName = LayoutNames.getLandscapeInterstitialLargeLayout();
                        break;
                    case "s":
                        layoutName = LayoutNames.getLandscapeInterstitialSmallLayout();
                        break;
                    case "p":
                        layoutName = LayoutNames.getLandscapeInterstitialPortraitLayout();
                        break;
                }
            } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                switch (this.imageInfo.type) {
                    case "l":
                        layoutName = LayoutNames.getPortraitInterstitialLargeLayout();
                        break;
                    case "s":
                        layoutName = LayoutNames.getPortraitInterstitialSmallLayout();
                        break;
                    case "p":
                        layoutName = LayoutNames.getPortraitInterstitialPortraitLayout();
                        break;
                }
            }
        }

        // An empty name means no layout exists for this case, so the ad is reported as not ready.
        if (TextUtils.isEmpty(layoutName)) {
            return false;
        }

        this.setContentView(ResourceHelper.getLayout(layoutName));

        // Lookups return null for views the chosen layout lacks, and each one is checked before
        // use.
        adLayout = this.findViewById(ResourceHelper.getId("adLayout"));
        adImageView = findViewById(ResourceHelper.getId("adImageView"));
        closeButton = findViewById(ResourceHelper.getId("closeBtn"));
        triangleImageView = findViewById(ResourceHelper.getId("triangleImageView"));
        adIconImageView = findViewById(ResourceHelper.getId("adIconImageView"));
		titleTextView = findViewById(ResourceHelper.getId("adTitleTextView"));
		descTextView = findViewById(ResourceHelper.getId("adDescTextView"));
		moreButton = findViewById(ResourceHelper.getId("moreBtn"));
		yesButton = findViewById(ResourceHelper.getId("yesBtn"));
		noButton = findViewById(ResourceHelper.getId("noBtn"));

        if (triangleImageView != null) {
            triangleImageView.setImageResource(ResourceHelper.getDrawable(LayoutNames.getTriangleDrawableName()));
        }

        if (adIconImageView != null) {
            // When the layout also has an ad image, adData.res is overwritten below with the main
            // image name, so the later value is what the events carry.
            if (adData != null) {
                adData.res = adData.icon;
            }

            AdGlobals.getImageLoader().load(adData.iconurl, adIconImageView);
        }

        if (adImageView != null) {
            if (adData != null && imageInfo != null) {
                adData.res = imageInfo.image;
            }

            // The URL is built from the global image host, the settings channel and the image
            // name.
            String url = ImageUrlBuilder.build(AdGlobals.imageHost, AdGlobals.getSettings().getChannel(), this.imageInfo.image);
            AdGlobals.getImageLoader().load(url, adImageView);

            adImageView.setOnClickListener(new InterstitialAdClickListener(this));

            // Fits a 480x854 image inside 80% width by 90% height. Example on 1080x1920: the box
            // is 864x1728 with a ratio of 0.5, below 0.5620609, so width limits; scale is 1.8 and
            // the view becomes 864x1537.
            if ("car_interstitial_p_p_2".equals(layoutName)) {
                ViewGroup.LayoutParams params = adImageView.getLayoutParams();

                int width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8f);
                int height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.9f);

                float scale = 1;
                if (0.5620609f < width * 1.0f / (height * 1.0f)) {
                    scale = height * 1.0f / 854;
                } else {
                    scale = width * 1.0f / 480;
                }

                params.width = (int) (480f * scale);
                params.height = (int) (854f * scale);

            } else if ("car_interstitial_l_l_1".equals(layoutName)) {
                ViewGroup.LayoutParams params = adImageView.getLayoutParams();

                int width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.9f);
                int height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.9f);

                float scale = 1;
                if (2.048f < width * 1.0f / (height * 1.0f)) {
                    scale = height * 1.0f / 500;
                } else {
                    scale = width * 1.0f / 1024;
                }

                params.width = (int) (1024f * scale);
                params.height = (int) (500f * scale);
            } else if ("car_interstitial_l_p_1".equals(layoutName)) {
                ViewGroup.LayoutParams params = adImageView.getLayoutParams();

                int width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.4f);
                int height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.9f);

                float scale = 1;
                if (0.5620609f < width * 1.0f / (height * 1.0f)) {
                    scale = height * 1.0f / 854;
                } else {
                    scale = width * 1.0f / 480;
                }

                params.width = (int) (480f * scale);
                params.height = (int) (854f * scale);
            }
        }

        if (titleTextView != null) {
            titleTextView.setText(adData.title);
        }

        if (descTextView != null) {
            descTextView.setText(adData.ldesc);
        }

        // The close button closes at once, bypassing the delay that No and back wait for.
        if (closeButton != null) {
            closeButton.setOnClickListener(new InterstitialCloseClickListener(this));
        }

        // More stays visible and opens the privacy screen only when the consent manager allows it;
        // otherwise it is set to GONE.
        if (moreButton != null) {
            moreButton.setVisibility(View.VISIBLE);
            if (ConsentManager.getInstance().isAllowed()) {
                moreButton.setOnClickListener(new InterstitialMoreClickListener(this));
            } else {
                moreButton.setVisibility(View.GONE);
            }
        }

        if (yesButton != null) {
			yesButton.setOnClickListener(new InterstitialYesClickListener(this));
		}

		if (noButton != null) {
			noButton.setOnClickListener(new InterstitialNoClickListener(this));
		}

        // onAdShow fires inside showAd, after the manager's readiness check and before show().
        if (listener != null) {
            listener.onAdShow();
        }

        // The whole ad layout counts as an ad click; taps on child views that have their own
        // listeners go to those listeners instead.
        if (adLayout != null) {
            adLayout.setOnClickListener(new InterstitialLayoutClickListener(this));
        }

        // Reached only once a layout is set and its views are wired, so the caller may now call
        // show().
        return true;
	}

	/**
	 * The comparison is strictly greater: with a 3000 ms delay, a close at exactly 3000 ms is
	 * refused and one at 3001 ms is allowed.
	 */
	private boolean isDelayPassed() {
		long now = System.currentTimeMillis();
		return now - startTime > delayMillis;
	}

	/**
	 * Opens the ad through AdClickHandler with the current slot, then notifies the listener and
	 * records a click; the dialog is not dismissed.
	 */
	final void onAdClicked() {

		AdClickHandler.handle(this.getContext(), this.adData, AdGlobals.adSlot);
		
		if (this.listener != null) {
			this.listener.onAdClick();
		}

        if (this.clickTrackingEnabled) {
            EventTracker.getInstance().track(null, AdGlobals.adSlot, "click", adData);
        }
	}

    /**
     * Reads the integer "self" setting of the current slot into selfSetting, and leaves it
     * unchanged when the slot has no config.
     */
    public void loadSelfSetting() {
        AdConfig config = ConfigManager.getInstance().getAdConfig(AdGlobals.adSlot);
        if (config != null) {
            selfSetting = config.getInt("self");
        }
    }

    /**
     * Before the delay passes, the request is only logged and the dialog stays open; afterwards
     * the listener gets onAdClose before the dismiss.
     */
    private void closeIfAllowed() {
        if (isDelayPassed()) {
            if (this.listener != null) {
                this.listener.onAdClose();
            }
            this.dismiss();
        } else {
            LogUtils.log("self", AdGlobals.adSlot, "delay no close");
        }
    }

    final void openPrivacy() {
        ConsentManager.getInstance().showPrivacy(context);
    }

    final void onCloseClicked() {
        closeIfAllowed();
    }

    /**
     * Never calls super, so back never dismisses on its own. A configured delay of -1 makes back
     * do nothing, and any other value goes through the delay check.
     */
    @Override
    public void onBackPressed() {
        if (ConfigManager.getInstance().interstitialDelaySeconds != -1) {
            closeIfAllowed();
        }
    }
}
