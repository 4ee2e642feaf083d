// Stand-in for LFilePicker (com.leon.lfilepickerlibrary): opens the system document chooser instead of the library's own
// file browser. A headless fragment receives the pick, copies content to files in the cache dir and hands the activity's
// onActivityResult(requestCode, RESULT_OK, intent) the "paths" string list the library returns.
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class LFilePicker {
    private Activity activity;
    private int requestCode;
    private String title;
    private boolean multiple;
    private String[] fileFilter = new String[0];

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public LFilePicker withTitle(String title) {
        this.title = title;
        return this;
    }

    public LFilePicker withMutilyMode(boolean multiple) {
        this.multiple = multiple;
        return this;
    }

    /** File name endings to offer; empty endings mean any file. */
    public LFilePicker withFileFilter(String[] fileFilter) {
        this.fileFilter = fileFilter;
        return this;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        ArrayList<String> mimeTypes = new ArrayList<>();
        for (String ending : fileFilter) {
            // Each ending is mapped to a MIME type and endings the map does not know are dropped,
            // so when none map, the chooser offers every file; the library instead filters its
            // list by file name ending.
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ending.replace(".", ""));
            if (mime != null) {
                mimeTypes.add(mime);
            }
        }
        if (!mimeTypes.isEmpty()) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        }
        PickFragment fragment = new PickFragment();
        fragment.requestCode = requestCode;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "LFilePicker").commitNow();
        fragment.startActivityForResult(Intent.createChooser(intent, title), 1);
    }

    public static class PickFragment extends Fragment {
        int requestCode;

        @Override
        public void onActivityResult(int code, int resultCode, Intent data) {
            Activity host = requireActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            Intent result = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> paths = new ArrayList<>();
                try {
                    if (data.getClipData() != null) {
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            paths.add(toFile(host, data.getClipData().getItemAt(i).getUri()));
                        }
                    } else if (data.getData() != null) {
                        paths.add(toFile(host, data.getData()));
                    }
                } catch (IOException e) {
                    paths.clear();
                }
                // nothing readable picked counts as a cancel, as the library never returns an empty list
                if (paths.isEmpty()) {
                    resultCode = Activity.RESULT_CANCELED;
                } else {
                    result = new Intent().putStringArrayListExtra("paths", paths);
                }
            }
            try {
                Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onResult.setAccessible(true);
                onResult.invoke(host, requestCode, resultCode, result);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A file:// Uri gives its path; content is copied to a file named as the document in the cache dir. */
    private static String toFile(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = "file_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        }
        // The returned paths name copies in the cache dir rather than the picked files, which the
        // library returns directly, and a later pick with the same display name replaces the
        // earlier copy.
        File dir = new File(context.getCacheDir(), "lfilepicker");
        dir.mkdirs();
        File file = new File(dir, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }
}
