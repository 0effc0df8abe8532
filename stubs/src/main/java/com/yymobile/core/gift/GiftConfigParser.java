// Stand-in for the host's gift configuration: the gifts the host loaded (set by the example or a
// test), looked up by type.
package com.yymobile.core.gift;

import com.yymobile.core.gift.config.bean.GiftConfigBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GiftConfigParser {
    private static final GiftConfigParser INSTANCE = new GiftConfigParser();
    private final List<GiftConfigItemBase> items = new CopyOnWriteArrayList<>();
    private final Map<Integer, GiftConfigBean> beans = new ConcurrentHashMap<>();
    private final Set<Integer> arGifts = ConcurrentHashMap.newKeySet();

    public static class PaidGiftConfigItem extends GiftConfigItemBase {
    }

    public static class PrePaidGiftConfigItem extends FreeGiftConfigItem {
    }

    public static class FreeGiftConfigItem extends GiftConfigItemBase {
        public String dueDate = "";
    }

    public static class FolwerFreeGiftConfigItem extends FreeGiftConfigItem {
    }

    public static GiftConfigParser getInstance() {
        return INSTANCE;
    }

    /** The host loads a gift, with its extra settings (may be null). */
    public void addGift(GiftConfigItemBase item, GiftConfigBean bean, boolean ar) {
        items.add(item);
        if (bean != null) {
            beans.put(item.type, bean);
        }
        if (ar) {
            arGifts.add(item.type);
        }
    }

    public void clear() {
        items.clear();
        beans.clear();
        arGifts.clear();
    }

    /** The paid gifts of the given props group ("1" is the gift panel's). */
    public List<GiftConfigItemBase> getPaidPropsList(String group) {
        List<GiftConfigItemBase> list = new ArrayList<>();
        for (GiftConfigItemBase item : items) {
            if (item instanceof PaidGiftConfigItem) {
                list.add(item);
            }
        }
        return list;
    }

    public GiftConfigItemBase getGiftConfigItemByType(Integer type) {
        for (GiftConfigItemBase item : items) {
            if (item.type.equals(type)) {
                return item;
            }
        }
        return null;
    }

    public FreeGiftConfigItem getFreeGiftConfigByType(Integer type) {
        GiftConfigItemBase item = getGiftConfigItemByType(type);
        return item instanceof FreeGiftConfigItem ? (FreeGiftConfigItem) item : null;
    }

    public GiftConfigBean getGiftConfigBeanById(Integer type) {
        return type == null ? null : beans.get(type);
    }

    public boolean isArGift(Integer type) {
        return type != null && arGifts.contains(type);
    }

    public String getGiftIconPath(Integer type) {
        GiftConfigItemBase item = getGiftConfigItemByType(type);
        return item != null ? item.iconPath : "";
    }
}
