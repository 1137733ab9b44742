package app.model.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The game centre's list: a header picture and the games.
 * Gson maps the JSON key to newFlag because new is a Java keyword.
 */
public final class ResponseWrapper {
    public String cover;
    public List<ResponseBody2> items;

    /** 对应 JSON 中的「new」字段。 */
    public static final class ResponseBody2 {
        @SerializedName("new") private int newFlag;
        public String title;
        public String cover;
        public String desc;
    }
}
