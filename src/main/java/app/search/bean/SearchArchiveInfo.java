/*
 * Three search-response holders with no fields, nested as response, data and navigation bar. Each
 * toString returns a fixed literal with every value shown as null or 0, so the output never
 * differs between instances.
 */
package app.search.bean;

public final class SearchArchiveInfo {

    public SearchArchiveInfo() {
    }

    @Override
    public final String toString() {
        return "SearchArchiveInfo{code=0, data=null, message='null'}";
    }

    /**
     * 数据实体
     */

    public static final class SearchDataBean {

        public SearchDataBean() {
        }

        @Override
        public final String toString() {
            return "DataBean{page=0, items=null, nav=null}";
        }

        /**
         * 导航条
         */
        public final static class NavBean {

            public NavBean() {
            }

            @Override
            public final String toString() {
                return "NavBean{name='null', total=0, pages=0, type=0}";
            }
        }
    }

}
