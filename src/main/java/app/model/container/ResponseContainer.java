package app.model.container;

import com.google.gson.annotations.SerializedName;

public final class ResponseContainer {

    public static final class ResponseItem {

        /**
         * "new" is a Java keyword, so Gson maps this JSON key onto isNew.
         */
        @SerializedName("new")
        private boolean isNew;
    }
}
