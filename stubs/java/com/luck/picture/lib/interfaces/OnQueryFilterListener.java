// Stand-in for PictureSelector v3's OnQueryFilterListener (com.luck.picture.lib.interfaces): true drops the media.
package com.luck.picture.lib.interfaces;

import com.luck.picture.lib.entity.LocalMedia;

public interface OnQueryFilterListener {
    boolean onFilter(LocalMedia media);
}
