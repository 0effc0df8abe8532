// Stand-in for the host's replay screen: takes the replay from its intent, asks the subclass to query the record, and on an answer keeps the record to play (the host's player is not run; the record and its url are shown).
package com.yy.mobile.ui.mobilelive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onGetLiveSetRecord_EventArgs;
import com.yy.mobile.util.log.MLog;

import java.util.Map;

public class MobileLiveReplayActivity extends FragmentActivity implements EventCompat {
    /** Results of onGetLiveSetRecord. */
    public static final int RECORD_OK = 0;
    public static final int RECORD_SERVER_ERROR = 2;
    public static final int RECORD_DELETED = 3;

    protected String mReplayId;
    protected long mReplayUid;
    protected String mPlayUrl;
    protected String mImgUrl;
    protected String mTitle;
    protected int mReplayType;
    protected Map<String, String> mRecord;
    private TextView statusView;

    public String getReplayId() {
        return mReplayId;
    }

    public Map<String, String> getRecord() {
        return mRecord;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mReplayId = intent.getStringExtra("data_replay_id");
            mReplayUid = intent.getLongExtra("data_replay_uid", 0);
            mPlayUrl = intent.getStringExtra("data_replay_url");
            mImgUrl = intent.getStringExtra("data_replay_imgurl");
            mTitle = intent.getStringExtra("data_replay_title");
            mReplayType = intent.getIntExtra("data_replay_type", 0);
        }
        statusView = new TextView(this);
        statusView.setText(mTitle == null ? "" : mTitle);
        setContentView(statusView);
        onEventBind();
        queryLiveSetRecord(mReplayId);
    }

    /** Asks for the replay's record; the answer goes to onGetLiveSetRecord. */
    protected void queryLiveSetRecord(String replayId) {
    }

    /** Takes the record answer: 0 when there is a record to play, else the error (2 server, 3 deleted). */
    protected int onGetLiveSetRecord(IMobileLiveClient_onGetLiveSetRecord_EventArgs args) {
        if (args == null || args.getResult() != 0) {
            showStatus("服务端错误");
            return RECORD_SERVER_ERROR;
        }
        if (args.getRecordList() == null || args.getRecordList().isEmpty()) {
            showStatus("该回放内容已删除");
            return RECORD_DELETED;
        }
        mRecord = args.getRecordList().get(0);
        String url = mRecord.get("playUrl");
        if (url != null && !url.isEmpty()) {
            mPlayUrl = url;
        }
        MLog.info("MobileLiveReplayActivity", "play replay %s url=%s", mReplayId, mPlayUrl);
        showStatus((mTitle == null ? "" : mTitle + "\n") + mPlayUrl);
        return RECORD_OK;
    }

    private void showStatus(String text) {
        if (statusView != null) {
            statusView.setText(text);
        }
    }

    @Override
    protected void onDestroy() {
        onEventUnBind();
        super.onDestroy();
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}
