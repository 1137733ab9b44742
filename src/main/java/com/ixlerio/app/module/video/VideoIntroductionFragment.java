package com.ixlerio.app.module.video;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.dialog.MultiCallback;
import app.model.container.VideoInfo;
import app.usergame.AttentionAdapter;

import com.ixlerio.app.R;

/**
 * A video's introduction: title, author, play count, description and the related videos.
 */
public class VideoIntroductionFragment extends BaseFragment {
    public VideoInfo videoInfo;
    /** The related videos; their long-click listener is app.dialog.MultiCallback's. */
    public AttentionAdapter relatesAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_introduction;
    }

    @Override
    public void loadData() {
        if (videoInfo != null) {
            show(videoInfo);
        }
    }

    /** Shows the details VideoDetailsActivity loaded. */
    public final void show(VideoInfo info) {
        videoInfo = info;
        View view = getView();
        if (view == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.item_title)).setText(info.title);
        ((TextView) view.findViewById(R.id.item_author)).setText(info.author);
        ((TextView) view.findViewById(R.id.video_play)).setText(getString(R.string.video_play_count, info.play));
        ((TextView) view.findViewById(R.id.video_desc)).setText(info.desc);
        if (info.relates != null) {
            RecyclerView relates = view.findViewById(R.id.recycle);
            relates.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            relatesAdapter = new AttentionAdapter(relates, info.relates);
            relatesAdapter.longClickListener = new MultiCallback(2, this, null);
            relates.setAdapter(relatesAdapter);
        }
    }
}
