/*
 * Runs a photo flow on top of system activities. openCamera or openGallery starts an activity, and
 * the caller forwards its onActivityResult here. Depending on the request, that method either
 * sends the image on to the system crop activity or, once cropping returns, scans the cropped file
 * into the gallery, shows it in an ImageView and revokes the URI grant. Camera shots are written
 * under the app's external Pictures/OriPicture directory and crops under Pictures/CropPicture.
 * Paths and URIs live in static fields shared by every call, so openCamera must run before its
 * camera result and cropPhoto before its crop result, and a second flow started early overwrites
 * them.
 */
package com.valtaza.customerplatform.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片工具类
 */
@NBSInstrumented
public final class PhotoUtils {

    /** 打开相机 */
    public static final int REQUEST_OPEN_CAMERA = 0x11;
    /** 打开相册 */
    public static final int REQUEST_OPEN_GALLERY = 0x22;
    /**裁剪照片*/
    public static final int REQUEST_CROP_PHOTO = 0x33;

    private static final String TAG = "photo";

    // 拍摄的原始照片路径和照片URI
    public static String imgPathOri;
    /**
     * Holds the URI the camera was told to write to; it is read back when REQUEST_OPEN_CAMERA
     * returns so the same image can be cropped.
     */
    private static Uri imgUriOri;
    // 裁剪后的照片路径和照片URI
    public static String imgPathCrop;
    /**
     * Holds the crop output URI, which is passed as the crop activity's EXTRA_OUTPUT and used
     * again to revoke the read/write grant when the crop result arrives.
     */
    private static Uri imgUriCrop;

    /**
     * 打开系统拍照界面
     */
    public static void openCamera(Activity activity) {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imgFile = null;
        try {
            // Besides returning the file, this call stores its absolute path in imgPathOri, which
            // the camera branch of onActivityResult later reads.
            imgFile = createOriImageFile(activity);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the file could not be created, the camera is never launched and the caller gets no
        // result, only the printed stack trace.
        if (imgFile != null) {
            // Below API 24 a plain file URI is passed. From API 24 on, a FileProvider content URI
            // is used, and getUriForFile throws IllegalArgumentException unless a provider with
            // authority packageName + ".provider" covers that path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(imgFile);
            } else {
                imgUriOri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", imgFile);
            }
            captureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);  // 设置可读取File权限
            // With EXTRA_OUTPUT set, the camera saves the full image to this URI, which is why the
            // camera branch of onActivityResult ignores the returned intent.
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            activity.startActivityForResult(captureIntent, REQUEST_OPEN_CAMERA);
        }
    }

    /**
     * 创建原始图像的磁盘文件
     */
    private static File createOriImageFile(Activity activity) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imgName = "HomePic_" + timeStamp ;
        File storageDir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + "/OriPicture");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // createTempFile adds its own unique digits after the one-second timestamp, so two calls
        // within the same second still get distinct files. It also creates the empty file before
        // the camera writes to it.
        File imgFile = File.createTempFile(imgName, ".jpg", storageDir);
        imgPathOri = imgFile.getAbsolutePath();
        return imgFile;
    }

    /**
     * 打开系统相册
     */
    public static void openGallery(Activity activity) {
        Intent galleryIntent = new Intent();
        if (Build.VERSION.SDK_INT >= 19) {
            galleryIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        }
        galleryIntent.setType("image/*");
        activity.startActivityForResult(galleryIntent, REQUEST_OPEN_GALLERY);
    }

    /**
     *  公开的处理图像处理事件的函数
     *  @param activity Activity
     *  @param requestCode onActivityResult方法中的requestCode
     *  @param resultCode onActivityResult方法中的resultCode
     *  @param data onActivityResult方法中的data
     */
    public static void onActivityResult(Activity activity, ImageView imageView, int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results of any request are ignored, and the static paths from the
        // launch are left in place.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_OPEN_CAMERA:  // 调用相机后返回
                // Both fields are set only by openCamera in this process; if either is null, the
                // result cannot be tied to a file and is dropped.
                if (imgPathOri != null && imgUriOri != null) {
                    // The original is scanned into the gallery before cropping, so it stays
                    // visible even if the user abandons the crop.
                    addPicToGallery(activity, imgPathOri);  //把原始照片添加到系统相册
                    cropPhoto(activity, imgUriOri);  // 打开系统界面进行裁剪
                }
                break;

            case REQUEST_OPEN_GALLERY:  // 调用相册后返回
                if (data != null) {
                    Uri oriImageUri = data.getData();
                    if (oriImageUri == null) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From API 24 on, the picked URI is turned into a file path by
                        // UriUtils.formatUri and re-wrapped as this app's FileProvider URI before
                        // it is handed to the crop activity.
                        String formatUri = UriUtils.formatUri(activity, oriImageUri);
                        //需要更换uri
                        oriImageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider",
                                new File(formatUri));
                        cropPhoto(activity, oriImageUri);
                    } else {
                        cropPhoto(activity, oriImageUri);
                    }
                }
                break;

            case REQUEST_CROP_PHOTO: // 裁剪照片后返回
                // imgPathCrop was set by the cropPhoto call that started this request; when it is
                // null or empty, addPicToGallery returns without scanning.
                addPicToGallery(activity, imgPathCrop);  // 把裁剪照片添加到系统相册
                if (imageView != null) {
                    imageViewSetPic(imageView, imgPathCrop);  // 让ImageView显示裁剪后的图像
                }
                /** 系统裁剪图片完成后，调用 revokeUriPermission 方法释放权限 */
                activity.revokeUriPermission(imgUriCrop, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                break;

            default:
                break;
        }
    }

    /**
     * 打开系统界面对图片进行裁剪
     *
     * @param imgUri 要裁剪的图像的URI（手机上图像的路径）
     */
    public static void cropPhoto(Activity activity, Uri imgUri) {
        // The whole launch is wrapped so that a device with no activity for the crop action shows
        // a toast instead of letting ActivityNotFoundException escape.
        try {
            // 直接调用系统的裁剪功能
            final Intent cropIntent = new Intent("com.android.camera.action.CROP");

            File imgFile = null;
            try {
                // Creates the output file first and records its path in imgPathCrop; on
                // IOException nothing is launched.
                imgFile = createCropImageFile(activity);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (imgFile != null) {
                // 设置裁剪后原图的URI（路径）
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    imgUriCrop = Uri.fromFile(imgFile);
                } else {
                    imgUriCrop = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", imgFile);
                }
                if (imgUriCrop == null) {
                    return;
                }
                cropIntent.setDataAndType(imgUri, "image/*");  // 设置要裁剪的原图的URI
                cropIntent.putExtra("crop", true);

                // aspectX aspectY 是裁剪框宽高的比例
                // 华为机型使用近似 1:1 的比例
                if (Build.MANUFACTURER.contains("HUAWEI")) {
                    // 9998:9999 is a ratio just under 1:1 (about 0.9999), used only when the
                    // manufacturer string contains HUAWEI.
                    cropIntent.putExtra("aspectX", 9998);
                    cropIntent.putExtra("aspectY", 9999);
                } else {
                    cropIntent.putExtra("aspectX", 1);
                    cropIntent.putExtra("aspectY", 1);
                }
                // outputX, outputY 是裁剪图片宽高
                cropIntent.putExtra("outputX", 600);
                cropIntent.putExtra("outputY", 600);
                // With return-data false, the result comes back only as the file at EXTRA_OUTPUT
                // and not as a bitmap inside the result intent.
                cropIntent.putExtra("return-data", false);
                cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriCrop);  // 设置裁剪后图片的输出路径
                cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());  // 输出格式
                cropIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);  // 设置可读取File权限
                // URI grant flags cover the intent's data URI and the URIs in its ClipData, so
                // adding imgUriCrop here extends the read/write grant to the output file.
                cropIntent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, imgUriCrop));  // 让输出URI同样获得读写权限
                activity.startActivityForResult(cropIntent, REQUEST_CROP_PHOTO);  // 启动裁剪程序
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, "未找到可用的裁剪程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 创建保存剪切后的图像的磁盘文件
     */
    private static File createCropImageFile(Activity activity) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imgName = "HomePic_" + timeStamp ;
        File storageDir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + "/CropPicture");
        if (!storageDir.exists()){
            storageDir.mkdirs();
        }
        File imgFile = File.createTempFile(imgName, ".jpg", storageDir);
        imgPathCrop = imgFile.getAbsolutePath();
        return imgFile;
    }

    /**
     * 把图像添加到系统相册中
     */
    private static void addPicToGallery(Activity activity, final String imgPath) {
        // A null or empty path ends the call, which covers a crop result arriving when imgPathCrop
        // was never set.
        if(TextUtils.isEmpty(imgPath)){
            return ;
        }
        try {
            Intent midiaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(imgPath);
            Uri contentUri = Uri.fromFile(f);
            midiaScanIntent.setData(contentUri);
            // Any exception from building or sending the scanner broadcast is silently swallowed.
            activity.sendBroadcast(midiaScanIntent);
        }catch (Exception e){}
    }

    /**
     * 让ImageView显示指定的图片
     *
     * @param imageView ImageView对象
     * @param imgPath 图像路径
     */
    public static void imageViewSetPic(ImageView imageView, String imgPath) {
        // 获得ImageView的显示区域尺寸
        int targetW = imageView.getWidth();
        int targetH = imageView.getHeight();

        // 获得图像的尺寸
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds true, this decode fills only outWidth and outHeight and
        // allocates no pixels.
        bmOptions.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(imgPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // 计算出预期的缩放大小
        int scaleFactor = 0;
        if ((targetW != 0) && (targetH != 0)) {
            // Uses the smaller whole-number ratio of the two sides. For example, a 4000 x 3000
            // photo in a 600 x 400 view gives min(6, 7) = 6. A view not yet laid out has size 0
            // and skips this step.
            scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        }

        // 根据预期的缩放大小来设置相关参数，这样返回的图像对象就很小，而不会出现OOM
        bmOptions.inJustDecodeBounds = false;
        // BitmapFactory treats 0 or 1 as full size and rounds other values down to a power of two,
        // so 6 decodes at 1/4 per side; a photo smaller than the view gives 0 and is decoded
        // unscaled.
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imgPath, bmOptions);
        imageView.setImageBitmap(bitmap);
    }
}
