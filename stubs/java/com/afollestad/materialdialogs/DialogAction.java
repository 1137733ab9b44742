// Stand-in for material-dialogs 0.9 (com.afollestad.materialdialogs): the served 0.9 build is made on the old
// support library, which this AndroidX app can't load. The button that was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
