// Stand-in for the host's combo controller: holds the small combo button the plug-in gives and passes requests to it.
package com.yy.mobile.ui.streamlight;

import android.view.ViewGroup;

public class GiftComboController {
    private static final GiftComboController INSTANCE = new GiftComboController();
    private GiftSmallComboProxy smallComboProxy;

    public static GiftComboController getInstance() {
        return INSTANCE;
    }

    public void setGiftSmallComboProxy(GiftSmallComboProxy proxy) {
        smallComboProxy = proxy;
    }

    public GiftSmallComboProxy getGiftSmallComboProxy() {
        return smallComboProxy;
    }

    /** True when no small combo is running (none set, or its time is out). */
    public boolean checkSmallComboTimeOut() {
        return smallComboProxy == null || smallComboProxy.checkSmallComboTimeOut();
    }

    public void showSmallCombo(int rightMargin, int bottomMargin, ViewGroup viewGroup) {
        if (smallComboProxy != null) {
            smallComboProxy.showSmallCombo(rightMargin, bottomMargin, viewGroup);
        }
    }

    public void onHideImmediately() {
        if (smallComboProxy != null) {
            smallComboProxy.onHideImmediately();
        }
    }

    public void onComboFinish() {
        if (smallComboProxy != null) {
            smallComboProxy.onComboFinish();
        }
    }
}
