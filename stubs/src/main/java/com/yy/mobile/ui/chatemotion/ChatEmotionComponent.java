// Stand-in for the host's chat-input component: inflates its layout, finds the input box and the
// optional hot-word/emotion views, hosts its chat plug-in component, and sends plain chat to the
// channel.
package com.yy.mobile.ui.chatemotion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.entlive.events.IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicchanneltemplate.component.ComponentViews;
import com.yy.mobile.ui.chatemotion.uicore.IChatEmotionCoreImpl;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;

import io.reactivex.disposables.Disposable;

public class ChatEmotionComponent extends Component<MvpPresenter<MvpView>, MvpView> {
    protected View hotWordsSummaryContainer;
    protected View rlHotWordsSummaryContainerRoot;
    protected View btnEmotion;
    protected EmotionChatEditText editInputContent;
    private Disposable feedbackDisposable;

    public int getLayoutResId() {
        return 0;
    }

    public Fragment onCreateChatPluginComponent() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = ComponentViews.inflate(inflater, getLayoutResId(), container);
        hotWordsSummaryContainer = ComponentViews.byName(root, "hot_words_summary_container");
        rlHotWordsSummaryContainerRoot = ComponentViews.byName(root, "rl_hot_words_summary_container_root");
        btnEmotion = ComponentViews.byName(root, "btn_emotion");
        editInputContent = ComponentViews.byType(root, EmotionChatEditText.class);
        if (editInputContent == null) {
            editInputContent = new EmotionChatEditText(inflater.getContext());
            if (root instanceof ViewGroup) {
                ((ViewGroup) root).addView(editInputContent);
            }
        }
        editInputContent.setOnFocusChangeListener((v, hasFocus) -> {
            IChatEmotionCore core = ICoreManagerBase.getCore(IChatEmotionCore.class);
            if (core instanceof IChatEmotionCoreImpl) {
                ((IChatEmotionCoreImpl) core).setChatInputState(hasFocus);
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment plugin = onCreateChatPluginComponent();
        if (plugin != null && view instanceof ViewGroup) {
            if (view.getId() == View.NO_ID) {
                view.setId(View.generateViewId());
            }
            getChildFragmentManager().beginTransaction().add(view.getId(), plugin, "ChatPluginComponent").commitNowAllowingStateLoss();
        }
        feedbackDisposable = RxBus.getDefault().register(IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs.class)
                .subscribe(this::onCurrentChatSendMessageFeedbackTips);
    }

    /** Sends the input as a public-chat line of the signed-in user and clears the box. */
    public void onSendButtonClick() {
        String text = editInputContent.getText().toString();
        if (text.trim().isEmpty()) {
            return;
        }
        ChannelMessage message = new ChannelMessage();
        message.uid = LoginUtil.getUid();
        message.text = text;
        ICoreManagerBase.getChannelLinkCore().appendChannelMsg(message);
        IChatEmotionCore core = ICoreManagerBase.getCore(IChatEmotionCore.class);
        if (core instanceof IChatEmotionCoreImpl) {
            ((IChatEmotionCoreImpl) core).onChatSent(text);
        }
        editInputContent.setText("");
    }

    public void onCurrentChatSendMessageFeedbackTips(IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs busEventArgs) {
        MLog.info("ChatEmotionComponent", "send feedback tips: %s", busEventArgs);
    }

    @Override
    public void onDestroyView() {
        if (feedbackDisposable != null) {
            feedbackDisposable.dispose();
        }
        super.onDestroyView();
    }
}
