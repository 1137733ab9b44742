/*
 * Adds onFailed(String) to the callbacks it inherits from OnFileCopyCallBack.
 */
package com.belvalor.sdk;

import com.belvalor.sdk.utils.OnFileCopyCallBack;

/**
 * 初始化回调
 */
public interface OnInitDataCallBack extends OnFileCopyCallBack {
    void onFailed(String msg);
}
