// Stand-in for the host's OkDialogListener: the answer of an ok dialog.
package com.yy.mobile.ui.utils.dialog;

public interface OkDialogListener {
    void onOk();
}
