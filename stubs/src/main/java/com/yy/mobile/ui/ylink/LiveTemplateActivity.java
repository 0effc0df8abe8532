// Stand-in for the host's live template screen: lays out the template's component containers and
// the touch component (Spdt's variant), builds its room (the audience room with the slip channel
// Spdt's variant makes, wrapped in the rooms plug-ins upgraded to), drives the room's lifecycle
// and applies the scene it was opened with.
package com.yy.mobile.ui.ylink;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.Scene;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.spdt.SpdtTouchComponent;
import com.yymobile.core.channel.slipchannel.SlipChannelInfo;
import com.yymobile.core.slipchannel.SlipChannel;
import com.yymobile.core.slipchannel.SpdtSlipChannel;

public class LiveTemplateActivity extends FragmentActivity {
    public static final String EXTRA_SCENE_NAME = "scene_name";
    /** The slip channel the next room is opened with (set by the host before starting it). */
    public static volatile SlipChannel nextSlipChannel;
    /** The template's container views, by id name, bottom to top. */
    private static final String[] CONTAINERS = {
            "basic_live_bussiness_component", "basic_barrage_component", "basic_live_program_component",
            "basic_live_online_audience_component", "basic_live_seft_defind_component",
            "op_extensible_vacancy_component", "basic_live_chat_emotion_component", "user_privilege_component",
            "show_screen_elements", "op_basic_live_bottom_expand_functions_component", "op_replay_control_component",
            "fl_live_over"
    };

    private IViewingRoom<IChannelBaseParam> room;

    public IViewingRoom<IChannelBaseParam> getRoom() {
        return room;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.custom);
        // The touch component lies under the others.
        FrameLayout touch = new FrameLayout(this);
        touch.setId(android.R.id.background);
        content.addView(touch, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The room's video stands behind the components; its place is a dark background.
        content.setBackgroundColor(Color.rgb(40, 40, 48));
        for (String name : CONTAINERS) {
            int id = getResources().getIdentifier(name, "id", getPackageName());
            if (id != 0) {
                FrameLayout container = new FrameLayout(this);
                container.setId(id);
                content.addView(container, containerParams(name));
            }
        }
        setContentView(content);
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.background, Spdt.of(SpdtTouchComponent.class).getTouchComponent(), "SpdtTouchComponent")
                .commitNow();
        SlipChannel slipChannel = nextSlipChannel;
        if (slipChannel == null) {
            slipChannel = Spdt.of(SpdtSlipChannel.class).getInstance(new SlipChannelInfo(), null);
        }
        room = ViewingRoomProcessor.instance.createRoom(new AudienceLiveViewingRoom(this, slipChannel));
        room.onCreate(savedInstanceState);
        String sceneName = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_SCENE_NAME);
        room.applySceneToRoot(Scene.ENTERTAINMENT, sceneName);
    }

    /** Header containers at the top, input and bars at the bottom, the rest over the whole room. */
    private FrameLayout.LayoutParams containerParams(String name) {
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(match, match);
        if (name.equals("basic_live_program_component") || name.equals("basic_live_online_audience_component")) {
            params = new FrameLayout.LayoutParams(match, wrap, Gravity.TOP);
            if (name.equals("basic_live_online_audience_component")) {
                params.topMargin = (int) (56 * getResources().getDisplayMetrics().density);
            }
        } else if (name.equals("basic_live_seft_defind_component") || name.equals("basic_live_chat_emotion_component")
                || name.equals("op_basic_live_bottom_expand_functions_component")) {
            params = new FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM);
            if (name.equals("basic_live_chat_emotion_component")) {
                params.bottomMargin = (int) (48 * getResources().getDisplayMetrics().density);
            }
        }
        return params;
    }

    @Override
    protected void onResume() {
        super.onResume();
        room.onResume();
    }

    @Override
    protected void onPause() {
        room.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        room.onDestroy();
        super.onDestroy();
    }
}
