package app.bean.user;

import java.io.Serializable;

/**
 * Holds no fields, so toString always returns the same text: code 0, card and error null.
 */
public final class UserLoginInfo {

    @Override
    public String toString() {
        return "UserLoginInfo{code=" + 0 +
                ", card=" + null +
                ", error=" + null +
                '}';
    }

    /**
     * Serializable, so any field added here must be serializable too or writing an instance fails.
     */
    public static final class CardBean implements Serializable {

        public String nickname;
        public String avatar;

        @Override
        public String toString() {
            return "CardBean{uid=" + 0 +
                    ", nickname='" + nickname + '\'' +
                    ", sid='" + null + '\'' +
                    ", avatar_uptm=" + 0 +
                    ", nickname_uptm=" + 0 +
                    ", role=" + 0 +
                    ", lv=" + 0 +
                    ", exp=" + 0 +
                    ", credit=" + 0 +
                    ", credit_rating=" + 0 +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }
    }
}
