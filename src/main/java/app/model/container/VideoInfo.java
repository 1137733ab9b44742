package app.model.container;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A video (or special) of the video site: its details and, in VideoItem, one entry of any list the
 * site serves (videos, bangumi, users, comments, games).
 */
public final class VideoInfo {

    public static class VideoItem {
        /** The video, season, user or game id the entry opens. */
        public int id;
        public String title;
        public String cover;
        public String author;
        public String desc;
        /** Day of the week 1 (Monday) to 7 in the bangumi schedule; 0 elsewhere. */
        public int weekday;
    }

    public int id;
    public String title;
    public String cover;
    public String author;
    public String desc;
    /**
     * Gson reads the JSON key "video_view" into play.
     */
    @SerializedName("video_view")
    public int play;
    /** Related videos. */
    public List<VideoItem> relates;
}
