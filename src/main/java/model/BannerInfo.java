package model;

import java.util.List;

/**
 * The home page's banners (RankApi.getBanners).
 */
public class BannerInfo {
    public List<RecommendItem> data;

    /** One banner: its picture, title and the page it links to. */
    public static class RecommendItem {
        public String title;
        public String image;
        public String link;
    }
}
