package com.nifty.cloud.mb;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN (NIFTY Cloud SDK): one object of a class. A save of an object without an objectId
 * creates it; a save of one with an objectId writes its fields over the stored object's.
 */
public class NCMBObject {
    private final String className;
    private final Map<String, Object> fields = new HashMap<>();
    private final Map<String, Long> increments = new HashMap<>();
    private String objectId;
    private Date updatedAt;

    public NCMBObject(String className) {
        this.className = className;
    }

    NCMBObject(String className, Map<String, Object> stored) {
        this(className);
        fields.putAll(stored);
        objectId = (String) stored.get("objectId");
        updatedAt = (Date) stored.get("updatedAt");
    }

    public void put(String key, Object value) {
        fields.put(key, value);
    }

    /** Adds amount to the stored value of key when the object is saved. */
    public void increment(String key, long amount) {
        increments.merge(key, amount, Long::sum);
    }

    Object get(String key) {
        return fields.get(key);
    }

    /** A missing value reads as "". */
    public String getString(String key) {
        Object v = fields.get(key);
        return v == null ? "" : v.toString();
    }

    public long getLong(String key) {
        Object v = fields.get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    public int getInt(String key) {
        return (int) getLong(key);
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(fields.get(key));
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    /**
     * The callback runs before this returns, not later on another thread as in the SDK, so the new
     * objectId is already set when saveInBackground ends.
     */
    public void saveInBackground(SaveCallback callback) {
        NCMBException e = NCMB.takeFailure();
        Map<String, Map<String, Object>> table = NCMB.table(className);
        Map<String, Object> stored = objectId == null ? new HashMap<>() : table.get(objectId);
        if (e == null && stored == null) {
            e = new NCMBException("No data available: " + className + " " + objectId);
        }
        if (e == null) {
            if (objectId == null) {
                objectId = NCMB.newObjectId();
            }
            for (Map.Entry<String, Long> inc : increments.entrySet()) {
                Object old = stored.get(inc.getKey());
                fields.put(inc.getKey(), (old instanceof Number ? ((Number) old).longValue() : 0) + inc.getValue());
            }
            increments.clear();
            updatedAt = new Date();
            fields.put("objectId", objectId);
            fields.put("updatedAt", updatedAt);
            stored.putAll(fields);
            table.put(objectId, stored);
        }
        callback.done(e);
    }
}
