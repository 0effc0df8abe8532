// Stand-in for the host's star task module of the live template: runs as a plain module.
package com.yy.live.module.startask;

import com.yy.live.basic.module.ELBasicModule;

public class StarTaskModule extends ELBasicModule {
}
