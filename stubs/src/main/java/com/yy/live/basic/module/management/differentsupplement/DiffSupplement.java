// Stand-in for the host's per-template difference supplement (the plug-in registers none).
package com.yy.live.basic.module.management.differentsupplement;

public interface DiffSupplement {
}
