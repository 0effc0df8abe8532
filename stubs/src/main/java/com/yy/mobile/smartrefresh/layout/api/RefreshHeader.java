// Stand-in for the refresh layout's header view type.
package com.yy.mobile.smartrefresh.layout.api;

public interface RefreshHeader {
}
