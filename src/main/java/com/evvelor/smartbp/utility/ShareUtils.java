/*
 * Shares a bitmap as a PNG image: it is written to the given file, then offered to other apps
 * through a system chooser using a FileProvider content URI.
 */
package com.evvelor.smartbp.utility;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareUtils {

    /**
     * Writes the bitmap to file and hands the file on through the FileProvider.
     */
    public static void shareImage(Context context, File file, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogTool.d("share image failed: " + e);
            // Nothing is shared when writing fails, so no app is handed a file that was not fully
            // written.
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + Constant.FILE_PROVIDER_REAR, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The receiving app can read the content URI only with this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, file.getName()));
    }
}
