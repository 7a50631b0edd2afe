/*
 * Fetches images by URL on one background thread and caches the decoded bitmaps by URL for the
 * life of the process. load shows one image in a view; fetchAll prefetches a set of images and
 * reports only full success.
 */
package ads.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches images (http: or file:) on a background thread and keeps them.
 */
public class ImageLoader {

    private final Map<String, Bitmap> bitmaps = new ConcurrentHashMap<>();
    /**
     * A single thread runs jobs in order, so a view load queued after a prefetch finds its bitmap
     * already cached.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Fetches url in the background and sets it on imageView on the UI thread. */
    public void load(final String url, final ImageView imageView) {
        executor.execute(() -> {
            final Bitmap bitmap = fetch(url);
            if (bitmap != null) {
                // The view is touched only on the main thread. A failed fetch leaves the view
                // unchanged.
                new Handler(Looper.getMainLooper()).post(() -> imageView.setImageBitmap(bitmap));
            }
        });
    }

    /** Fetches all urls in the background, then runs whenAll if every one was fetched. */
    void fetchAll(final Iterable<String> urls, final Runnable whenAll) {
        executor.execute(() -> {
            boolean all = true;
            for (String url : urls) {
                // &= does not short-circuit, so every URL is still fetched and cached after a
                // failure. An empty list leaves the result true.
                all &= fetch(url) != null;
            }
            if (all) {
                whenAll.run();
            }
        });
    }

    private Bitmap fetch(String url) {
        Bitmap bitmap = bitmaps.get(url);
        if (bitmap == null) {
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                LogUtils.error("image " + url, e);
            }
            // Failures are not cached, so the next request for that URL retries.
            if (bitmap != null) {
                bitmaps.put(url, bitmap);
            }
        }
        return bitmap;
    }
}
