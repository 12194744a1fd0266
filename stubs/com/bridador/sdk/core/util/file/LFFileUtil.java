// Replacement for the maker's core SDK (not served here): app files and copies of bundled assets.
package com.bridador.sdk.core.util.file;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LFFileUtil {

    /** The app's folder for resource files, made when missing. */
    public static String getResourcePath(Context context) {
        File dir = new File(context.getFilesDir(), "resource");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean existAsset(Context context, String fileName) {
        try (InputStream ignored = context.getAssets().open(fileName)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies the asset to destPath; an existing file stays unless overwrite is true. */
    public static boolean copyFile(Context context, String assetName, String destPath, boolean overwrite) {
        File dest = new File(destPath);
        if (dest.exists() && !overwrite) {
            return true;
        }
        dest.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
