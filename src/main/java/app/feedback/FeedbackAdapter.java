/*
 * Binds a list of feedback threads into RecyclerView rows, each showing a subject, a message
 * preview, a relative time, an avatar and a status icon. onCreateViewHolder inflates the row and
 * saves the parent's context. onBindViewHolder sends every bind through attachItemListeners, which
 * fills the holder's views and then calls the ItemClickAdapter base. The adapter reads the
 * caller's list directly, so the caller owns that list and must notify the adapter after changing
 * it.
 */
package app.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.application.IxleRioApplication;
import com.ixlerio.app.entity.feedback.FeedbackInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.library.recycler.ItemClickAdapter;
import app.util.DateUtil;

import java.util.List;

public final class FeedbackAdapter extends ItemClickAdapter {

    /**
     * Kept as passed, not copied, so getItemCount and binding always index into the caller's list.
     */
    public final List<FeedbackInfo.Bean> items;


    public FeedbackAdapter(RecyclerView recyclerView, List<FeedbackInfo.Bean> items) {
        super(recyclerView);
        this.items = items;
    }

    @Override
    public final void attachItemListeners(int position, final ItemHolder vh) {
        if (vh instanceof FeedbackViewHolder) {
            FeedbackViewHolder viewHolder = (FeedbackViewHolder) vh;
            FeedbackInfo.Bean item = items.get(position);

            viewHolder.subject.setText(item.getSubject());
            String msg = "";
            // Message type 1 shows a fixed string resource in place of the body, and every other
            // type shows the raw message text.
            if (item.getMsgType() == 1) {
                msg = IxleRioApplication.instance.getResources().getString(R.string.msg_type_img);
            } else {
                msg = item.getMsg();
            }
            viewHolder.message.setText(msg);
            // The timestamp goes through DateUtil.timeAgo, so the row shows a relative time rather
            // than a raw value.
            String time = DateUtil.timeAgo(item.getTimestamp());
            viewHolder.time.setText(time);

            // Uses the context saved in onCreateViewHolder, so a holder has to be created before
            // any bind. The placeholder drawable shows while the avatar loads.
            Glide.with(context)
                    .load(item.getAvatar())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_user_line)
                    .into(viewHolder.avatar);

            int statusId;
            // Status values below 3 get the clock icon and 3 or above get the lock icon; for
            // example, status 2 shows the clock while statuses 3 and 5 show the lock.
            if (item.getStatus() < 3) {// 待回复
                statusId = R.drawable.bangumi_timeline_clock;
            } else {//已关闭
                statusId = R.drawable.ic_player_locked_2;
            }
            viewHolder.status.setImageResource(statusId);


        }

        // The base implementation runs last, after this row's views have been set.
        super.attachItemListeners(position, vh);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p0, int p1) {
        // 创建 ViewHolder 对象
        context = p0.getContext();
        // The row is inflated without attaching it to the parent, because RecyclerView adds the
        // view itself.
        return new FeedbackViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback, p0, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        attachItemListeners(position, (ItemHolder) holder);
    }

    /**
     * Field initializers run after super(view) in the constructor, so each lookup happens once the
     * base holder has the inflated item_feedback row.
     */
    public final class FeedbackViewHolder extends ItemHolder {
        public final ImageView avatar = findViewById(R.id.item_image);
        public final TextView subject = findViewById(R.id.tv_subject);
        public final TextView message = findViewById(R.id.tv_msg);
        public final TextView time = findViewById(R.id.tv_time);
        public final ImageView status = findViewById(R.id.iv_status);

        public FeedbackViewHolder(View view) {
            super(view);
        }
    }
}
