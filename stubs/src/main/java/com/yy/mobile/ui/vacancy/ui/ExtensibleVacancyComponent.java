// Stand-in for the host's extensible vacancy component: inflates its layout; the slots switch
// between the normal and the co-host (lian mai) layout.
package com.yy.mobile.ui.vacancy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicchanneltemplate.component.ComponentViews;

public class ExtensibleVacancyComponent extends Component<MvpPresenter<MvpView>, MvpView> {
    public int getRootViewResId() {
        return 0;
    }

    public Activity getContent() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ComponentViews.inflate(inflater, getRootViewResId(), container);
    }

    public void changeVacancyLayoutToLianMai() {
    }

    public void changeVacancyLayoutToNormal() {
    }
}
