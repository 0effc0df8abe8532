// Stand-in for the host's chat input box: tells its listener whether there is text to send.
package com.yy.mobile.ui.chatemotion;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmotionChatEditText extends EditText {
    private OnSendEnableListener onSendEnableListener;

    public EmotionChatEditText(Context context) {
        this(context, null);
    }

    public EmotionChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onSendEnableListener != null) {
                    onSendEnableListener.onSendEnable(s != null && s.toString().trim().length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnSendEnableListener(OnSendEnableListener listener) {
        onSendEnableListener = listener;
    }

    public interface OnSendEnableListener {
        void onSendEnable(boolean enable);
    }
}
