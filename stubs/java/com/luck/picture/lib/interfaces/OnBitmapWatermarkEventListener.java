// Stand-in for PictureSelector v3's OnBitmapWatermarkEventListener (com.luck.picture.lib.interfaces): adds a
// watermark to a chosen media; call gets (source, watermarked path), an empty or null path meaning none.
package com.luck.picture.lib.interfaces;

import android.content.Context;

public interface OnBitmapWatermarkEventListener {
    void onAddBitmapWatermark(Context context, String srcPath, String mimeType, OnKeyValueResultCallbackListener call);
}
