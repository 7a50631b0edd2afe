/*
 * Fixed resource names that the dialogs resolve through ResourceHelper. They cover exit and
 * interstitial layouts per screen orientation and image type, a separate interstitial set for
 * home, a default exit layout and the triangle drawable. Each name puts the orientation letter
 * first and the image letter second, as car_interstitial_l_p_1 from
 * getLandscapeInterstitialPortraitLayout shows.
 */
package ads.dialog;

/**
 * The names of the dialogs' layouts and drawables. Self-ad layouts are named by orientation and
 * image type: l (landscape), s (square), p (portrait).
 */
public class LayoutNames {
    /**
     * Has the tip text and no ad image view, as the exit tests check.
     */
    public static String getDefaultExitLayout() {
        return "car_exit_default";
    }

    /**
     * Exit layouts exist for landscape large and small images only; there is no landscape portrait
     * exit name.
     */
    public static String getLandscapeExitLargeLayout() {
        return "car_exit_l_l_1";
    }

    public static String getLandscapeExitSmallLayout() {
        return "car_exit_l_s_1";
    }

    public static String getPortraitExitLargeLayout() {
        return "car_exit_p_l_1";
    }

    public static String getPortraitExitPortraitLayout() {
        return "car_exit_p_p_1";
    }

    public static String getPortraitExitSmallLayout() {
        return "car_exit_p_s_1";
    }

    /**
     * This is a drawable name, so resolve it with ResourceHelper.getDrawable.
     */
    public static String getTriangleDrawableName() {
        return "car_triangle";
    }

    public static String getLandscapeInterstitialLargeLayout() {
        return "car_interstitial_l_l_1";
    }

    public static String getLandscapeInterstitialSmallLayout() {
        return "car_interstitial_l_s_1";
    }

    public static String getLandscapeInterstitialPortraitLayout() {
        return "car_interstitial_l_p_1";
    }

    public static String getPortraitInterstitialLargeLayout() {
        return "car_interstitial_p_l_1";
    }

    public static String getPortraitInterstitialSmallLayout() {
        return "car_interstitial_p_s_1";
    }

    public static String getPortraitInterstitialPortraitLayout() {
        // The only name that ends in _2 rather than _1.
        return "car_interstitial_p_p_2";
    }

    /**
     * Home has its own six interstitial names, and the tests show these carry a no button instead
     * of close.
     */
    public static String getHomeLandscapeInterstitialLargeLayout() {
        return "car_interstitial_home_l_l_1";
    }

    public static String getHomeLandscapeInterstitialSmallLayout() {
        return "car_interstitial_home_l_s_1";
    }

    public static String getHomeLandscapeInterstitialPortraitLayout() {
        return "car_interstitial_home_l_p_1";
    }

    public static String getHomePortraitInterstitialLargeLayout() {
        return "car_interstitial_home_p_l_1";
    }

    public static String getHomePortraitInterstitialSmallLayout() {
        return "car_interstitial_home_p_s_1";
    }

    public static String getHomePortraitInterstitialPortraitLayout() {
        return "car_interstitial_home_p_p_1";
    }
}
