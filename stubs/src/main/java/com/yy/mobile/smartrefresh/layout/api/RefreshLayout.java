// Stand-in for the refresh layout's layout type, handed to footer creators.
package com.yy.mobile.smartrefresh.layout.api;

public interface RefreshLayout {
}
