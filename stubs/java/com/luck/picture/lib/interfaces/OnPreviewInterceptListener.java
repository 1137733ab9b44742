// Stand-in for PictureSelector v3's OnPreviewInterceptListener (com.luck.picture.lib.interfaces): opens the caller's
// own preview in place of the picker's.
package com.luck.picture.lib.interfaces;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public interface OnPreviewInterceptListener {
    /**
     * mCurrentBucketId is the album's index in the picker's album list (0 = all media), bucketId its MediaStore
     * bucket id and displayBucketDirectory its name; isBottomPreview is true when the preview shows the chosen media
     * (the bottom bar's preview button) instead of the album.
     */
    void onPreview(Context context, int position, int totalNum, int mCurrentBucketId, long bucketId,
                   String displayBucketDirectory, boolean isBottomPreview, ArrayList<LocalMedia> data,
                   boolean isExternalPreview);
}
