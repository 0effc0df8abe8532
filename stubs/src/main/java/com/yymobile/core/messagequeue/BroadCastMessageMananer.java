// Stand-in for the host's broadcast message queue: shows one entity at a time on the plug-in bus,
// each for its time, then the next; when the queue runs empty an end entity is posted.
package com.yymobile.core.messagequeue;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.entlive.events.IMessageQueueClient_onBroadCastNotify_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;

import java.util.ArrayDeque;
import java.util.Queue;

public class BroadCastMessageMananer {
    private static final BroadCastMessageMananer INSTANCE = new BroadCastMessageMananer();
    private final Queue<BroadCastEntity> queue = new ArrayDeque<>();
    private Handler handler;
    private boolean showing;

    public static BroadCastMessageMananer newInstance() {
        return INSTANCE;
    }

    public synchronized void addBroadCastEntity(BroadCastEntity entity) {
        queue.add(entity);
        if (!showing) {
            showNext();
        }
    }

    public synchronized void onDisponse() {
        queue.clear();
        showing = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private synchronized void showNext() {
        BroadCastEntity entity = queue.poll();
        if (entity == null) {
            if (showing) {
                showing = false;
                BroadCastEntity end = new BroadCastEntity();
                end.end = true;
                PluginBus.get().post(new IMessageQueueClient_onBroadCastNotify_EventArgs(end));
            }
            return;
        }
        showing = true;
        PluginBus.get().post(new IMessageQueueClient_onBroadCastNotify_EventArgs(entity));
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(this::showNext, entity.time);
    }
}
