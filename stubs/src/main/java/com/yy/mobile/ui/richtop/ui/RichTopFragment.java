// Stand-in for the host's rich-top screen: the subclass's page (back button by the name iv_back, tab strip by the name tab_richtop) with the rank list component in the view named richtop_container (or below the page).
package com.yy.mobile.ui.richtop.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.widget.PagerSlidingTabStrip;

public class RichTopFragment extends BaseLinkFragment<Object, Object> {
    protected PagerSlidingTabStrip mTab;
    protected View mBackNav;
    protected BaseLinkFragment mRichTopComponent;

    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return new FrameLayout(inflater.getContext());
    }

    protected BaseLinkFragment createRichTopComponent(boolean isShowTitle) {
        RichTopComponent component = new RichTopComponent();
        Bundle args = new Bundle();
        args.putBoolean("showTitle", isShowTitle);
        component.setArguments(args);
        return component;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View page = createView(inflater, container);
        if (find(page, "richtop_container") instanceof ViewGroup) {
            return page;
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout holder = new FrameLayout(inflater.getContext());
        holder.setId(View.generateViewId());
        holder.setTag("richtop_container");
        root.addView(holder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View back = find(view, "iv_back");
        mBackNav = back != null ? back : new ImageView(view.getContext());
        View tab = find(view, "tab_richtop");
        mTab = tab instanceof PagerSlidingTabStrip ? (PagerSlidingTabStrip) tab : new PagerSlidingTabStrip(view.getContext());
        View holder = find(view, "richtop_container");
        if (holder == null) {
            holder = view.findViewWithTag("richtop_container");
        }
        if (holder != null && getChildFragmentManager().findFragmentByTag("RichTopComponent") == null) {
            mRichTopComponent = createRichTopComponent(true);
            getChildFragmentManager().beginTransaction()
                    .replace(holder.getId(), mRichTopComponent, "RichTopComponent").commitAllowingStateLoss();
        }
    }

    private static View find(View root, String name) {
        int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }
}
