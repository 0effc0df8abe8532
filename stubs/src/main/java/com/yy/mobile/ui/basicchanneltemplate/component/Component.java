// Stand-in for the host's base component fragment: an MVP view with its presenter, its @Autowired
// arguments injected on create, and the template root it was built under.
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.os.Bundle;
import android.view.View;
import android.support.v4.app.Fragment;

import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.mvp.MvpBinding;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

public class Component<P extends MvpPresenter<V>, V extends MvpView> extends Fragment implements IComponent, MvpView, EventCompat {
    private P presenter;

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenter == null) {
            presenter = MvpBinding.createPresenter(this);
            presenter.attachView((V) this);
        }
        return presenter;
    }

    public ComponentRoot getRoot() {
        return ComponentRoot.of(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ARouter.getInstance().inject(this);
        }
        getPresenter().onCreate(savedInstanceState);
        onEventBind();
    }

    @Override
    public void onDestroy() {
        onEventUnBind();
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }

    /** The view, which must exist by now. */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view");
        }
        return view;
    }
}
