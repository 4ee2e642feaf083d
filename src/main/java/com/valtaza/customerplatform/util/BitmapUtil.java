package com.valtaza.customerplatform.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: Base64 in and out, scaling, compression, gallery saving and Glide loading.
 */
public class BitmapUtil {

    public interface CallBack {
        void back(Bitmap bitmap);

        /** The picture could not be loaded; by default nothing is answered. */
        default void failed() {
        }
    }

    /** PNG bytes as Base64 without line breaks. */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }

    /** File bytes as Base64 without line breaks, "" when the file cannot be read. */
    public static String imageToBase64(String path) {
        File f = new File(path);
        byte[] data = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int off = 0, n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        } catch (IOException e) {
            return "";
        }
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /** Decodes a Base64 image; a "data:image/...;base64," prefix is skipped. */
    public static Bitmap stringToBitmap(String base64) {
        String s = base64.startsWith("data:") ? base64.substring(base64.indexOf(',') + 1) : base64;
        byte[] bytes = android.util.Base64.decode(s, android.util.Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** As stringToBitmap, scaled down to fit 500x400 (mini-program thumbnail). */
    public static Bitmap stringToBitmapComp(String base64) {
        Bitmap bmp = stringToBitmap(base64);
        float scale = Math.min(1f, Math.min(500f / bmp.getWidth(), 400f / bmp.getHeight()));
        if (scale >= 1f) {
            return bmp;
        }
        return Bitmap.createScaledBitmap(bmp, Math.max(1, (int) (bmp.getWidth() * scale)), Math.max(1, (int) (bmp.getHeight() * scale)), true);
    }

    /** Decodes a file, subsampled so that its longer side is near 1280 px. */
    public static Bitmap getImage(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= 1280) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /** JPEG into the cache folder, lowering quality until it is under 1 MB; the file's Uri. */
    public static Uri compressBmpToFile(Context context, Bitmap bmp) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > 1024 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        }
        return Uri.fromFile(file);
    }

    /** Saves a Base64 image into the system gallery. */
    public static void savePicture(Context context, String base64) {
        Bitmap bmp = stringToBitmap(base64);
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "IMG_" + System.currentTimeMillis(), "");
    }

    /** Web-page thumbnail: at most 150x150. */
    public static void getUrlGlideBitmap(Context context, String url, CallBack callBack) {
        load(context, url, 150, 150, callBack);
    }

    /** Shared image: at most 1080x1920. */
    public static void getUrlGlideComBitmap(Context context, String url, CallBack callBack) {
        load(context, url, 1080, 1920, callBack);
    }

    /** Mini-program thumbnail: at most 500x400. */
    public static void getUrlGlideComLimitBitmap(Context context, String url, CallBack callBack) {
        load(context, url, 500, 400, callBack);
    }

    /** Loads on the main thread (Glide needs it) and answers there; a failed load calls failed(). */
    private static void load(Context context, String url, int w, int h, CallBack callBack) {
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> Glide.with(app).asBitmap().load(url).override(w, h)
                .downsample(DownsampleStrategy.CENTER_INSIDE).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callBack.back(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callBack.failed();
                    }
                }));
    }
}
