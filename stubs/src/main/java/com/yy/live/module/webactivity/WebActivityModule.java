// Stand-in for the host's web activity module of the live template: runs as a plain module.
package com.yy.live.module.webactivity;

import com.yy.live.basic.module.ELBasicModule;

public class WebActivityModule extends ELBasicModule {
}
