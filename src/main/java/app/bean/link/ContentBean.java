/*
 * Gson binding classes for a content payload. The outer class only nests ContentSection, which
 * holds a list read from the JSON key "new", and three link classes that each read only the key
 * "goto".
 */
package app.bean.link;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ContentBean {
    /**
     * Gson fills newX from the JSON key "new", parsing each element as an ItemLink.
     */
    public final static class ContentSection {
        /**
         * 新数据集合
         */
        @SerializedName("new")
        private List<ItemLink> newX;

        /**
         * 数据实体
         */
        public final static class ItemLink {
            /**
             * goto
             */
            @SerializedName("goto")
            private String gotoX;

        }

        /**
         * Same shape as ItemLink and SectionLink: only "goto" is bound.
         */
        public final static class TagLink {
            /**
             * goto
             */
            @SerializedName("goto")
            private String gotoX;

        }

        public final static class SectionLink {
            /**
             * goto
             */
            @SerializedName("goto")
            private String gotoX;

        }
    }
}
