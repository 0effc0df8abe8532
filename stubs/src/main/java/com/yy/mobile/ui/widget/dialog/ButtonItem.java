// Stand-in for the host's dialog button item: its text and the item layout it is drawn with.
package com.yy.mobile.ui.widget.dialog;

public class ButtonItem {
    public String mText;
    public int resourceID;

    public ButtonItem(String text) {
        mText = text;
    }
}
