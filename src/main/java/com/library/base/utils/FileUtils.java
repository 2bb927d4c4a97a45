/*
 * Turns images into Base64 text with no line breaks, either by compressing a Bitmap in memory or
 * by copying local files byte for byte.
 */
package com.library.base.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图片转 Base64 上传
 */
public class FileUtils {
    private static FileUtils mInstance;

    public static synchronized FileUtils getInstance() {
        if (mInstance == null) {
            mInstance = new FileUtils();
        }
        return mInstance;
    }

    /**
     * 图片压缩后转 Base64（无换行）：带透明通道的用 PNG，否则 JPEG
     */
    public String fileToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG keeps transparency and ignores the quality value; images without alpha become JPEG
        // at quality 90.
        if (bitmap.hasAlpha()) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 本地图片文件逐个转 Base64（无换行），读不到的文件跳过；toString() 为 [b64, b64]
     */
    public ArrayList<String> fileToBase64(ArrayList<String> paths) {
        ArrayList<String> list = new ArrayList<>();
        for (String path : paths) {
            // try-with-resources closes each stream, also when reading fails.
            try (FileInputStream in = new FileInputStream(path)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Copies in 8 KB chunks until read returns -1 at end of file.
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                list.add(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            } catch (IOException e) {
                CommonLOG.e("FileUtils", "cannot read " + path);
            }
        }
        return list;
    }
}
