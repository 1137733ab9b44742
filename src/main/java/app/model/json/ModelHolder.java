/*
 * Declares an empty nested ModelSlot type with no fields or behaviour.
 */
package app.model.json;

public final class ModelHolder {
    public static final class ModelSlot { }
}
