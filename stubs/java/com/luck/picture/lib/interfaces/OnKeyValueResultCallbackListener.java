// Stand-in for PictureSelector v3's OnKeyValueResultCallbackListener (com.luck.picture.lib.interfaces).
package com.luck.picture.lib.interfaces;

public interface OnKeyValueResultCallbackListener {
    void onCallback(String srcPath, String resultPath);
}
