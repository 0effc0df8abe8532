// Stand-in for the host's common function notice module of the live template: runs as a plain module.
package com.yy.live.module.commonfuncnotice;

import com.yy.live.basic.module.ELBasicModule;

public class CommonFuncNoticeModule extends ELBasicModule {
}
