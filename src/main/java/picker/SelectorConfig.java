package picker;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * PictureSelector settings of the app: its image loader.
 */
public final class SelectorConfig {

    /** Loads the picker's previews and thumbnails with Glide. */
    public static final class GlideImageEngine implements ImageEngine {
        public static final GlideImageEngine instance = new GlideImageEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
