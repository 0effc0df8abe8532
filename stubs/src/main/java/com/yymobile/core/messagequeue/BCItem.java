// Stand-in for the host's BCItem: a gift broadcast banner of the queue.
package com.yymobile.core.messagequeue;

import java.util.Map;

public class BCItem extends BroadCastEntity {
    public String fromNick;
    public int type;
    public int num;
    public int comboNum;
    public int level;
    public long sid;
    public long ssid;
    public long topAsid;
    public int bcType;
    public String toNick;
    public String desc;
    public Map<String, String> extendInfo;

    public BCItem(String fromNick, int type, int num, int comboNum, int level, long sid, int bcType,
                  String toNick, String desc, Map<String, String> extendInfo) {
        this.fromNick = fromNick;
        this.type = type;
        this.num = num;
        this.comboNum = comboNum;
        this.level = level;
        this.sid = sid;
        this.topAsid = sid;
        this.bcType = bcType;
        this.toNick = toNick;
        this.desc = desc;
        this.extendInfo = extendInfo;
    }

    @Override
    public String toString() {
        return "BCItem{fromNick=" + fromNick + ", type=" + type + ", num=" + num + ", sid=" + sid + ", bcType=" + bcType + ", toNick=" + toNick + "}";
    }
}
