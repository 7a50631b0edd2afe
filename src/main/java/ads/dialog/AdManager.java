/*
 * Turns the config's selfAds array into SelfAdData entries keyed by slot and type, and queues
 * every image of each ad on the shared image loader. An ad counts as ready only once all its
 * images are fetched, which callers check with isLoadImages.
 */
package ads.dialog;

import com.car.racing.model.SelfAdData;
import com.car.racing.model.SelfImageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The self ads from the ad config, by slot and placement type ("exit", "interstitial").
 */
public class AdManager {
    private static final AdManager instance = new AdManager();

    private final Map<String, SelfAdData> ads = new HashMap<>();

    public static AdManager getInstance() {
        return instance;
    }

    /** Reads the self ads and starts fetching their images. */
    public void load(JSONObject config) {
        // A reload replaces all ads. Loading "{}" leaves none, so every lookup then returns null.
        ads.clear();
        JSONArray list = config.optJSONArray("selfAds");
        // Read only when there are ads. A null channel becomes a literal "null" path segment.
        String channel = list == null ? null : AdGlobals.getSettings().getChannel();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject ad = list.optJSONObject(i);
            final SelfAdData data = new SelfAdData();
            data.title = ad.optString("title");
            data.ldesc = ad.optString("ldesc");
            data.icon = ad.optString("icon");
            data.iconurl = ad.optString("iconurl");
            data.pkg = ad.optString("pkg");
            readImages(ad.optJSONArray("images"), data.images);
            readImages(ad.optJSONArray("exitImages"), data.exitImages);
            // The key looks like "main/interstitial". A later entry with the same slot and type
            // replaces the earlier one.
            ads.put(ad.optString("slot") + "/" + ad.optString("type"), data);

            List<String> urls = new ArrayList<>();
            for (SelfImageInfo info : data.images) {
                urls.add(ImageUrlBuilder.build(AdGlobals.imageHost, channel, info.image));
            }
            for (SelfImageInfo info : data.exitImages) {
                urls.add(ImageUrlBuilder.build(AdGlobals.imageHost, channel, info.image));
            }
            // The flag is set only when every fetch succeeds. An ad without images is marked ready
            // at once.
            AdGlobals.getImageLoader().fetchAll(urls, () -> data.setLoadImages(true));
        }
    }

    private static void readImages(JSONArray array, List<SelfImageInfo> into) {
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject image = array.optJSONObject(i);
            into.add(new SelfImageInfo(image.optString("image"), image.optString("type")));
        }
    }

    public SelfAdData getSelfAdData(String slot, String type) {
        return ads.get(slot + "/" + type);
    }
}
