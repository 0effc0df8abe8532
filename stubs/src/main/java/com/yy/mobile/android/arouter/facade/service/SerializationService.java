// Stand-in for ARouter's object serialization service (none is installed in the stand-in host).
package com.yy.mobile.android.arouter.facade.service;

public interface SerializationService {
}
