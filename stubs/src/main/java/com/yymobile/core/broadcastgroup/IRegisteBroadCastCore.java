// Stand-in for the host's broadcast registration core interface (the plug-in implements it).
package com.yymobile.core.broadcastgroup;

public interface IRegisteBroadCastCore {
}
