package com.nifty.cloud.mb;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/** STAND-IN (NIFTY Cloud SDK): a query on one class of the in-memory store. */
public class NCMBQuery<T extends NCMBObject> {
    private final String className;
    private final List<Predicate<NCMBObject>> conditions = new ArrayList<>();
    private Comparator<NCMBObject> order;
    /**
     * Without setLimit every match is returned, unlike the NIFTY Cloud server, which returns at
     * most 100 objects by default.
     */
    private int limit = Integer.MAX_VALUE;

    private NCMBQuery(String className) {
        this.className = className;
    }

    public static NCMBQuery<NCMBObject> getQuery(String className) {
        return new NCMBQuery<>(className);
    }

    public void whereEqualTo(String key, Object value) {
        conditions.add(o -> Objects.equals(o.get(key), value));
    }

    public void whereGreaterThan(String key, Object value) {
        conditions.add(o -> o.get(key) instanceof Number && compare(o.get(key), value) > 0);
    }

    public void whereLessThan(String key, Object value) {
        conditions.add(o -> o.get(key) instanceof Number && compare(o.get(key), value) < 0);
    }

    public void orderByDescending(String key) {
        order = (a, b) -> compare(b.get(key), a.get(key));
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @SuppressWarnings("unchecked")
    public void findInBackground(FindCallback<T> callback) {
        NCMBException e = NCMB.takeFailure();
        callback.done(e == null ? (List<T>) find() : null, e);
    }

    public void countInBackground(CountCallback callback) {
        NCMBException e = NCMB.takeFailure();
        callback.done(e == null ? find().size() : 0, e);
    }

    private List<NCMBObject> find() {
        List<NCMBObject> found = new ArrayList<>();
        for (Map<String, Object> stored : NCMB.table(className).values()) {
            NCMBObject o = new NCMBObject(className, stored);
            if (conditions.stream().allMatch(c -> c.test(o))) {
                found.add(o);
            }
        }
        if (order != null) {
            found.sort(order);
        }
        return found.size() > limit ? new ArrayList<>(found.subList(0, limit)) : found;
    }

    /** Numbers compare by value and come after anything else. */
    private static int compare(Object a, Object b) {
        if (!(a instanceof Number) || !(b instanceof Number)) {
            return a instanceof Number ? 1 : b instanceof Number ? -1 : 0;
        }
        return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    }
}
