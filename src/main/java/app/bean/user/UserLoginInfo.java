/*
 * Plain data holder for an account response: a result code, an error text and a nested account
 * card, each with a toString that prints every field.
 */
package app.bean.user;

import java.io.Serializable;

/**
 * The server's answer to sign-in and account calls: code 1 success, else error holds the reason;
 * card is the signed-in account.
 */
public final class UserLoginInfo {

    public int code;
    public CardBean card;
    public String error;

    @Override
    public String toString() {
        // The card is printed through CardBean.toString; a null card prints as "null".
        return "UserLoginInfo{code=" + code +
                ", card=" + card +
                ", error=" + error +
                '}';
    }

    /**
     * Implements Serializable, so a card can be written with Java serialization on its own; the
     * outer class does not implement it.
     */
    public static final class CardBean implements Serializable {

        public int uid;
        public String nickname;
        public String sid;
        public int avatar_uptm;
        public int nickname_uptm;
        public int role;
        public int lv;
        public int exp;
        public int credit;
        public int credit_rating;
        public String avatar;

        @Override
        public String toString() {
            // String fields are quoted so that null and empty values can be told apart in the
            // output.
            return "CardBean{uid=" + uid +
                    ", nickname='" + nickname + '\'' +
                    ", sid='" + sid + '\'' +
                    ", avatar_uptm=" + avatar_uptm +
                    ", nickname_uptm=" + nickname_uptm +
                    ", role=" + role +
                    ", lv=" + lv +
                    ", exp=" + exp +
                    ", credit=" + credit +
                    ", credit_rating=" + credit_rating +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }
    }
}
