/*
 * Plain holder filled from one images or exitImages entry. The type is kept as given, so an
 * unknown letter passes through.
 */
package com.car.racing.model;

/**
 * One image of a self ad: its file name and its shape, "l" (landscape), "s" (square) or "p"
 * (portrait).
 */
public class SelfImageInfo {
    public String image;
    public String type;

    public SelfImageInfo(String image, String type) {
        this.image = image;
        this.type = type;
    }
}
