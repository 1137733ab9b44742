package model;

import app.model.container.VideoInfo;

import java.util.List;

/**
 * The live index (IndexService.getLiveIndex): banners and partitions of four lives each.
 */
public class LiveAppIndexData {
    public List<BannerInfo.RecommendItem> banner;
    public List<Partition> partitions;

    /** A partition: its name, icon and live count, and its lives (title, author = host, desc = viewers). */
    public static class Partition {
        public String name;
        public String icon;
        public int count;
        public List<VideoInfo.VideoItem> lives;
    }
}
