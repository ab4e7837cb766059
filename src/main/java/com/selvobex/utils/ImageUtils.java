/*
 * Decodes raw resource images in RGB_565, 2 bytes per pixel with no alpha instead of ARGB_8888's
 * 4.
 */
package com.selvobex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片
 */
public class ImageUtils {

    /** 以RGB_565读取资源图片，省内存 */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // try-with-resources closes the stream; an IOException returns null, and decodeStream also
        // returns null for data it cannot decode.
        try (InputStream is = context.getResources().openRawResource(resId)) {
            return BitmapFactory.decodeStream(is, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
