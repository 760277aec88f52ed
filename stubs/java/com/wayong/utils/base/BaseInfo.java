/** Stand-in for the maker's library com.wayong.utils (not served): a string-keyed bag of values. */
package com.wayong.utils.base;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/** Values are kept as given (Integer stays Integer); replies hold Strings, BaseInfo and Lists. */
public class BaseInfo implements Serializable {
    private final LinkedHashMap<String, Object> infoMap = new LinkedHashMap<>();

    public void saveInfo(String key, Object value) {
        infoMap.put(key, value);
    }

    public Object getInfo(String key) {
        return infoMap.get(key);
    }

    /** Copies all entries of other over this one; null is ignored. */
    public void addInfo(BaseInfo other) {
        if (other != null) infoMap.putAll(other.infoMap);
    }

    public Map<String, Object> getInfoMap() {
        return infoMap;
    }

    @Override
    public String toString() {
        return infoMap.toString();
    }
}
