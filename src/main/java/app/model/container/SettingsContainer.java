/*
 * Empty container class holding an empty item type, which itself nests an empty sub-item type.
 */
package app.model.container;

public final class SettingsContainer {

    public static final class SettingsItem {

        public static final class SettingsSubItem {
        }
    }
}
