// Stand-in for the host's VersionUtil: a major.minor.build version, and the app's own from its versionName.
package com.yy.mobile.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class VersionUtil {
    private VersionUtil() {
    }

    public static Ver getLocalVer(Context context) {
        String name = null;
        try {
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            name = null;
        }
        return Ver.parse(name);
    }

    public static class Ver {
        public int mMajor;
        public int mMinor;
        public int mBuild;
        public boolean isSnapshot;

        static Ver parse(String name) {
            Ver ver = new Ver();
            if (name == null) {
                return ver;
            }
            ver.isSnapshot = name.contains("-SNAPSHOT");
            String[] parts = name.split("[^0-9]+");
            int[] nums = new int[3];
            int n = 0;
            for (String p : parts) {
                if (!p.isEmpty() && n < 3) {
                    try {
                        nums[n++] = Integer.parseInt(p);
                    } catch (NumberFormatException e) {
                        n++;
                    }
                }
            }
            ver.mMajor = nums[0];
            ver.mMinor = nums[1];
            ver.mBuild = nums[2];
            return ver;
        }

        public String getVersionNameWithoutSnapshot() {
            return mMajor + "." + mMinor + "." + mBuild;
        }

        @Override
        public String toString() {
            return getVersionNameWithoutSnapshot() + (isSnapshot ? "-SNAPSHOT" : "");
        }
    }
}
