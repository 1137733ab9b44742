package app.bean.link;

import com.google.gson.annotations.SerializedName;

/**
 * 跳转路由绑定实体类
 */

public final class RouteBean {
    /**
     * goto
     */
    @SerializedName("goto")
    private String gotoX;

}
