// Stand-in for the host's first-recharge banner: an image in the gift panel's banner area, its picture set by the subclass.
package com.yy.mobile.ui.firstrecharge;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class FirstRechargeBanner {
    protected Activity mActivity;
    protected ViewGroup mContainer;
    protected ImageView mPostImage;
    protected int mFrom;

    public void init(Activity activity, View container, int from) {
        mActivity = activity;
        mFrom = from;
        if (activity == null || !(container instanceof ViewGroup)) {
            return;
        }
        mContainer = (ViewGroup) container;
        mPostImage = new ImageView(activity);
        setPostImage(mPostImage);
        mContainer.addView(mPostImage);
    }

    protected void setPostImage(ImageView imageView) {
    }

    public void onDestroy() {
        if (mContainer != null && mPostImage != null) {
            mContainer.removeView(mPostImage);
        }
        mContainer = null;
        mPostImage = null;
        mActivity = null;
    }
}
