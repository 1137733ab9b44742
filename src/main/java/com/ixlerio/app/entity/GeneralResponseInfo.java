package com.ixlerio.app.entity;

import androidx.annotation.NonNull;

/**
 * A reply that only says whether the server took the request: code 1 yes, anything else no.
 */
public class GeneralResponseInfo {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @NonNull
    @Override
    public String toString() {
        return "GeneralResponseInfo{" + "code=" + code + '}';
    }
}
