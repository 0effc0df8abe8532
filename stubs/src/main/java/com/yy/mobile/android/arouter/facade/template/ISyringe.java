// Stand-in for ARouter's ISyringe: a generated injector of one class's @Autowired fields.
package com.yy.mobile.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
