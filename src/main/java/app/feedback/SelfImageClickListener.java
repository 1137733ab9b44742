package app.feedback;

import android.content.Intent;
import android.view.View;

import com.ixlerio.app.module.feedback.FeedbackPictureActivity;

/**
 * A tap on an image message of the self side: shows the picture at url in FeedbackPictureActivity.
 */
public final class SelfImageClickListener implements View.OnClickListener {
    public final FeedbackMsgAdapter adapter;
    public final String url;

    public SelfImageClickListener(FeedbackMsgAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, FeedbackPictureActivity.class);
        intent.putExtra("extra_img_url", url);
        adapter.activity.startActivity(intent);
    }
}
