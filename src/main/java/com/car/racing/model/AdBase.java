package com.car.racing.model;

/**
 * One ad that the SDK reports to an AdListener.
 */
public class AdBase {
}
