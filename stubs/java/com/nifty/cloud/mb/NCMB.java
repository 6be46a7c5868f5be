package com.nifty.cloud.mb;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN for the NIFTY Cloud mobile backend SDK, which no registry serves. The data store is
 * kept in memory, one table of objects per class name, and every callback runs at once on the
 * calling thread.
 */
public final class NCMB {
    static final Map<String, Map<String, Map<String, Object>>> store = new HashMap<>();
    private static String failure;

    private NCMB() {
    }

    public static void initialize(Context context, String applicationKey, String clientKey) {
    }

    /** Makes the next find, count or save fail with an NCMBException carrying this message. */
    public static void failNextCall(String message) {
        failure = message;
    }

    /** Empties the store. */
    public static void clear() {
        store.clear();
        failure = null;
    }

    static NCMBException takeFailure() {
        NCMBException e = failure == null ? null : new NCMBException(failure);
        failure = null;
        return e;
    }

    static Map<String, Map<String, Object>> table(String className) {
        return store.computeIfAbsent(className, k -> new LinkedHashMap<>());
    }

    static String newObjectId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }
}
