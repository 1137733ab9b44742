package com.belvalor.sdk.utils;

/**
 * Stand-in for the ad SDK's file-copy callback (the SDK can't be had): the two callbacks that
 * {@code OnInitDataCallBack} inherits and {@code SDK} and {@code SplahActivty$3} override.
 */
public interface OnFileCopyCallBack {
    void onSuccess();

    void onFailed();
}
