// Stand-in for the refresh layout's footer view type.
package com.yy.mobile.smartrefresh.layout.api;

public interface RefreshFooter {
}
