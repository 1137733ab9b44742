/*
 * Declares an empty nested Item type with no fields or behaviour.
 */
package app.model.json;

public final class ModelGroup {
    public static final class Item {
    }
}
