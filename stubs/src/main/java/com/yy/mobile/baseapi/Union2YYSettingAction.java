// Stand-in for the host's settings action interface (no member is called).
package com.yy.mobile.baseapi;

public interface Union2YYSettingAction {
}
