package app.carousel;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;

/**
 * One carousel page: its image and the callback a tap on it goes to.
 */
public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final NodeCallback listener;

    public ImageViewHolder(View itemView, NodeCallback listener) {
        super(itemView);
        this.imageView = itemView.findViewById(R.id.carousel_image_view);
        this.listener = listener;
    }
}
