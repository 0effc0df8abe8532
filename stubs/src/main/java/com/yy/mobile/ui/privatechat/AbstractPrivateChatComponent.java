// Stand-in for the host's private-chat popup: a conversation with one user (list, input, send), in the layout the subclass names. Views are found by the names et_input, lv_chat, btn_emoticon, btn_keyboard, emoticons_view.
package com.yy.mobile.ui.privatechat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPrivateChatComponent extends PopupComponent {
    private static final String TAG = "AbstractPrivateChatComponent";
    /** True while a private chat popup is shown; only one at a time. */
    public static boolean AbstractPrivateIsShowTag;

    protected long toUid;
    protected Object lastMessage;
    protected EditText etInput;
    protected ListView lvChat;
    protected View btnEmoticon;
    protected View btnKeyboard;
    protected View emoticonsView;
    protected PrivateChatAdapter adapter;
    protected List<RichTextManager.Feature> features = new ArrayList<>();

    protected abstract int getLayoutResId();

    protected abstract PrivateChatAdapter createAdapter();

    public void initData(Object lastMessage, long uid) {
        this.lastMessage = lastMessage;
        this.toUid = uid;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etInput = find(view, "et_input", EditText.class);
        if (etInput == null) {
            etInput = new EditText(view.getContext());
        }
        lvChat = find(view, "lv_chat", ListView.class);
        if (lvChat == null) {
            lvChat = new ListView(view.getContext());
        }
        btnEmoticon = find(view, "btn_emoticon", View.class);
        if (btnEmoticon == null) {
            btnEmoticon = new ImageView(view.getContext());
        }
        btnKeyboard = find(view, "btn_keyboard", View.class);
        if (btnKeyboard == null) {
            btnKeyboard = new ImageView(view.getContext());
        }
        emoticonsView = find(view, "emoticons_view", View.class);
        adapter = createAdapter();
        lvChat.setAdapter(adapter);
    }

    public void showKeyBoardView() {
        if (etInput != null) {
            etInput.requestFocus();
        }
    }

    /** The name shown for a user of the conversation. */
    public String getStageName(long uid, String nickName) {
        return nickName == null ? String.valueOf(uid) : nickName;
    }

    /** Sends the input text to toUid: shown in the list and logged (the host's chat channel). */
    public void sendMessage() {
        if (etInput == null) {
            return;
        }
        String text = etInput.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        MLog.info(TAG, "sendMessage to %d: %s", toUid, text);
        if (adapter != null) {
            adapter.addItem(new PrivateChatAdapter.ChatItem(LoginUtil.getUid(),
                    getStageName(LoginUtil.getUid(), null), text, true));
        }
        etInput.setText("");
    }

    public boolean checkActivityValid() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    public void makeText(String text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDestroy() {
        AbstractPrivateIsShowTag = false;
        super.onDestroy();
    }

    private static <T extends View> T find(View root, String name, Class<T> cls) {
        int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        View v = id == 0 ? null : root.findViewById(id);
        return cls.isInstance(v) ? cls.cast(v) : null;
    }
}
