package app.model.container;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list reply of the video site: its entries in data.
 */
public final class ResponseContainer {
    public List<VideoInfo.VideoItem> data;

    public static final class ResponseItem {

        /**
         * "new" is a Java keyword, so Gson maps this JSON key onto isNew.
         */
        @SerializedName("new")
        private boolean isNew;
    }
}
