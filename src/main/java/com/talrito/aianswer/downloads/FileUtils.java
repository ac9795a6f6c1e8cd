/*
 * Tells whether a file or folder exists at the given path.
 */
package com.talrito.aianswer.downloads;

import java.io.File;

public class FileUtils {
    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }
}
