// Stand-in for the host's small combo button: what the combo controller asks of it.
package com.yy.mobile.ui.streamlight;

import android.view.View;
import android.view.ViewGroup;

public interface GiftSmallComboProxy {
    void show();

    void hide();

    void removeSmallCombo();

    void dispose();

    boolean checkSmallComboTimeOut();

    void setSmallComboClickListener(View.OnClickListener click);

    boolean isShow();

    void clickSmallCombo();

    void showSmallCombo(int rightMargin, int bottomMargin, ViewGroup viewGroup);

    void onHideImmediately();

    void onComboFinish();
}
