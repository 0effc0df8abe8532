// Stand-in for the host's OkCancelDialogListener: the answer of an ok/cancel dialog.
package com.yy.mobile.ui.utils.dialog;

public interface OkCancelDialogListener {
    void onOk();

    void onCancel();
}
