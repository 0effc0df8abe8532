// Stand-in for the host's web dialog module of the live template: runs as a plain module.
package com.yy.live.module.webdialog;

import com.yy.live.basic.module.ELBasicModule;

public class WebDialogModule extends ELBasicModule {
}
