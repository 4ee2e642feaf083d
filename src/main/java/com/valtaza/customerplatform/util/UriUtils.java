package com.valtaza.customerplatform.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Uri helpers: the file path behind a picked Uri, and a shareable Uri for a file
 * (FileProvider with authority "<package>.provider" on N and later).
 */
public class UriUtils {

    public static String formatUri(Context context, Uri uri) {
        return FileUtils.getPath(context, uri);
    }

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }
}
