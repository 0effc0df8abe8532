// Stand-in for the host's live component: a component whose view holds the module container (a
// RelativeLayout, as the modules lay their views out); its
// presenter runs the template's modules in it.
package com.yy.live.livetemplate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

import java.util.Collections;

import io.reactivex.disposables.Disposable;

public class LiveComponent extends Component<LiveComponentPresenter, LiveComponent> {
    private Disposable joinDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        RelativeLayout modules = new RelativeLayout(inflater.getContext());
        modules.setId(View.generateViewId());
        root.addView(modules, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup modules = (ViewGroup) ((ViewGroup) view).getChildAt(0);
        getPresenter().onModulesViewReady(new ELModuleContext(this, Collections.singletonList(modules)));
        joinDisposable = RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class)
                .subscribe(e -> getPresenter().onJoinChannelSuccess());
    }

    @Override
    public void onDestroyView() {
        if (joinDisposable != null) {
            joinDisposable.dispose();
        }
        super.onDestroyView();
    }
}
