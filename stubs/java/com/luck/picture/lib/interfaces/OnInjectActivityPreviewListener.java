// Stand-in for PictureSelector v3's OnInjectActivityPreviewListener (com.luck.picture.lib.interfaces): supplies the
// preview fragment for the external preview.
package com.luck.picture.lib.interfaces;

import com.luck.picture.lib.PictureSelectorPreviewFragment;

public interface OnInjectActivityPreviewListener {
    PictureSelectorPreviewFragment onInjectPreviewFragment();
}
