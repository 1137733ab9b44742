package com.ixlerio.app.core;

import java.io.IOException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Walks a folder tree depth first, handing each folder and file to the visitor (API 26+).
 */
public class FileTreeWalker {

    public static Path walkFileTree(Path start, FileVisitor<? super Path> visitor) throws IOException {
        return Files.walkFileTree(start, visitor);
    }
}
