package app.search.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The nested link maps the JSON key "goto" to gotoX, a Java keyword.
 */
public final class SearchTagBean {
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
