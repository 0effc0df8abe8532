// Stand-in for the host's PK module of the live template: runs as a plain module.
package com.yy.live.module.pk;

import com.yy.live.basic.module.ELBasicModule;

public class PKModule extends ELBasicModule {
}
