// Stand-in for the host's gift danmaku module of the live template: runs as a plain module.
package com.yy.live.module.giftdanmu;

import com.yy.live.basic.module.ELBasicModule;

public class GiftDanMu extends ELBasicModule {
}
