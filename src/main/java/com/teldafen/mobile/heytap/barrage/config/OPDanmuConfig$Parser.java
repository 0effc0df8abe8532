/*
 * Turns the config center's key/value map into a DanmuSwitchData by reading the JSON stored under
 * the switch key and passing its "open" field to the data object. If the key is missing or the
 * JSON is bad, the object is returned without parse being called.
 */
package com.teldafen.mobile.heytap.barrage.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OPDanmuConfig$Parser implements DataParser<DanmuSwitchData> {
    @Override
    public DanmuSwitchData parse(Map<String, String> paths) {
        Publess.gson();
        DanmuSwitchData res = new DanmuSwitchData();
        String switchValue = paths.get("oppo_danmu_switch");
        if(switchValue != null) {
            try {
                JSONObject jsonObject = new JSONObject(switchValue);
                // Boolean.valueOf is true only for "true" in any letter case, so a value such as
                // "1" or "yes" gives false.
                Boolean danmuOpen = Boolean.valueOf(jsonObject.getString("open"));
                res.parse(danmuOpen);
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        return res;
    }
}
