package app.bean.user;

/**
 * A member's card (api/member/getCardByMid).
 */
public class CardInfo {
    public int mid;
    public String name;
    public String face;
    public String sign;
}
