/*
 * Gson binding for one archive search result that holds only the "goto" value. toString prints
 * that value inside fixed text in which every other field is written as a literal null, 0 or
 * false.
 */
package app.search.bean;

import com.google.gson.annotations.SerializedName;

public final class ArchiveBean {
    /**
     * goto
     */
    @SerializedName("goto")
    private String gotoX;

    public ArchiveBean() {
    }

    @Override
    public final String toString() {
        return "ArchiveBean{title='null', cover='null', uri='null', param='null', gotoX='" + gotoX +
                "', play=0, author='null', ptime=0, show_card_desc_2='null', duration='null', mid=0, pub_time='null', face='null', is_sug_style_exp=0, more_search_type=0, share=null, share_from='null', view_content='null', icon_type=0, auto_expand=false, bubbles='null', business='null', message_id=0, like_state=0, like_number=0}";
    }
}
