package com.ixlerio.app.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows its items' images one after another, delayTime seconds each.
 */
public class BannerView extends ViewFlipper {
    public int delayTime = 3;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each item is an image source Glide can load (a URL, a file or a resource id).
     */
    public void build(List items) {
        stopFlipping();
        removeAllViews();
        for (Object item : items) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(item).into(image);
            addView(image);
        }
        setFlipInterval(delayTime * 1000);
        if (items.size() > 1) {
            startFlipping();
        }
    }
}
