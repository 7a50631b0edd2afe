package ads.dialog;

import android.app.Activity;
import android.content.Context;

import com.car.racing.model.SelfAdData;

/**
 * Interstitial ad management class
 */
public class InterstitialManager {

	private Context context;
	private SelfAdData adData;
	private AdListener2 listener;
	private InterstitialDialog dialog;

	/**
	 * Constructor
	 * @param context
	 */
	public InterstitialManager(Context context) {
		this.context = context;
	}

    /**
     * Set ad data
     * @param adData
     */
	public void setAdData(SelfAdData adData) {
		this.adData = adData;
	}

	/**
	 * Show ad
	 */
	public void show(Context context, String source) {
		try {
			if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
				dialog = new InterstitialDialog(context, this.adData, this.listener, source);
				// showAd() must run before show() because it sets the content view.
				if (dialog != null && isAdReady() && dialog.showAd()) {
					dialog.show();
				}
			}
		} catch (Exception e) {
			LogUtils.error("Interstitial show e", e);
		}
	}

	/**
	 * Is ad ready to show
	 */
	public boolean isAdReady() {
		// Ready only when data exists and its images are loaded.
		return adData != null && adData.isLoadImages();
	}

	/**
	 * Set event listener
	 * @param listener
     */
	public void setListener(AdListener2 listener) {
		this.listener = listener;
	}

	/**
	 * Destory interstitial dialog
     */
	public void destroy() {
		try {
			// An open dialog is dismissed, also while the Activity is finishing.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			LogUtils.error("Interstitial destory e", e);
		}
	}
}
