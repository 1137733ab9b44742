// Stand-in for StfalconImageViewer (com.stfalcon.imageviewer): a full-screen pager of the given images, loaded by the
// caller's ImageLoader, with an optional overlay view, position and dismiss callbacks, and a zoom from/to the
// thumbnail it was opened from (the transition image).
package com.stfalcon.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stfalcon.imageviewer.listeners.OnDismissListener;
import com.stfalcon.imageviewer.listeners.OnImageChangeListener;
import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StfalconImageViewer<T> {
    private final Builder<T> builder;
    private final Dialog dialog;
    private final ViewPager pager;
    private ImageView transitionImage;

    private StfalconImageViewer(Builder<T> builder) {
        this.builder = builder;
        this.transitionImage = builder.transitionView;
        dialog = new Dialog(builder.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(builder.context);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(builder.context);
        pager.setAdapter(new ImagesAdapter());
        pager.setCurrentItem(builder.startPosition);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (builder.imageChangeListener != null) {
                    builder.imageChangeListener.onImageChange(position);
                }
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.overlayView != null) {
            if (builder.overlayView.getParent() != null) {
                ((ViewGroup) builder.overlayView.getParent()).removeView(builder.overlayView);
            }
            root.addView(builder.overlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        dialog.setContentView(root);
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == android.view.KeyEvent.ACTION_UP) {
                close();
                return true;
            }
            return false;
        });
        dialog.setOnDismissListener(d -> {
            if (builder.dismissListener != null) {
                builder.dismissListener.onDismiss();
            }
        });
    }

    public void show() {
        dialog.show();
        pager.post(() -> {
            zoomFromTransitionImage(true);
            if (builder.imageChangeListener != null) {
                builder.imageChangeListener.onImageChange(pager.getCurrentItem());
            }
        });
    }

    /**
     * Zooms back to the transition image, then dismisses.
     */
    public void close() {
        if (!zoomFromTransitionImage(false)) {
            dismiss();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * The thumbnail that the viewer zooms back to when it closes.
     */
    public void updateTransitionImage(ImageView imageView) {
        this.transitionImage = imageView;
    }

    private boolean zoomFromTransitionImage(boolean opening) {
        Rect from = new Rect();
        if (transitionImage == null || !transitionImage.isShown() || !transitionImage.getGlobalVisibleRect(from)
                || pager.getWidth() == 0 || pager.getHeight() == 0) {
            return false;
        }
        float scale = Math.max(from.width() / (float) pager.getWidth(), from.height() / (float) pager.getHeight());
        pager.setPivotX(0);
        pager.setPivotY(0);
        float tx = from.left;
        float ty = from.top;
        if (opening) {
            pager.setScaleX(scale);
            pager.setScaleY(scale);
            pager.setTranslationX(tx);
            pager.setTranslationY(ty);
            pager.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(200).start();
        } else {
            pager.animate().scaleX(scale).scaleY(scale).translationX(tx).translationY(ty).setDuration(200)
                    .withEndAction(this::dismiss).start();
        }
        return true;
    }

    private final class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return builder.images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> {
                if (builder.overlayView != null) {
                    builder.overlayView.setVisibility(builder.overlayView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            builder.imageLoader.loadImage(imageView, builder.images.get(position));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private final ImageLoader<T> imageLoader;
        private int startPosition;
        private View overlayView;
        private ImageView transitionView;
        private OnImageChangeListener imageChangeListener;
        private OnDismissListener dismissListener;

        public Builder(Context context, List<T> images, ImageLoader<T> imageLoader) {
            this.context = context;
            this.images = new ArrayList<>(images);
            this.imageLoader = imageLoader;
        }

        public Builder<T> withStartPosition(int position) {
            this.startPosition = position;
            return this;
        }

        public Builder<T> withOverlayView(View view) {
            this.overlayView = view;
            return this;
        }

        public Builder<T> withTransitionFrom(ImageView imageView) {
            this.transitionView = imageView;
            return this;
        }

        public Builder<T> withImageChangeListener(OnImageChangeListener listener) {
            this.imageChangeListener = listener;
            return this;
        }

        public Builder<T> withDismissListener(OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public StfalconImageViewer<T> build() {
            return new StfalconImageViewer<>(this);
        }

        public StfalconImageViewer<T> show() {
            StfalconImageViewer<T> viewer = build();
            viewer.show();
            return viewer;
        }
    }
}
