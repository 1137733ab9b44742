package com.belvalor.sdk;

/**
 * Stand-in for the ad SDK's show-result callback (the SDK can't be had): the type of {@code AdManager}'s native show
 * methods, none of whose members the app calls.
 */
public interface OnAdShowResult {
}
