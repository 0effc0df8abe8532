// Stand-in for the host's chat module of the live template: runs as a plain module.
package com.yy.live.module.chatmodule;

import com.yy.live.basic.module.ELBasicModule;

public class ChatModule extends ELBasicModule {
}
