/*
 * Keeps the news fragment in step with the full-screen image viewer. On each page change it
 * scrolls the carousel to the same position and, while the viewer is open, points the viewer's
 * transition image at that carousel item. It then updates the overlay's position counter.
 */
package com.ixlerio.app.module.home.node;

import android.widget.ImageView;

import app.carousel.ImageViewHolder;

import com.ixlerio.app.widget.ImageOverlayView;
import com.stfalcon.imageviewer.listeners.OnImageChangeListener;

public final class NodeImageChangeListener implements OnImageChangeListener {
    public final NodeNewsFragment fragment;

    @Override
    public final void onImageChange(int position) {
        NodeNewsFragment fragment = this.fragment;
        fragment.carousel_recycler.smoothScrollToPosition(position);
        if (fragment.imageViewer != null) {
            // findViewHolderForAdapterPosition returns null when that item is not attached to the
            // list, and in that case the viewer keeps its previous transition image.
            ImageViewHolder holder = (ImageViewHolder) fragment.newsAdapter.recyclerView.findViewHolderForAdapterPosition(position);
            ImageView imageView;
            if (holder != null) {
                imageView = holder.imageView;
            } else {
                imageView = null;
            }
            if (imageView != null) {
                fragment.imageViewer.updateTransitionImage(imageView);
            }
        }
        ImageOverlayView overlay = fragment.imageOverlay;
        if (overlay != null) {
            int size = fragment.imageUrls.size();
            // Positions are zero-based, so the counter shows one-based text. For example, page 0
            // of 5 URLs reads 1 and 5.
            overlay.positionText.setText(String.valueOf(position + 1));
            overlay.totalText.setText(String.valueOf(size));
        }
    }

    public NodeImageChangeListener(NodeNewsFragment fragment) {
        this.fragment = fragment;
    }
}
