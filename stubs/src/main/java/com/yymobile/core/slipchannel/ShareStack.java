// Stand-in for the host's ShareStack: an ordered list of neighbour rooms with a current index.
package com.yymobile.core.slipchannel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShareStack {
    private final List<Object> items = new ArrayList<>();
    private int index = -1;

    public ShareStack(Object current) {
        if (current != null) {
            items.add(current);
            index = 0;
        }
    }

    public synchronized Object getIndexItem() {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public synchronized Object getPrev() {
        return index - 1 >= 0 && index - 1 < items.size() ? items.get(index - 1) : null;
    }

    public synchronized Object getNext() {
        return index + 1 < items.size() && index + 1 >= 0 ? items.get(index + 1) : null;
    }

    public synchronized void addFirstAll(Collection<?> list) {
        items.addAll(0, list);
        index += list.size();
    }

    public synchronized void addLastAll(Collection<?> list) {
        items.addAll(list);
    }

    public synchronized Object moveToFirst() {
        index = items.isEmpty() ? -1 : 0;
        return getIndexItem();
    }

    public synchronized Object moveToLast() {
        index = items.size() - 1;
        return getIndexItem();
    }

    public synchronized Object moveToNext() {
        if (index + 1 >= items.size()) {
            return null;
        }
        index++;
        return getIndexItem();
    }

    public synchronized Object moveToPrev() {
        if (index - 1 < 0) {
            return null;
        }
        index--;
        return getIndexItem();
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized void clear() {
        items.clear();
        index = -1;
    }
}
