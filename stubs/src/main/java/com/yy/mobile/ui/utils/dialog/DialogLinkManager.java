// Stand-in for the host's DialogLinkManager: shows one plain AlertDialog at a time for the given context.
package com.yy.mobile.ui.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class DialogLinkManager {
    private final Context context;
    private Dialog dialog;

    public DialogLinkManager(Context context) {
        this.context = context;
    }

    public void showDialog(LinkDialog linkDialog) {
        if (context == null || linkDialog == null
                || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(linkDialog.isCancelable());
        linkDialog.build(builder);
        dialog = builder.show();
    }

    public void showTitleMessageOkCancelDialog(CharSequence title, CharSequence message, CharSequence okText,
                                               CharSequence cancelText, boolean cancelable,
                                               boolean canceledOnTouchOutside, OkCancelDialogListener listener) {
        showDialog(new OkCancelDialog(title, message, okText, cancelText, cancelable, listener));
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        if (isDialogShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public interface OkCancelDialogListener extends com.yy.mobile.ui.utils.dialog.OkCancelDialogListener {
    }
}
