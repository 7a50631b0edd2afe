/*
 * Every call, static or not, goes through log, so the launch value at the moment of the call
 * decides whether the off prefix appears.
 */
package com.common.utils;

import android.util.Log;

/**
 * Stand-in for Play Games sign-in, leaderboards and achievements: it only logs each call, and that
 * Play Games is off while launch is false.
 */
public class GooglePlaySocial {
    private static final String TAG = "PlayGames";
    private static final GooglePlaySocial instance = new GooglePlaySocial();

    public static boolean launch;

    private static void log(String call) {
        Log.i(TAG, launch ? call : "off: " + call);
    }

    public static GooglePlaySocial getInstance() {
        return instance;
    }

    public void init() {
        log("init");
    }

    public void clientConnet() {
        log("clientConnet");
    }

    public void clientDisconnect() {
        log("clientDisconnect");
    }

    public static void callSignOut() {
        log("callSignOut");
    }

    public static void callRank() {
        log("callRank");
    }

    public static void callAchievements() {
        log("callAchievements");
    }

    public static void callSubmitRankInfo(String ranking, int score) {
        log("callSubmitRankInfo " + ranking + " " + score);
    }

    public static void callAchievementsUnlock(String achievements) {
        log("callAchievementsUnlock " + achievements);
    }
}
