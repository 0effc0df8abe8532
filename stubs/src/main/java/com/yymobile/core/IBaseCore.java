// Stand-in for the host's IBaseCore: marker of a core.
package com.yymobile.core;

public interface IBaseCore {
}
