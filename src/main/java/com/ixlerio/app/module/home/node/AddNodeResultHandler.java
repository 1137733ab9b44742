package com.ixlerio.app.module.home.node;

import android.view.View;

import com.bumptech.glide.Glide;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeIdResponseInfo;
import com.ixlerio.app.entity.node.NodeMetaResponseInfo;

import java.io.File;
import java.io.IOException;

import app.util.FileUtils2;
import okhttp3.ResponseBody;
import rx.functions.Action1;

/**
 * Results of AddNodeActivity's node requests; type picks the handling: 2 the downloaded watermark
 * (path, watermark), 3 the sign-in answer (nickname, avatar sent with it).
 */
public final class AddNodeResultHandler implements Action1 {
    public final AddNodeActivity activity;
    public final int type;
    public final Object first;
    public final Object second;

    public AddNodeResultHandler(AddNodeActivity activity, int type, Object first, Object second) {
        this.activity = activity;
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void call(Object o) {
        AddNodeActivity activity = this.activity;
        activity.setLoading(false);
        if (type == 2) {
            // The watermark is kept in the app's files, one per node host, and the node keeps its
            // local path and placement for the news editor.
            NodeMetaResponseInfo.Watermark watermark = (NodeMetaResponseInfo.Watermark) second;
            File file = new File(activity.getFilesDir(), "watermark/" + activity.host + "_" + new File((String) first).getName());
            try {
                FileUtils2.writeBytes(file.getPath(), ((ResponseBody) o).bytes());
            } catch (IOException e) {
                activity.tv_result.setVisibility(View.VISIBLE);
                activity.tv_result.setText(String.valueOf(e.getMessage()));
                return;
            }
            activity.node.setWatermarkLocalPath(file.getPath());
            activity.node.setWatermarkPosition(watermark.position);
            activity.node.setWatermarkOffsetX(watermark.offsetX);
            activity.node.setWatermarkOffsetY(watermark.offsetY);
            Glide.with(activity).load(file).dontAnimate().into(activity.iv_watermark);
            Glide.with(activity).load(file).dontAnimate().into(activity.iv_watermark_preview_icon);
        } else {
            // The node answers with the uid of this device's session id; 0 means it refused.
            int uid = ((NodeIdResponseInfo) o).id;
            if (uid <= 0) {
                activity.tv_result.setVisibility(View.VISIBLE);
                activity.tv_result.setText(R.string.uid_cannot_be_zero);
                return;
            }
            activity.node.setUid(uid);
            activity.node.setNickname((String) first);
            activity.node.setAvatarLocal((String) second);
            activity.showUserInfo();
            activity.fetchNode();
        }
    }
}
