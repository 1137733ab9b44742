package app.dialogs;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/** The {@link FilenameFilter} accepting names that contain ".part1." in any case. */
public final class PatchPartFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
        // Locale.ROOT keeps lowercasing locale-independent, so "Game.PART1.zip" matches.
        return name.toLowerCase(Locale.ROOT).contains(".part1.");
    }
}
