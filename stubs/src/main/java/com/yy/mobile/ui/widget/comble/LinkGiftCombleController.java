// Stand-in for the host's big combo controller: the base the plug-in's big combo extends; nothing of it is called.
package com.yy.mobile.ui.widget.comble;

public class LinkGiftCombleController {
}
