// Stand-in for the host's link dialogs: a dialog description that DialogLinkManager shows as a plain AlertDialog.
package com.yy.mobile.ui.utils.dialog;

import android.app.AlertDialog;

public interface LinkDialog {
    boolean isCancelable();

    void build(AlertDialog.Builder builder);
}
