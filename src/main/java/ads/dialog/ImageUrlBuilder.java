/*
 * Joins the parts with slashes, e.g. host file:/h, channel play and image ad.png give
 * file:/h/play/ad.png.
 */
package ads.dialog;

/**
 * Self-ad images are served at host/channel/image.
 */
public class ImageUrlBuilder {
    public static String build(String host, String channel, String image) {
        return host + "/" + channel + "/" + image;
    }
}
