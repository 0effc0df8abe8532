// Stand-in for the host's heat ball module of the live template: runs as a plain module.
package com.yy.live.module.heatball;

import com.yy.live.basic.module.ELBasicModule;

public class HotBallModule extends ELBasicModule {
}
