// Stand-in for StfalconImageViewer's ImageLoader (com.stfalcon.imageviewer.loader): loads one image into a view.
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}
