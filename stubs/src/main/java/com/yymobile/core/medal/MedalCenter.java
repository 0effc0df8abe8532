// Stand-in for the host's MedalCenter: medal data into and out of messages. The instance comes
// from the object factory core (the plug-in's, once registered). Medal data travels as JSON; a
// medal entry is attached to a message by putting its note into the message's medal text.
package com.yymobile.core.medal;

import com.yy.mobile.richtext.XmlChannelMessage;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.objectfactory.IObjectFactoryCore;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MedalCenter {
    private static final String MEDAL_WALL_KEY = "UserMedalWallKey";
    private static volatile MedalCenter instance;

    public static MedalCenter getInstance() {
        MedalCenter center = instance;
        if (center != null) {
            return center;
        }
        IObjectFactoryCore factory = ICoreManagerBase.getCore(IObjectFactoryCore.class);
        if (factory == null) {
            return new MedalCenter();
        }
        synchronized (MedalCenter.class) {
            if (instance == null) {
                instance = factory.getMedalCenter();
            }
            return instance;
        }
    }

    public void penetrateBaseInfo(Map<String, String> detailInfo) {
    }

    public void penetrateInfoIncludeActMedal(Map<String, String> detailInfo) {
        penetrateBaseInfo(detailInfo);
    }

    /** The medal data of the logged-in user, as a JSON string. */
    public String penetrateInfoV3() {
        Map<String, String> detail = new HashMap<>();
        penetrateInfoIncludeActMedal(detail);
        return new JSONObject(detail).toString();
    }

    public PenetrateInfoEntry parserPenetraInfoV3(String extInfo) {
        PenetrateInfoEntry entry = new PenetrateInfoEntry();
        try {
            readJson(extInfo == null || extInfo.isEmpty() ? new JSONObject() : new JSONObject(extInfo), entry);
        } catch (JSONException e) {
            return entry;
        }
        return entry;
    }

    public PenetrateInfoEntry parserEnterInfo(JSONObject extInfo) {
        PenetrateInfoEntry entry = new PenetrateInfoEntry();
        if (extInfo != null) {
            readJson(extInfo, entry);
        }
        return entry;
    }

    public void enterPenetrateInfo(JSONObject extInfo, PenetrateInfoEntry entry) throws JSONException {
        if (entry == null) {
            return;
        }
        if (entry.userMedalWallMaxPriorityId > 0) {
            extInfo.put(MEDAL_WALL_KEY, String.valueOf(entry.userMedalWallMaxPriorityId));
        }
        if (entry.values != null) {
            for (Map.Entry<String, Object> e : entry.values.entrySet()) {
                extInfo.put(e.getKey(), e.getValue());
            }
        }
    }

    /** Reads the medal values the XML parser put into the message. */
    public PenetrateInfoEntry parserPenetrateInfoV4(XmlChannelMessage xmlChannelMessage, String xml) {
        if (xmlChannelMessage != null && xml != null) {
            MedalXmlParser.getInstance().parse(xml, xmlChannelMessage);
        }
        return new PenetrateInfoEntry();
    }

    public void createMedalEntry(ChannelMessage message, PenetrateInfoEntry penetrateInfoEntry) {
    }

    /** The XML of the user's medals of the given types, one string each. */
    public List<String> subscribeChatMedal(String uid, List<MedalConfig.MedalType> medalTypes) {
        return new ArrayList<>();
    }

    /** Attaches the medal to the message: its note goes into the medal text, by priority. */
    protected void addMedalEntryToMessageMap(ChannelMessage message, MedalBaseEntry entry) {
        if (message == null || entry == null) {
            return;
        }
        message.medalMap.put(entry.getNote(), entry);
        List<MedalBaseEntry> entries = new ArrayList<>(message.medalMap.values());
        entries.sort((a, b) -> a.priority != b.priority ? Integer.compare(a.priority, b.priority) : Integer.compare(a.subProiorty, b.subProiorty));
        StringBuilder medals = new StringBuilder();
        for (MedalBaseEntry e : entries) {
            medals.append(e.getNote());
        }
        message.medals = medals.toString();
    }

    private static void readJson(JSONObject json, PenetrateInfoEntry entry) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (MEDAL_WALL_KEY.equals(key)) {
                entry.userMedalWallMaxPriorityId = json.optInt(key);
                continue;
            }
            if (entry.values == null) {
                entry.values = new HashMap<>();
            }
            entry.values.put(key, json.optString(key));
        }
    }
}
