package card;

/**
 * One banner card: its title, picture and link.
 */
public final class RecommendCard {
    public final String title;
    public final String image;
    public final String link;

    public RecommendCard(String title, String image, String link) {
        this.title = title;
        this.image = image;
        this.link = link;
    }
}
