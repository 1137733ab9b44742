package app.dialogs;

import java.io.File;
import java.io.FileFilter;

/** {@link FileFilter} for filtering game config files. */
public final class GameConfigFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        String name = file.getName();
        // Accepts regular .json or .bin files except the listed runtime, package and engine files
        // and any name ending in .ixlerio.json. Matching is case-sensitive.
        return file.isFile() && (name.endsWith(".json") || name.endsWith(".bin")) && !name.equals("package.json") && !name.equals("ixlerio.json") && !name.equals("patches.json") && !name.equals("settings.json") && !name.equals("vk_swiftshader_icd.json") && !name.equals("tsconfig.json") && !name.equals("plugin-package.json") && !name.equals("package-lock.json") && !name.equals("1-Filter.json") && !name.equals("gamepad.json") && !name.equals("manifest.json") && !name.equals("config.json") && !name.equals("natives_blob.bin") && !name.equals("snapshot_blob.bin") && !name.equals("v8_context_snapshot.bin") && !name.endsWith(".ixlerio.json");
    }
}
