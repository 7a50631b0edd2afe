/*
 * Every call only logs under the Billing tag, in the form the tests match line for line.
 */
package com.common.utils;

import android.util.Log;

/**
 * Stand-in for Google Play billing. It keeps the key and the skus, and never completes a purchase:
 * every purchase answers unpaid.
 */
public class GooglePlayBillingUtil {
    private static final String TAG = "Billing";
    private static final GooglePlayBillingUtil instance = new GooglePlayBillingUtil();

    private String base64Key;
    private String skus;

    public static GooglePlayBillingUtil getInstance() {
        return instance;
    }

    public void init(String base64Key, String skus) {
        Log.i(TAG, "init skus " + skus);
        this.base64Key = base64Key;
        this.skus = skus;
    }

    public void callLaunchPurchaseFlow(String productId) {
        Log.i(TAG, "callLaunchPurchaseFlow " + productId + ": unpaid");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }
}
