// Stand-in for the host's private-chat list adapter: shows each message (name and text) in the item layout the subclass names, the own messages with the right-side colour.
package com.yy.mobile.ui.privatechat;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatAdapter extends BaseAdapter {
    protected final Activity mActivity;
    private final List<ChatItem> items = new ArrayList<>();

    public PrivateChatAdapter(Activity activity) {
        mActivity = activity;
    }

    public boolean needVestDrawable() {
        return true;
    }

    public int getItemLayoutResId() {
        return 0;
    }

    protected int getLeftNameColor() {
        return Color.GRAY;
    }

    protected int getRightNameColor() {
        return Color.GRAY;
    }

    protected int getHorizontalPadding() {
        return 0;
    }

    protected int getVerticalPadding() {
        return 0;
    }

    public void initView(ChatHolder holder) {
        if (holder != null && holder.richTextWrapper != null) {
            holder.richTextWrapper.getTextView()
                    .setPadding(getHorizontalPadding(), getVerticalPadding(), getHorizontalPadding(), getVerticalPadding());
        }
    }

    public void addItem(ChatItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public List<ChatItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ChatItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatHolder holder;
        if (convertView == null) {
            convertView = getItemLayoutResId() != 0
                    ? LayoutInflater.from(parent.getContext()).inflate(getItemLayoutResId(), parent, false)
                    : new TextView(parent.getContext());
            holder = new ChatHolder(convertView);
            initView(holder);
            convertView.setTag(holder);
        } else {
            holder = (ChatHolder) convertView.getTag();
        }
        ChatItem item = items.get(position);
        if (holder.name != null) {
            holder.name.setText(item.name);
            holder.name.setTextColor(item.mine ? getRightNameColor() : getLeftNameColor());
        }
        if (holder.richTextWrapper != null) {
            holder.richTextWrapper.getTextView().setText(holder.name == null ? item.name + ": " + item.text : item.text);
        }
        return convertView;
    }

    /** One message of the conversation. */
    public static class ChatItem {
        public final long uid;
        public final String name;
        public final CharSequence text;
        public final boolean mine;

        public ChatItem(long uid, String name, CharSequence text, boolean mine) {
            this.uid = uid;
            this.name = name;
            this.text = text;
            this.mine = mine;
        }
    }

    /** The text view a message is written into. */
    public static class RichTextWrapper {
        private final TextView textView;

        public RichTextWrapper(TextView textView) {
            this.textView = textView;
        }

        public TextView getTextView() {
            return textView;
        }
    }

    /** The views of one item: found by the names tv_name and tv_content, else the item's text views. */
    public static class ChatHolder {
        public TextView name;
        public RichTextWrapper richTextWrapper;

        public ChatHolder(View itemView) {
            TextView content = find(itemView, "tv_content");
            name = find(itemView, "tv_name");
            if (content == null) {
                List<TextView> all = new ArrayList<>();
                collect(itemView, all);
                if (!all.isEmpty()) {
                    content = all.get(all.size() - 1);
                    if (name == null && all.size() > 1) {
                        name = all.get(0);
                    }
                }
            }
            if (content != null) {
                richTextWrapper = new RichTextWrapper(content);
            }
        }

        private static TextView find(View root, String idName) {
            int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
            View v = id == 0 ? null : root.findViewById(id);
            return v instanceof TextView ? (TextView) v : null;
        }

        private static void collect(View v, List<TextView> out) {
            if (v instanceof TextView) {
                out.add((TextView) v);
            } else if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    collect(g.getChildAt(i), out);
                }
            }
        }
    }
}
