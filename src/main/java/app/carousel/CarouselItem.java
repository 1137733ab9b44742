/*
 * Image entry for the carousel. It holds a fixed image URL and a description that stays null with
 * the one-argument constructor and can be reassigned later; toString prints both.
 */
package app.carousel;

public final class CarouselItem {
    public final String imgUrl;
    public String imgDesc;

    public CarouselItem(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public CarouselItem(String imgUrl, String imgDesc) {
        this.imgUrl = imgUrl;
        this.imgDesc = imgDesc;
    }

    @Override
    public final String toString() {
        return "CarouselItem{" +
                "imgUrl='" + imgUrl + '\'' +
                ", imgDesc='" + imgDesc + '\'' +
                '}';
    }
}
