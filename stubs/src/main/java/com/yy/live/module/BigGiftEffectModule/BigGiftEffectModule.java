// Stand-in for the host's big gift effect module of the live template: runs as a plain module.
package com.yy.live.module.BigGiftEffectModule;

import com.yy.live.basic.module.ELBasicModule;

public class BigGiftEffectModule extends ELBasicModule {
}
