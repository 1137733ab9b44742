/*
 * Names Luban's output files with a generated "CMP_" name that keeps the source extension, or uses
 * .jpg when there is none.
 */
package com.ixlerio.app.module.home.node;

import com.luck.picture.lib.utils.DateUtils;

import top.zibin.luban.OnRenameListener;

public final class RenameListener implements OnRenameListener {
    @Override
    public String rename(String filePath) {
        // A dot counts only if it comes after the last slash. For example, "/a.b/photo" has no
        // extension and gets .jpg, while "/x/p.png" keeps ".png".
        int extIndex = filePath.lastIndexOf(".");
        String extension = extIndex == -1 || extIndex < filePath.lastIndexOf('/') ? ".jpg" : filePath.substring(extIndex);
        return DateUtils.getCreateFileName("CMP_") + extension;
    }
}
