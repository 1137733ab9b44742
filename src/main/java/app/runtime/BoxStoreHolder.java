package app.runtime;

import io.objectbox.BoxStore;

/**
 * The one ObjectBox store of the process, opened by the Application.
 */
public final class BoxStoreHolder {
    public static BoxStore ObjectBoxStore;
}
