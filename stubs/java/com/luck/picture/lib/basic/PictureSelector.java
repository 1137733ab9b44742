// Stand-in for PictureSelector v3's PictureSelector (com.luck.picture.lib.basic): opens the picker or the preview and
// reads the picker's result from the returned Intent.
package com.luck.picture.lib.basic;

import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public final class PictureSelector {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private final Context context;

    private PictureSelector(Context context) {
        this.context = context;
    }

    public static PictureSelector create(Context context) {
        return new PictureSelector(context);
    }

    Context getContext() {
        return context;
    }

    /**
     * The picker for the given SelectMimeType.
     */
    public PictureSelectionModel openGallery(int selectMimeType) {
        return new PictureSelectionModel(this, selectMimeType);
    }

    public PictureSelectionPreviewModel openPreview() {
        return new PictureSelectionPreviewModel(this);
    }

    /**
     * The chosen media in a picker result Intent; empty when there are none.
     */
    public static ArrayList<LocalMedia> obtainSelectorList(Intent data) {
        ArrayList<LocalMedia> list = data == null ? null : data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        return list != null ? list : new ArrayList<>();
    }
}
