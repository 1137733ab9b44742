// Stand-in for PictureSelector v3's OnExternalPreviewEventListener (com.luck.picture.lib.interfaces).
package com.luck.picture.lib.interfaces;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

public interface OnExternalPreviewEventListener {
    /** The media at position was deleted in the preview. */
    void onPreviewDelete(int position);

    /** Long press on a previewed media; true means the caller handled it. */
    boolean onLongPressDownload(Context context, LocalMedia media);
}
