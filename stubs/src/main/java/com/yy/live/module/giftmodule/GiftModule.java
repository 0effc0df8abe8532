// Stand-in for the host's gift module of the live template.
package com.yy.live.module.giftmodule;

import com.yy.live.basic.module.ELBasicModule;

public class GiftModule extends ELBasicModule {
}
