// Stand-in for the host's base popup component.
package com.yy.mobile.ui.basicchanneltemplate.component;

public class BasePopupComponent extends PopupComponent {
}
