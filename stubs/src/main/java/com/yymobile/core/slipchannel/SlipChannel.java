// Stand-in for the host's SlipChannel: the neighbour rooms of the current one. The host's room
// list request is a plain stand-in: it answers with the list the host (example or test) gave it.
package com.yymobile.core.slipchannel;

import com.yymobile.core.channel.slipchannel.SlipChannelInfo;
import com.yymobile.core.channel.slipchannel.SlipParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;

public abstract class SlipChannel {
    protected ShareStack mInfoShareStack;
    protected String mRequestUrl;
    protected SlipParam mParam;
    protected final Set<Object> checkDuplicatedSet = new HashSet<>();
    private final List<SlipChannelInfo> serverList = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private DataSetNotifyCallback callback;

    public interface DataSetNotifyCallback {
        void whenDataReady();
    }

    public SlipChannel(SlipChannelInfo info, SlipParam param) {
        mInfoShareStack = new ShareStack(info);
        mParam = param;
        if (info != null) {
            checkDuplicatedSet.add(info.uid);
        }
    }

    public abstract Observable<SlipChannelInfo> moveToNextOrPrev(boolean isNext);

    public ShareStack getInfoShareStack() {
        return mInfoShareStack;
    }

    public void setRequestUrl(String url) {
        mRequestUrl = url;
    }

    public void setDataSetNotifyCallback(DataSetNotifyCallback callback) {
        this.callback = callback;
    }

    /** The host's room list arrives: the rooms around the current one. */
    public void setupBaseData(List<SlipChannelInfo> list) {
        List<SlipChannelInfo> copy = new ArrayList<>(list);
        filterDuplicated(copy);
        mInfoShareStack.addLastAll(copy);
        if (callback != null) {
            callback.whenDataReady();
        }
    }

    /** What the host's room list request answers next. */
    public void setServerList(List<SlipChannelInfo> list) {
        serverList.clear();
        serverList.addAll(list);
    }

    public List<String> getRequests() {
        return requests;
    }

    protected Observable<List<SlipChannelInfo>> requestData(String url, SlipParam param) {
        requests.add(String.valueOf(url));
        return Observable.fromCallable(() -> (List<SlipChannelInfo>) new ArrayList<>(serverList));
    }

    /** Drops the rooms already in the stack (by uid) from the list. */
    protected void filterDuplicated(List<SlipChannelInfo> list) {
        synchronized (checkDuplicatedSet) {
            Iterator<SlipChannelInfo> it = list.iterator();
            List<SlipChannelInfo> keep = new ArrayList<>();
            while (it.hasNext()) {
                SlipChannelInfo info = it.next();
                if (checkDuplicatedSet.add(info.uid)) {
                    keep.add(info);
                }
            }
            list.clear();
            list.addAll(keep);
        }
    }
}
