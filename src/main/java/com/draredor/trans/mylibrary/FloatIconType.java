/*
 * Picks which drawable FloatManager.showFloat puts on the floating icon.
 */
package com.draredor.trans.mylibrary;

public enum FloatIconType {
    TYPE_MODULE,
    TYPE_WUDI,
    TYPE_WUJIAOXING;
}
