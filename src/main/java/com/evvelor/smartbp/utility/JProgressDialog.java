/*
 * Keeps one app-wide progress dialog. show cancels any dialog already held and shows a new one
 * with a custom layout that can't be cancelled; cancel closes the current one.
 */
package com.evvelor.smartbp.utility;

import android.app.ProgressDialog;
import android.content.Context;

import com.evvelor.smartbp.R;

public class JProgressDialog {
    private static ProgressDialog progressDialog;

    public static void show(Context context) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = new ProgressDialog(context, R.style.JDialogStyle);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // ProgressDialog installs its own layout when it is first shown, so the custom view is set
        // after show to replace it.
        progressDialog.setContentView(R.layout.widget_j_progress_dialog);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public static void cancel() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }
}
