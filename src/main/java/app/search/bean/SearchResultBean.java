/*
 * Gson nesting of result, data and link classes in which only the innermost link reads the JSON
 * key "goto".
 */
package app.search.bean;

import com.google.gson.annotations.SerializedName;

public final class SearchResultBean {
    public final static class SearchResultData {
        public final static class SearchResultLink {
            /**
             * goto
             */
            @SerializedName("goto")
            private String gotoX;

        }
    }
}
