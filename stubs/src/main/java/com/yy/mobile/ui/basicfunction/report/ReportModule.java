// Stand-in for the host's report module: the activity a report is made from, its report dialog, and
// a screenshot of the screen saved for the report.
package com.yy.mobile.ui.basicfunction.report;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.yy.mobile.ui.widget.dialog.ReportPopupDialog;

import java.io.File;
import java.io.FileOutputStream;

import io.reactivex.Observable;

public class ReportModule {
    private FragmentActivity activity;
    protected ReportPopupDialog mReportPopupDialog;
    protected String reportReason;

    public ReportModule(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    /** Draws the activity's window into a PNG in the cache folder; emits the file's path. */
    protected Observable<String> screenshotAndSave() {
        return Observable.fromCallable(() -> {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(activity.getCacheDir(), "report_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getAbsolutePath();
        });
    }

    public void destroy() {
        activity = null;
    }
}
