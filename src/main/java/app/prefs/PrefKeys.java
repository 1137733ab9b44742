/*
 * Maps the preference key ids 1 to 9 to their string names, and converts an id to a zero-based
 * index or copies the leading ids.
 */
package app.prefs;

public final class PrefKeys {
    public static final int[] keyIds = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9};

    public static String keyName(int keyId) {
        switch (keyId) {
            case 1:
                return "NOTIFICATION";
            case 2:
                return "SOUND";
            case 3:
                return "VIBRATION";
            case 4:
                return "SESSIONTOP";
            case 5:
                return "SERVER_NODE";
            case 6:
                return "APP_LANGUAGE";
            case 7:
                return "ANN_ID";
            case 8:
                return "MAIN_PATH";
            case 9:
                return "INPUT_CONTROL_PROFILE";
            default:
                // Any id outside 1 to 9 throws NullPointerException.
                throw null;
        }
    }

    /**
     * E.g. 5 becomes 4; 0 throws NullPointerException, and any other value, negatives included, is
     * just decremented.
     */
    public static int toZeroBased(int keyId) {
        if (keyId != 0) {
            return keyId - 1;
        }
        throw null;
    }

    /**
     * count must be 0 to 9, or the allocation or arraycopy throws; e.g. 3 yields {1, 2, 3}.
     */
    public static int[] copyKeyIds(int count) {
        int[] newKeyIds = new int[count];
        System.arraycopy(keyIds, 0, newKeyIds, 0, count);
        return newKeyIds;
    }
}
