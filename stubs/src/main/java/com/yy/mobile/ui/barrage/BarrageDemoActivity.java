// Stand-in for the host's barrage demo screen: a danmaku view prepared with the subclass's stuffer and a button that adds a live danmaku through addDanmaku.
package com.yy.mobile.ui.barrage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;
import master.flame.danmaku.ui.widget.DanmakuView;

public class BarrageDemoActivity extends FragmentActivity {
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

    protected void addDanmaku(boolean isLive) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        mDanmakuView = new DanmakuView(this);
        root.addView(mDanmakuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button add = new Button(this);
        add.setText("add");
        add.setOnClickListener(v -> addDanmaku(true));
        root.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        mDanmakuContext = DanmakuContext.create().setCacheStuffer(getTextCacheStuffer(), getCacheStufferProxy(this, mDanmakuView));
        mDanmakuView.prepare(mDanmakuContext);
    }
}
