package app.model.container;

import com.google.gson.annotations.SerializedName;

public final class VideoInfo {

    public static final class VideoItem {
    }

    /**
     * Gson reads the JSON key "video_view" into play.
     */
    @SerializedName("video_view")
    public int play;
}
