// Stand-in for the host's dialog helper: shows a plain ok/cancel dialog.
package com.yy.live.helper;

import android.app.AlertDialog;
import android.content.Context;

public class DialogFactory {
    private final Context context;

    public DialogFactory(Context context) {
        this.context = context;
    }

    public void showOkCancelDialog(String message, String okText, String cancelText, boolean cancelable, OkCancelDialogListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, (d, w) -> listener.onOk())
                .setNegativeButton(cancelText, (d, w) -> listener.onCancel())
                .show();
    }

    public interface OkCancelDialogListener {
        void onOk();

        void onCancel();
    }
}
