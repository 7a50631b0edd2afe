/*
 * Single callback that receives a context and a coin count.
 */
package com.car.racing;

import android.content.Context;

/**
 * Receives the coins of a task reward.
 */
public interface TaskActiveListener {
    void onReward(Context context, int coins);
}
