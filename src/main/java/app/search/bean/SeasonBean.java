/*
 * Gson binding for a season search result that holds only "goto". toString embeds that value in
 * fixed text where every other field reads as null or 0.
 */
package app.search.bean;

import com.google.gson.annotations.SerializedName;

public final class SeasonBean {
    /**
     * goto
     */
    @SerializedName("goto")
    private String gotoX;

    public SeasonBean() {
    }

    @Override
    public final String toString() {
        return "SeasonBean{title='null', cover='null', uri='null', param='null', gotoX='" + gotoX +
                "', index='null', newest_cat='null', newest_season='null', cat_desc='null', total_count=0, finish=0, official_verify=null, status=0}";
    }
}
