// Stand-in for the host's week star module of the live template: runs as a plain module.
package com.yy.live.module.weekstar;

import com.yy.live.basic.module.ELBasicModule;

public class WeekStarModule extends ELBasicModule {
}
