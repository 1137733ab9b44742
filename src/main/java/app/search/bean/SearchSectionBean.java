/*
 * Gson nesting of section, data and link classes in which only the innermost link reads the JSON
 * key "goto".
 */
package app.search.bean;

import com.google.gson.annotations.SerializedName;

public final class SearchSectionBean {
    public final static class SearchSectionData {
        public final static class SearchSectionLink {
            /**
             * goto
             */
            @SerializedName("goto")
            private String gotoX;
        }
    }
}
