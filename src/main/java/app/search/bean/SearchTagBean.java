package app.search.bean;

import app.model.container.VideoInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The nested link maps the JSON key "goto" to gotoX, a Java keyword.
 */
public final class SearchTagBean {
    /** One page of search results of one kind and the number of pages. */
    public final static class SearchTagGroup {
        public int pages;
        public List<UserItem> items;

        /** A result: a video, bangumi, film or user (param holds a user's id). */
        public static class UserItem extends VideoInfo.VideoItem {
            public String param;
        }
    }

    public final static class SearchTagData {
        public final static class SearchTagLink {
            /**
             * goto
             */
            @SerializedName("goto")
            private String gotoX;
        }
    }
}
