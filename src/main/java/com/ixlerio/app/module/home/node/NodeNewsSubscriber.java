/*
 * Handles the news fragment's Rx callbacks and carousel taps in one class, with mode choosing the
 * role. Mode 1 clears the liked flag on an error, and mode 2 merges a loaded news bean into the
 * fragment's item and fills the text, avatar and carousel. Mode 3 shows a connection-failure
 * message, and any other mode clears the deleting flag. Image URLs are nodeKey plus each image
 * name and are appended to the fragment's shared imageUrls list. onItemClick later searches that
 * list and passes it to the viewer, so the list order is the viewer's page order.
 */
package com.ixlerio.app.module.home.node;

import android.view.View;
import com.ixlerio.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.base.BaseActivity;
import app.carousel.CarouselItem;
import app.carousel.ImageViewHolder;
import app.carousel.NodeCallback;

import com.ixlerio.app.widget.ImageOverlayView;
import com.stfalcon.imageviewer.StfalconImageViewer;

import java.util.ArrayList;

import rx.functions.Action1;

public final class NodeNewsSubscriber implements NodeCallback, Action1 {
    // selects which of the fragment's callbacks this instance handles
    public final int mode;
    public final NodeNewsFragment fragment;

    @Override
    public final void call(Object o) {
        int mode = this.mode;
        int index = 0;
        NodeNewsFragment fragment = this.fragment;
        switch (mode) {
            case 1:
                {
                    Throwable error = (Throwable) o;
                    fragment.liked = false;
                    return;
                }
            case 2:
                {
                    com.ixlerio.app.entity.node.NodeNewsBean bean = (com.ixlerio.app.entity.node.NodeNewsBean) o;
                    com.ixlerio.app.entity.node.NodeNewsBean news = fragment.newsItem;
                    // Content and avatar are overwritten every time, but images replace the stored
                    // array only when the loaded bean has some. A bean without images therefore
                    // keeps the earlier array.
                    String content = news.content = bean.content;
                    news.avatar = bean.avatar;
                    String[] images = bean.images;
                    if (images != null) {
                        news.images = images;
                    }
                    // Shows the merged content, then loads the avatar from nodeKey plus the avatar
                    // name. The request uses centre crop, disk caching of all variants, the
                    // user-line placeholder and no animation.
                    fragment.tv_content.setText(content);
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(fragment.requireContext())
                            .load(fragment.nodeKey + fragment.newsItem.avatar).centerCrop()).diskCacheStrategy(DiskCacheStrategy.ALL))
                            .placeholder(R.drawable.ic_user_line)).dontAnimate()).into(fragment.user_avatar);
                    if (fragment.newsItem.images != null) {
                        ArrayList<CarouselItem> carouselItems = new ArrayList<>();
                        String[] imageNames = fragment.newsItem.images;
                        int length = imageNames.length;
                        for (; index < length; index++) {
                            String imageName = imageNames[index];
                            String imageUrl = fragment.nodeKey + imageName;
                            // imageUrls is appended to and not cleared here. If the same URL ends
                            // up in the list twice, indexOf in onItemClick returns the first
                            // match.
                            fragment.imageUrls.add(imageUrl);
                            // Each carousel item carries the same URL that went into imageUrls,
                            // with an empty caption, so a tapped item can be mapped back to its
                            // viewer position.
                            carouselItems.add(new CarouselItem(imageUrl, ""));
                        }
                        fragment.newsAdapter.submitList(carouselItems);
                    }
                    return;
                }
            case 3:
                {
                    Throwable error = (Throwable) o;
                    fragment.getClass();
                    // The message is shown only when it starts with the connect-failure text,
                    // compared in lower case. Null messages and other errors leave the screen
                    // unchanged.
                    if (error.getMessage() != null && error.getMessage().toLowerCase().startsWith("failed to connect to")) {
                        // The shown text comes from BaseActivity.getErrorMessage, given the raw
                        // message and nodeKey. tv_result is made visible to display it.
                        String errorMessage = BaseActivity.getErrorMessage(fragment.requireContext(), error.getMessage(), fragment.nodeKey);
                        fragment.tv_result.setVisibility(View.VISIBLE);
                        fragment.tv_result.setText(errorMessage);
                    }
                    return;
                }
            default:
                {
                    Throwable error = (Throwable) o;
                    fragment.deleting = false;
                    return;
                }
        }
    }

    /**
     * A tapped carousel image opens the full-screen viewer on all of the news' images, starting at
     * the tapped one, with the position counter overlay; paging in the viewer follows the carousel.
     */
    @Override
    public final void onItemClick(ImageViewHolder holder, CarouselItem item) {
        NodeNewsFragment fragment = this.fragment;
        // The viewer's start page is found by URL. An item missing from imageUrls gives -1, and
        // nothing opens.
        int position = fragment.imageUrls.indexOf(item.imgUrl);
        if (position < 0) {
            return;
        }
        // A new overlay and viewer are created on each tap and stored on the fragment, so
        // NodeImageChangeListener can update them. The dismiss listener nulls imageViewer, which
        // makes that listener skip the transition update afterwards.
        fragment.imageOverlay = new ImageOverlayView(fragment.requireContext());
        fragment.imageViewer = new StfalconImageViewer.Builder<String>(fragment.requireContext(), fragment.imageUrls,
                (imageView, url) -> Glide.with(imageView.getContext()).load(url).into(imageView))
                .withStartPosition(position)
                .withTransitionFrom(holder.imageView)
                .withOverlayView(fragment.imageOverlay)
                .withImageChangeListener(new NodeImageChangeListener(fragment))
                .withDismissListener(() -> fragment.imageViewer = null)
                .show();
    }

    public NodeNewsSubscriber(NodeNewsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
