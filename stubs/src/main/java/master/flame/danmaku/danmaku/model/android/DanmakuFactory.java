// Stand-in for DanmakuFlameMaster's danmaku factory: the default on-screen time of a scrolling item.
package master.flame.danmaku.danmaku.model.android;

public class DanmakuFactory {
    /** Milliseconds. */
    public long MAX_Duration_Scroll_Danmaku = 3800;
}
