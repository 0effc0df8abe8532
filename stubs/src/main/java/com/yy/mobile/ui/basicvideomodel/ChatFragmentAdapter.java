// Stand-in for the host's public-chat list adapter: one text row per channel message.
package com.yy.mobile.ui.basicvideomodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.mobile.ui.basicchanneltemplate.component.ComponentViews;
import com.yymobile.core.channel.ChannelMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatFragmentAdapter extends BaseAdapter {
    protected final Context context;
    private final List<ChannelMessage> messages = new ArrayList<>();

    public ChatFragmentAdapter(Context context) {
        this.context = context;
    }

    public int getCustomLayoutId() {
        return 0;
    }

    public void setMessageBg(ChannelMessage msg, TextView tv) {
    }

    public void setData(List<ChannelMessage> list) {
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChannelMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = getCustomLayoutId() == 0 ? new TextView(context)
                    : LayoutInflater.from(context).inflate(getCustomLayoutId(), parent, false);
        }
        TextView tv = ComponentViews.byType(view, TextView.class);
        ChannelMessage msg = getItem(position);
        if (tv != null) {
            if (msg.spannable != null) {
                tv.setText(msg.spannable);
            } else {
                tv.setText(msg.nickname == null || msg.nickname.isEmpty() ? msg.text : msg.nickname + ": " + msg.text);
            }
            setMessageBg(msg, tv);
        }
        return view;
    }
}
