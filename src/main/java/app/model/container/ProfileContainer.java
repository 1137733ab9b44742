/*
 * Empty container class whose only member is an empty nested item type.
 */
package app.model.container;

public final class ProfileContainer {

    public static final class ProfileItem {
    }
}
