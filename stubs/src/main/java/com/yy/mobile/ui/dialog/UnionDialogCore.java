// Stand-in for the host's dialog core: shows the ok/cancel dialog as a plain AlertDialog fragment.
package com.yy.mobile.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;

public class UnionDialogCore implements IUnionDialogCore {
    public static final UnionDialogCore INSTANCE = new UnionDialogCore();

    @Override
    public void showOkCancelDialog(FragmentManager fm, String title, String message, String okText, String cancelText,
                                   OkCancelDialogListener listener) {
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        OkCancelDialogFragment fragment = new OkCancelDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("ok", okText);
        args.putString("cancel", cancelText);
        fragment.setArguments(args);
        fragment.listener = listener;
        fragment.show(fm, "UnionOkCancelDialog");
    }

    public static class OkCancelDialogFragment extends DialogFragment {
        OkCancelDialogListener listener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments() == null ? new Bundle() : getArguments();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String title = args.getString("title");
            if (title != null && !title.isEmpty()) {
                builder.setTitle(title);
            }
            return builder.setMessage(args.getString("message"))
                    .setPositiveButton(args.getString("ok"), (d, w) -> {
                        if (listener != null) {
                            listener.onOk();
                        }
                    })
                    .setNegativeButton(args.getString("cancel"), (d, w) -> {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    })
                    .create();
        }
    }
}
