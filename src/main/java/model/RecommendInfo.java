package model;

import app.model.container.VideoInfo;

import java.util.List;

/**
 * Recommended content (RankApi.getRecommends, getRegionContent): titled sections of videos.
 */
public class RecommendInfo {
    public List<BannerItem> data;

    /** One section: its title and videos. */
    public static class BannerItem {
        public String title;
        public List<VideoInfo.VideoItem> body;
    }
}
