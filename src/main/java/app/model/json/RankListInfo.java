package app.model.json;

import app.model.container.VideoInfo;

import java.util.List;

/**
 * Reply of index/rank/{type}: the ranked videos in order.
 */
public class RankListInfo {
    public List<VideoInfo.VideoItem> list;
}
