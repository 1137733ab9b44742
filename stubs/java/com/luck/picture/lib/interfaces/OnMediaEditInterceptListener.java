// Stand-in for PictureSelector v3's OnMediaEditInterceptListener (com.luck.picture.lib.interfaces): starts the
// caller's editor (crop) for one media from the given fragment; the result comes back under requestCode.
package com.luck.picture.lib.interfaces;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

public interface OnMediaEditInterceptListener {
    void onStartMediaEdit(Fragment fragment, LocalMedia currentLocalMedia, int requestCode);
}
