// Stand-in for the host's chat entry bar: inflates the subclass's layout; the send icon (found by the name ivSendChat) shows whether there is text and calls onClickSendChat.
package com.yy.mobile.ui.publicchat.uiv2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yy.mobile.util.log.MLog;

public class SendPublicChatView extends FrameLayout {
    protected ImageView ivSendChat;
    private boolean canSend;
    private OnClickListener onSendChatListener;

    public SendPublicChatView(Context context) {
        this(context, null);
    }

    public SendPublicChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendPublicChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = getRootLayoutResId() != 0 ? LayoutInflater.from(context).inflate(getRootLayoutResId(), this, true) : this;
        initView(view);
    }

    protected int getRootLayoutResId() {
        return 0;
    }

    protected int getCanSendResId() {
        return 0;
    }

    protected int getCanNotSendResId() {
        return 0;
    }

    protected void initView(View view) {
        int id = getResources().getIdentifier("ivSendChat", "id", getContext().getPackageName());
        View v = id == 0 ? null : view.findViewById(id);
        ivSendChat = v instanceof ImageView ? (ImageView) v : null;
        if (ivSendChat != null) {
            ivSendChat.setOnClickListener(x -> onClickSendChat());
        }
        setCanSend(false);
    }

    public void setCanSend(boolean canSend) {
        this.canSend = canSend;
        int res = canSend ? getCanSendResId() : getCanNotSendResId();
        if (ivSendChat != null && res != 0) {
            ivSendChat.setImageResource(res);
        }
    }

    public boolean isCanSend() {
        return canSend;
    }

    /** Who opens the chat input when the send icon is clicked. */
    public void setOnSendChatListener(OnClickListener listener) {
        onSendChatListener = listener;
    }

    protected void onClickSendChat() {
        MLog.info("SendPublicChatView", "onClickSendChat");
        if (onSendChatListener != null) {
            onSendChatListener.onClick(this);
        }
    }
}
