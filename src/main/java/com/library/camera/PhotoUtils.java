/*
 * Lets a page get a local image path from a new photo or from a gallery pick. photoDialogShow
 * stores the file name and callback on the shared instance, then shows a bottom sheet whose
 * buttons launch the camera or the gallery intent. The page must forward its onActivityResult
 * here, which turns the result into a path and then calls onSuccessListener or onFailListener. The
 * pending file name, camera file and callback live on one instance, so opening a new dialog
 * replaces the state of any earlier one.
 */
package com.library.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.priralor.hospital.sp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选图：弹出选择框，结果由页面的 onActivityResult 转给 onActivityResult，
 * 得到本地图片路径后回调 PhotoCallBack
 */
public class PhotoUtils {
    /**
     * Must match the FileProvider authority the app registers, otherwise getUriForFile fails when
     * the camera is opened.
     */
    private static final String AUTHORITY = "com.priralor.hospital.sp.fileprovider";
    /**
     * These codes tell the two launches apart in onActivityResult, which ignores every other code,
     * so a page can forward all of its results here.
     */
    private static final int REQUEST_CAMERA = 7101;     // 拍照
    private static final int REQUEST_ALBUM = 7102;      // 相册

    private static PhotoUtils mInstance;

    private Dialog mDialog;
    private PhotoCallBack mCallBack;
    private String mStrFileName;                        // 图片文件名
    /**
     * Kept from openCamera until onActivityResult, where its length shows whether the camera wrote
     * anything.
     */
    private File mCameraFile;                           // 拍照保存的文件

    public static synchronized PhotoUtils getInstance() {
        if (mInstance == null) {
            mInstance = new PhotoUtils();
        }
        return mInstance;
    }

    /**
     * 底部弹出：拍照、从相册选择、取消
     */
    public void photoDialogShow(final Activity activity, String fileName, PhotoCallBack callBack) {
        // Closes any earlier dialog first, so this helper has at most one dialog on screen.
        dismissDialog();
        // The same name is used for the camera file and for the cache copy of a gallery pick.
        mStrFileName = fileName;
        mCallBack = callBack;
        View view = LayoutInflater.from(activity).inflate(R.layout.library_dialog_photo, null);
        view.findViewById(R.id.tv_library_photo_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera(activity);
            }
        });
        view.findViewById(R.id.tv_library_photo_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum(activity);
            }
        });
        view.findViewById(R.id.tv_library_photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // A translucent theme plus a transparent background, full width, bottom gravity and a 50%
        // dim make the dialog look like a bottom sheet.
        mDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.5f);
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * 拍照：图片经 FileProvider 写入应用的外部文件目录
     */
    private void openCamera(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        mCameraFile = new File(dir, mStrFileName);
        // Removes any file left by an earlier shot, so a length of 0 in onActivityResult means no
        // new photo was written.
        mCameraFile.delete();
        // The camera app gets a FileProvider content Uri instead of a file path, with read and
        // write grant flags so it can write the image.
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, mCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 从相册选择
     */
    private void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Picks from the external images collection, limited to image types; the chosen Uri comes
        // back in data.getData().
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 页面的 onActivityResult 转到这里；不是拍照或相册的请求不处理
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results for other request codes belong to the page, so they are left alone and no
        // callback fires.
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
            return;
        }
        String path = null;
        // Any result other than RESULT_OK, such as the user cancelling, leaves path null and ends
        // in onFailListener.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // A missing file also has length 0, so an OK result where the camera saved nothing
                // still counts as a failure.
                if (mCameraFile != null && mCameraFile.length() > 0) {
                    path = mCameraFile.getAbsolutePath();
                }
            } else if (data != null && data.getData() != null) {
                path = getLocalPath(activity, data.getData());
            }
        }
        if (path != null) {
            mCallBack.onSuccessListener(path);
        } else {
            mCallBack.onFailListener();
        }
    }

    /**
     * 相册返回的 Uri 转成本地路径：file 直接取路径，content 复制到缓存目录
     */
    private String getLocalPath(Activity activity, Uri uri) {
        // A file Uri already names a readable path, so no copy is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other schemes, usually content, are copied into the cache directory under mStrFileName,
        // and an earlier copy with the same name is overwritten.
        File file = new File(activity.getCacheDir(), mStrFileName);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null; the method then returns null and the caller reports
            // failure.
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks until read returns -1. Try-with-resources closes both streams
            // on every path.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // A read or write error gives null, which onActivityResult turns into onFailListener.
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * One of these is called for each camera or gallery result that is forwarded to
     * onActivityResult.
     */
    public interface PhotoCallBack {
        void onSuccessListener(String imagePath);

        void onFailListener();
    }
}
