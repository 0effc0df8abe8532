// Stand-in for the host's component marker: what the live template's component factory builds.
package com.yy.mobile.ui.basicchanneltemplate.component;

public interface IComponent {
}
