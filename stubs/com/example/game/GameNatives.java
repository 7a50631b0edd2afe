/*
 * While shadowed, these @Implementation bodies replace OpMain's native methods, so each native
 * call becomes a GameNative log line.
 */
package com.example.game;

import android.util.Log;

import com.plugin.op.OpMain;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library: OpMain's native methods as a Robolectric shadow (named in
 * robolectric.properties), those that OpMain calls. Each logs what it was given.
 */
@Implements(OpMain.class)
public class GameNatives {
    private static final String TAG = "GameNative";

    @Implementation
    public static void exitApp() {
        Log.i(TAG, "exitApp");
    }

    @Implementation
    public static void coinsReward(int coins) {
        Log.i(TAG, "coinsReward " + coins);
    }
}
