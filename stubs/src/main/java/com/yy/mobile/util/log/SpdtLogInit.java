// Stand-in for the host's Spdt expect point of log set-up: the flavour says whether logs are encrypted and go to logcat.
package com.yy.mobile.util.log;

public interface SpdtLogInit {
    boolean needEncryption();

    boolean enableLogcat();
}
