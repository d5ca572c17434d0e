/**
 * Working replacement for the image picker library's FileProvider; its authority is the one the
 * manifest declares.
 */
package com.lcw.library.imagepicker.provider;

import android.content.Context;

import androidx.core.content.FileProvider;

public class ImagePickerProvider extends FileProvider {

    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".provider";
    }
}
