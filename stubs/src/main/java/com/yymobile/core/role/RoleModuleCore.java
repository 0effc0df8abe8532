// Stand-in for the host's role module core interface (the plug-in implements it).
package com.yymobile.core.role;

public interface RoleModuleCore {
}
