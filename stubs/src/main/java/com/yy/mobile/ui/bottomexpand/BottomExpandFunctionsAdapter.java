// Stand-in for the host's bottom-panel grid adapter: one icon and title per action; a tap runs
// the action's click handler.
package com.yy.mobile.ui.bottomexpand;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.ui.basicchanneltemplate.component.ComponentViews;
import com.yy.mobile.ui.basicfunction.ActionInfo;

import java.util.List;
import java.util.Set;

public class BottomExpandFunctionsAdapter extends RecyclerView.Adapter<BottomExpandFunctionsAdapter.FunctionViewHolder> {
    protected final List<ActionInfo> basicFunctionList;
    protected final Set<String> showRedDotList;

    public BottomExpandFunctionsAdapter(List<ActionInfo> basicFunctionList, Set<String> showRedDotList) {
        this.basicFunctionList = basicFunctionList;
        this.showRedDotList = showRedDotList;
    }

    public int getRootViewResId() {
        return 0;
    }

    @Override
    public FunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (getRootViewResId() == 0) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(new ImageView(parent.getContext()));
            row.addView(new TextView(parent.getContext()));
            view = row;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(getRootViewResId(), parent, false);
        }
        return new FunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FunctionViewHolder holder, int position) {
        ActionInfo info = basicFunctionList.get(position);
        if (holder.getTitle() != null) {
            holder.getTitle().setText(info.getActionName());
        }
        if (holder.getIcon() != null && info.getActionIconResId() != 0) {
            holder.getIcon().setImageResource(info.getActionIconResId());
        }
        holder.itemView.setOnClickListener(v -> {
            if (info.getActionClickListener() != null) {
                info.getActionClickListener().onClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return basicFunctionList.size();
    }

    public static class FunctionViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final ImageView icon;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            title = ComponentViews.byType(itemView, TextView.class);
            icon = ComponentViews.byType(itemView, ImageView.class);
        }

        public TextView getTitle() {
            return title;
        }

        public ImageView getIcon() {
            return icon;
        }
    }
}
