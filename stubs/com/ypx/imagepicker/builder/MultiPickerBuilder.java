// Stand-in for YImagePicker (com.ypx.imagepicker): options of a pick. The system chooser honours the count and the media
// types; the options of the library's own picker screen (columns, camera tile, preview, original, video limits, ...) have
// no counterpart there.
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.content.Intent;

import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class MultiPickerBuilder {
    private int maxCount = 9;
    private final Set<MimeType> mimeTypes = EnumSet.allOf(MimeType.class);

    /** The presenter drives the library's own picker screen; the system chooser does not use it. */
    public MultiPickerBuilder(IPickerPresenter presenter) {
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> types) {
        mimeTypes.clear();
        mimeTypes.addAll(types);
        return this;
    }

    public MultiPickerBuilder filterMimeTypes(MimeType... types) {
        mimeTypes.removeAll(Arrays.asList(types));
        return this;
    }

    public MultiPickerBuilder setColumnCount(int columnCount) {
        return this;
    }

    public MultiPickerBuilder showCamera(boolean showCamera) {
        return this;
    }

    public MultiPickerBuilder setPreview(boolean preview) {
        return this;
    }

    public MultiPickerBuilder setPreviewVideo(boolean previewVideo) {
        return this;
    }

    public MultiPickerBuilder setVideoSinglePick(boolean videoSinglePick) {
        return this;
    }

    public MultiPickerBuilder setMaxVideoDuration(long duration) {
        return this;
    }

    public MultiPickerBuilder setMinVideoDuration(long duration) {
        return this;
    }

    public MultiPickerBuilder setSinglePickImageOrVideoType(boolean singleType) {
        return this;
    }

    public MultiPickerBuilder setSinglePickWithAutoComplete(boolean autoComplete) {
        return this;
    }

    public MultiPickerBuilder setOriginal(boolean original) {
        return this;
    }

    public MultiPickerBuilder setDefaultOriginal(boolean defaultOriginal) {
        return this;
    }

    public MultiPickerBuilder setSelectMode(int selectMode) {
        return this;
    }

    public <T> MultiPickerBuilder setLastImageList(ArrayList<T> list) {
        return this;
    }

    public <T> MultiPickerBuilder setShieldList(ArrayList<T> list) {
        return this;
    }

    /** Opens the system chooser for the allowed media types; at most maxCount picked files reach the listener. */
    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        boolean images = false, videos = false;
        for (MimeType type : mimeTypes) {
            images |= type.mimeTypeName.startsWith("image/");
            videos |= type.mimeTypeName.startsWith("video/");
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(images && videos ? "*/*" : videos ? "video/*" : "image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        if (images && videos) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        ImagePicker.start(activity, intent, null, maxCount, listener);
    }
}
