/*
 * File helpers for the loader: naming a per-version folder, clearing a folder except for one
 * child, and copying an asset or any stream to a target.
 */
package ntloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {

    /**
     * Name of the folder for this app version: its versionCode.
     */
    public static String getVersionDir(Context context) throws PackageManager.NameNotFoundException {
        // For versionCode 1 this gives "1"; a package name that is not found throws
        // NameNotFoundException.
        return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
    }

    /**
     * Deletes everything under dir except its child named keep.
     */
    public static void cleanDirectory(File dir, String keep) {
        File[] children = dir.listFiles();
        // listFiles returns null when dir does not exist or is not a directory, and nothing is
        // deleted then.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (!child.getName().equals(keep)) {
                delete(child);
            }
        }
    }

    private static void delete(File file) {
        // Children go first because File.delete fails on a non-empty directory; delete results are
        // not checked, so anything that cannot be removed stays.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static void copyAsset(AssetManager assets, String path, String target) throws IOException {
        // The target is created or overwritten, and both streams close even if copying throws.
        try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
