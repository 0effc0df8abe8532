// Stand-in for the host's OkDialog: a message with one button.
package com.yy.mobile.ui.utils.dialog;

import android.app.AlertDialog;

public class OkDialog implements LinkDialog {
    private final CharSequence message;
    private final CharSequence okText;
    private final boolean cancelable;
    private final OkDialogListener listener;

    public OkDialog(CharSequence message, boolean cancelable, boolean canceledOnTouchOutside, OkDialogListener listener) {
        this(message, "确定", 0, cancelable, listener);
    }

    /** okColor is the host's button colour; the plain dialog keeps the system's. */
    public OkDialog(CharSequence message, CharSequence okText, int okColor, boolean cancelable, OkDialogListener listener) {
        this.message = message;
        this.okText = okText;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    @Override
    public boolean isCancelable() {
        return cancelable;
    }

    @Override
    public void build(AlertDialog.Builder builder) {
        builder.setMessage(message).setPositiveButton(okText, (d, w) -> {
            if (listener != null) {
                listener.onOk();
            }
        });
    }
}
