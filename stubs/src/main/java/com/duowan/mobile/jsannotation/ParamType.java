// Stand-in for the JS bridge's kinds of JS method parameter.
package com.duowan.mobile.jsannotation;

public enum ParamType {
    CONTEXT,
    JSON_PARAM,
    JS_CALLBACK
}
