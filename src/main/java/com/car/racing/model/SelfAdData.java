/*
 * One self ad as AdManager parsed it. It picks a random image for an interstitial or for the exit
 * dialog, and carries the flag that all its images are fetched.
 */
package com.car.racing.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * An in-house ad for another app: its texts, its icon, and the images shown in interstitials and in
 * the exit dialog.
 */
public class SelfAdData {
    public String title;
    public String ldesc;
    public String icon;
    public String iconurl;
    /** The asset last shown, reported with the show and click events. */
    public String res;
    /** The advertised app's package. */
    public String pkg;
    public List<SelfImageInfo> images = new ArrayList<>();
    public List<SelfImageInfo> exitImages = new ArrayList<>();
    /**
     * Marked volatile because the image loader's thread sets it and the UI thread reads it.
     */
    private volatile boolean loadImages;

    public SelfImageInfo getRandomImage() {
        return random(images);
    }

    public SelfImageInfo getRandomImageByExit() {
        return random(exitImages);
    }

    private static SelfImageInfo random(List<SelfImageInfo> list) {
        // Returns null for an empty list; otherwise it picks uniformly over all indexes.
        return list.isEmpty() ? null : list.get(new Random().nextInt(list.size()));
    }

    /** True once all images were fetched. */
    public boolean isLoadImages() {
        return loadImages;
    }

    public void setLoadImages(boolean loadImages) {
        this.loadImages = loadImages;
    }
}
