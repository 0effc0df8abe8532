// Stand-in for the host's anchor info card module of the live template: runs as a plain module.
package com.yy.live.module.anchorInfoCard;

import com.yy.live.basic.module.ELBasicModule;

public class AnchorInfoCardModule extends ELBasicModule {
}
