// Stand-in for the host's live close-loop module of the live template: runs as a plain module.
package com.yy.live.module.livecloseloop;

import com.yy.live.basic.module.ELBasicModule;

public class LiveCloseLoopModule extends ELBasicModule {
}
