package app.model.json;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps the JSON key to newFlag because new is a Java keyword.
 */
public final class ResponseWrapper {
    /** 对应 JSON 中的「new」字段。 */
    public static final class ResponseBody2 { @SerializedName("new") private int newFlag; }
}
