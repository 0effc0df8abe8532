// Stand-in for the host's all-broadcast module of the live template: runs as a plain module.
package com.yy.live.module.tempbroadcast;

import com.yy.live.basic.module.ELBasicModule;

public class AllBroadcastModule extends ELBasicModule {
}
