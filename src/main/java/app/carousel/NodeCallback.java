package app.carousel;

/**
 * Tap on one image of the carousel.
 */
public interface NodeCallback {
    void onItemClick(ImageViewHolder holder, CarouselItem item);
}
