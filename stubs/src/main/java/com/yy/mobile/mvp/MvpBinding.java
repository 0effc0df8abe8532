// Stand-in for the host's presenter lookup: the view's generated X$$PresenterBinder, else the
// @DelegateBind presenter class, else a plain MvpPresenter.
package com.yy.mobile.mvp;

import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.android.sniper.api.mvp.PresenterBinder;
import com.yy.mobile.util.log.MLog;

public final class MvpBinding {
    private MvpBinding() {
    }

    @SuppressWarnings("unchecked")
    public static <P extends MvpPresenter<V>, V extends MvpView> P createPresenter(Object view) {
        for (Class<?> c = view.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Class<?> binderClz = Class.forName(c.getName() + "$$PresenterBinder", true, c.getClassLoader());
                return (P) ((PresenterBinder<Object, Object>) binderClz.newInstance()).bindPresenter(view);
            } catch (ClassNotFoundException ignored) {
                // no generated binder at this level
            } catch (Exception e) {
                MLog.error("MvpBinding", "binder of " + c.getName(), e);
            }
            DelegateBind bind = c.getAnnotation(DelegateBind.class);
            if (bind != null) {
                try {
                    return (P) bind.presenter().newInstance();
                } catch (Exception e) {
                    MLog.error("MvpBinding", "presenter of " + c.getName(), e);
                }
            }
        }
        return (P) new MvpPresenter<V>();
    }
}
