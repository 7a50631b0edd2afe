/*
 * Callbacks for one SDK ad: load success with the ad, or no ad found, then shown, clicked and
 * closed.
 */
package com.car.racing;

import com.car.racing.model.AdBase;

/**
 * Events of one ad shown by the SDK.
 */
public interface AdListener {
    void adClicked();

    void adShown(AdBase adBase);

    void adClosed(AdBase adBase);

    void adLoadSucceeded(AdBase adBase);

    void noAdFound();
}
