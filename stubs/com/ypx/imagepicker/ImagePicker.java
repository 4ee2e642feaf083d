// Stand-in for YImagePicker (com.ypx.imagepicker): picks through the system chooser or the camera app. A headless fragment
// on the (Fragment)Activity starts the request and receives the result; picked content is copied to files in the cache dir.
package com.ypx.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    /** Takes a photo with the camera app into imageName.jpg in the external cache dir (shared through the app's FileProvider). */
    public static void takePhoto(Activity activity, String imageName, boolean isCopyInDCIM, OnImagePickCompleteListener listener) {
        // isCopyInDCIM is ignored here, so the photo stays only in the external cache dir, whereas
        // the real library also saves it into DCIM when the flag is true.
        File photo = new File(activity.getExternalCacheDir(), imageName + ".jpg");
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(activity, intent, photo, 1, listener);
    }

    /** Starts the request from a headless fragment added to the activity (which must be a FragmentActivity). */
    public static void start(Activity activity, Intent intent, File photo, int maxCount, OnImagePickCompleteListener listener) {
        PickerFragment fragment = new PickerFragment();
        fragment.photo = photo;
        fragment.maxCount = maxCount;
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "ImagePicker").commitNow();
        fragment.startActivityForResult(intent, 1);
    }

    public static class PickerFragment extends Fragment {
        File photo;
        int maxCount;
        OnImagePickCompleteListener listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Context context = requireContext();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || listener == null) {
                return;
            }
            ArrayList<ImageItem> items = new ArrayList<>();
            if (photo != null) {
                items.add(new ImageItem(photo.getPath()));
            } else if (data != null) {
                List<Uri> uris = new ArrayList<>();
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        uris.add(data.getClipData().getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                for (int i = 0; i < uris.size() && items.size() < maxCount; i++) {
                    try {
                        items.add(new ImageItem(copyToCache(context, uris.get(i), i)));
                    } catch (IOException e) {
                        // an unreadable item is left out
                    }
                }
            }
            listener.onImagePickComplete(items);
        }
    }

    private static String copyToCache(Context context, Uri uri, int index) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + index + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }
}
