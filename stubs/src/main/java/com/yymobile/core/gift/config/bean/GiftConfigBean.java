// Stand-in for the host's GiftConfigBean: the extra settings of one gift.
package com.yymobile.core.gift.config.bean;

import org.json.JSONObject;

public class GiftConfigBean {
    public int giftid;
    public String name = "";
    public int business;
    public JSONObject attribute = new JSONObject();
    public String iconPath = "";
    public int num;
    public boolean isBig;
    public String desc = "";
}
