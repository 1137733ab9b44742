/*
 * Gson binding that reads only the JSON key "goto" into a private field.
 */
package app.bean.link;

import com.google.gson.annotations.SerializedName;

public final class LinkBean {
    /**
     * goto
     */
    @SerializedName("goto")
    private String gotoX;

}
