/*
 * Shows the messages of one feedback thread as a conversation. Each row fills either a "self" part
 * or an "others" part, each with a device line and either text or an image. attachItemListeners
 * picks the side for each message by comparing its sender against selfInfo. It then shows that
 * side's views and hides the other side's. Both avatars are loaded once per holder in its
 * constructor. Image messages are loaded through the activity field, and each image gets a click
 * listener that carries the URL built for it.
 */
package app.feedback;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.feedback.FeedbackInfo;
import com.ixlerio.app.entity.feedback.FeedbackMsgInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wang.avi.AVLoadingIndicatorView;

import app.config.AppConstants;
import app.library.recycler.ItemClickAdapter;

import java.util.List;

public final class FeedbackMsgAdapter extends ItemClickAdapter {
    /**
     * Held as passed; getItemCount and binding read it directly, so positions index into the
     * caller's list.
     */
    public final List<FeedbackMsgInfo.ListBean> items;
    /**
     * Both infos supply the avatars loaded in each holder. selfInfo also supplies the uid and
     * device UUID that decide which messages are the viewer's own.
     */
    public final FeedbackInfo.Bean selfInfo;
    public final FeedbackInfo.Bean otherInfo;
    /**
     * Starts null and is read only by the image branches of attachItemListeners. It must be set
     * before any type 1 message is bound, because it is passed to Glide.with.
     */
    public Activity activity = null;


    public FeedbackMsgAdapter(RecyclerView recyclerView, List<FeedbackMsgInfo.ListBean> items, FeedbackInfo.Bean selfInfo, FeedbackInfo.Bean otherInfo) {
        super(recyclerView);
        this.items = items;
        this.selfInfo = selfInfo;
        this.otherInfo = otherInfo;
    }

    @Override
    public final void attachItemListeners(int position, final ItemHolder vh) {
        if (vh instanceof FeedbackMsgViewHolder) {
            FeedbackMsgViewHolder viewHolder = (FeedbackMsgViewHolder) vh;
            FeedbackMsgInfo.ListBean item = items.get(position);

            // If selfInfo's uid is not 1, a message counts as own when its fromUid matches, or
            // when its fromUid is 0 and its device UUID equals selfInfo's. If the uid is 1, only
            // an exact fromUid match counts. For example, with uid 57 a message with fromUid 0 and
            // a matching UUID is own, while with uid 1 the same message goes to the others side.
            boolean isSelf = selfInfo.getUid() != 1 ?
                    (selfInfo.getUid() == item.getFromUid() || (item.getFromUid() == 0 && selfInfo.getDeviceUUID().equals(item.getDeviceUUID()))) :
                    selfInfo.getUid() == item.getFromUid();


            // Both sides get their visibility set on every bind, because a recycled holder may
            // still show the previous row's layout.
            if (isSelf) {
                viewHolder.othersAvatar.setVisibility(View.INVISIBLE);
                viewHolder.othersLayout.setVisibility(View.GONE);
                viewHolder.selfAvatar.setVisibility(View.VISIBLE);
                viewHolder.selfLayout.setVisibility(View.VISIBLE);

                String msg = item.getMsg();
                viewHolder.selfMessage.setText(msg);
                String deviceInfo;
                // Formats the device line from brand, model, OS version and app version through
                // the resource's format arguments.
                deviceInfo = context.getString(R.string.feedback_msg_device_info, item.getBrand(), item.getModel(), item.getOSVersion(), item.getAppVersion());
                viewHolder.selfDevice.setText(deviceInfo);

                // Type 0 is text and type 1 is an image. Any other type leaves the message and
                // image visibility as the recycled holder last had it.
                switch (item.getMsgType()) {
                    case 0: {
                        viewHolder.selfMessage.setVisibility(View.VISIBLE);
                        viewHolder.selfImage.setVisibility(View.GONE);
                        viewHolder.selfMessage.setText(item.getMsg());
                    }
                    break;
                    case 1: {
                        viewHolder.selfMessage.setVisibility(View.GONE);
                        viewHolder.selfImage.setVisibility(View.VISIBLE);
                        String url = "";
                        // id 为 0 时 msg 本身即为地址
                        if (item.getId() == 0) {
                            url = item.getMsg();
                        } else {
                            // For example, a non-zero id with msg "a.png" loads IMAGE_URL_PREFIX
                            // followed by "a.png".
                            url = AppConstants.IMAGE_URL_PREFIX + item.getMsg();
                        }
                        Glide.with(activity)
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.anim_avatar_loading)
                                .dontAnimate()
                                .into(viewHolder.selfImage);
                        // A new listener is attached on every bind, so a tap uses this row's URL
                        // rather than one from the holder's previous row.
                        viewHolder.selfImage.setOnClickListener(new SelfImageClickListener(this, url));
                    }
                    break;
                    default:
                        break;
                }
            } else {
                viewHolder.selfAvatar.setVisibility(View.INVISIBLE);
                viewHolder.selfLayout.setVisibility(View.GONE);
                viewHolder.othersAvatar.setVisibility(View.VISIBLE);
                viewHolder.othersLayout.setVisibility(View.VISIBLE);
                String deviceInfo;
                // Same device-line format as the self side, written into the others view.
                deviceInfo = context.getString(R.string.feedback_msg_device_info, item.getBrand(), item.getModel(), item.getOSVersion(), item.getAppVersion());
                viewHolder.othersDevice.setText(deviceInfo);


                switch (item.getMsgType()) {
                    case 0: {
                        viewHolder.othersMessage.setVisibility(View.VISIBLE);
                        viewHolder.othersImage.setVisibility(View.GONE);
                        viewHolder.othersMessage.setText(item.getMsg());
                        // An empty or null body with status 4 or higher shows the loading
                        // indicator. For example, an empty body with status 4 shows it, status 3
                        // hides it, and any non-empty text hides it.
                        if (TextUtils.isEmpty(item.getMsg()) && item.getStatus() >= 4) {
                            viewHolder.loadingIndicator.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.loadingIndicator.setVisibility(View.GONE);
                        }
                    }
                    break;
                    case 1: {
                        viewHolder.othersMessage.setVisibility(View.GONE);
                        viewHolder.othersImage.setVisibility(View.VISIBLE);
                        String url = "";
                        // id 为 0 时 msg 本身即为地址
                        if (item.getId() == 0) {
                            url = item.getMsg();
                        } else {
                            // Same URL rule as the self branch: the raw msg when the id is 0,
                            // otherwise prefixed.
                            url = AppConstants.IMAGE_URL_PREFIX + item.getMsg();
                        }
                        Glide.with(activity)
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.anim_avatar_loading)
                                .dontAnimate()
                                .into(viewHolder.othersImage);
                        // Rebuilt on each bind for the same reason as the self image listener.
                        viewHolder.othersImage.setOnClickListener(new OthersImageClickListener(this, url));
                    }
                    break;
                    default:
                        break;
                }

            }
        }

        // The base implementation runs after this row's views are set.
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
        // context has to be assigned before the holder is built, because the FeedbackMsgViewHolder
        // constructor passes it to Glide.
        return new FeedbackMsgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback_msg, p0, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        attachItemListeners(position, (ItemHolder) holder);
    }

    /**
     * Field lookups run after super(view), so they search the inflated item_feedback_msg row, and
     * every id must exist in that layout.
     */
    public final class FeedbackMsgViewHolder extends ItemHolder {
        public final ImageView othersAvatar = findViewById(R.id.item_avatar_others);
        public final TextView othersMessage = findViewById(R.id.tv_msg_others);
        public final TextView othersDevice = findViewById(R.id.tv_device_others);
        public final ImageView selfAvatar = findViewById(R.id.item_avatar_self);
        public final TextView selfMessage = findViewById(R.id.tv_msg_self);
        public final TextView selfDevice = findViewById(R.id.tv_device_self);
        public final RelativeLayout othersLayout = findViewById(R.id.layout_others);
        public final RelativeLayout selfLayout = findViewById(R.id.layout_self);
        public final ImageView selfImage = findViewById(R.id.iv_img_self);
        public final ImageView othersImage = findViewById(R.id.iv_img_others);
        public final AVLoadingIndicatorView loadingIndicator = findViewById(R.id.loading_indicator);

        public FeedbackMsgViewHolder(View view) {
            super(view);
            // Avatars load here once per holder rather than on every bind, since every row in the
            // thread shares the same two participants.
            Glide.with(context)
                    .load(otherInfo.getAvatar())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_user_line)
                    .into(othersAvatar);

            Glide.with(context)
                    .load(selfInfo.getAvatar())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_user_line)
                    .into(selfAvatar);
        }
    }
}
