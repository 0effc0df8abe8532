// Stand-in for the host's barrage component: a full-size danmaku view prepared with the subclass's text stuffer and its proxy; the subclass adds the danmaku.
package com.yy.mobile.ui.barrage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;
import master.flame.danmaku.ui.widget.DanmakuView;

public class BaseBarrageComponent extends Component<MvpPresenter<MvpView>, MvpView> {
    protected DanmakuView mDanmakuView;
    protected DanmakuContext mDanmakuContext;
    protected long lastBarrageHideTime;
    protected long baseDuration = 7000;

    protected BaseCacheStuffer getTextCacheStuffer() {
        return new SimpleTextCacheStuffer();
    }

    protected BaseCacheStuffer.Proxy getCacheStufferProxy(Context context, DanmakuView danmukuView) {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mDanmakuView = new DanmakuView(inflater.getContext());
        mDanmakuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDanmakuContext = DanmakuContext.create().setCacheStuffer(getTextCacheStuffer(),
                getCacheStufferProxy(inflater.getContext(), mDanmakuView));
        mDanmakuView.prepare(mDanmakuContext);
        return mDanmakuView;
    }

    @Override
    public void onDestroyView() {
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
        super.onDestroyView();
    }
}
