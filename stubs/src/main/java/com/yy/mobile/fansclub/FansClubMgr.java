// Stand-in for the host's fans-club manager (its entry UI and dialog): records what it is asked to
// do; the dialog is a plain DialogFragment holding the extras it was opened with.
package com.yy.mobile.fansclub;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FansClubMgr {
    private final List<String> operations = new CopyOnWriteArrayList<>();
    private final List<Map<String, ?>> dialogExtras = new CopyOnWriteArrayList<>();

    public void init(Context context, View parent, boolean isViewer) {
        operations.add("init isViewer=" + isViewer);
    }

    public DialogFragment createFansClubDialog(Map<String, ?> extendInfo) {
        dialogExtras.add(extendInfo == null ? new HashMap<>() : new HashMap<>(extendInfo));
        operations.add("createFansClubDialog " + extendInfo);
        return new DialogFragment();
    }

    public void dealWithFollowOperator(boolean isFollowed, int type) {
        operations.add("dealWithFollowOperator " + isFollowed + " " + type);
    }

    public void onDestory() {
        operations.add("onDestory");
    }

    /** What the manager was asked to do, oldest first. */
    public List<String> getOperations() {
        return operations;
    }

    /** The extras of each dialog asked for, oldest first. */
    public List<Map<String, ?>> getDialogExtras() {
        return dialogExtras;
    }
}
