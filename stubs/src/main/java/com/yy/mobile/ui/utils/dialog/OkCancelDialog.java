// Stand-in for the host's OkCancelDialog: a message with ok and cancel buttons.
package com.yy.mobile.ui.utils.dialog;

import android.app.AlertDialog;

public class OkCancelDialog implements LinkDialog {
    private final CharSequence title;
    private final CharSequence message;
    private final CharSequence okText;
    private final CharSequence cancelText;
    private final boolean cancelable;
    private final OkCancelDialogListener listener;

    public OkCancelDialog(CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable,
                          boolean canceledOnTouchOutside, OkCancelDialogListener listener) {
        this(null, message, okText, cancelText, cancelable, listener);
    }

    OkCancelDialog(CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText,
                   boolean cancelable, OkCancelDialogListener listener) {
        this.title = title;
        this.message = message;
        this.okText = okText;
        this.cancelText = cancelText;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    @Override
    public boolean isCancelable() {
        return cancelable;
    }

    @Override
    public void build(AlertDialog.Builder builder) {
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.setMessage(message)
                .setPositiveButton(okText, (d, w) -> {
                    if (listener != null) {
                        listener.onOk();
                    }
                })
                .setNegativeButton(cancelText, (d, w) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                });
    }
}
