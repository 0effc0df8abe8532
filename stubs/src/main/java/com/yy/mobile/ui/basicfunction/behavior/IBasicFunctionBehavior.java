// Stand-in for the host's basic-function behaviour marker (the component the touch layer finds).
package com.yy.mobile.ui.basicfunction.behavior;

public interface IBasicFunctionBehavior {
}
