package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** STAND-IN for Google Analytics: keeps each hit sent, with the page set at that time. */
public class Tracker {
    public final List<Map<String, String>> hits = new ArrayList<>();
    private String page;

    public void setPage(String page) {
        this.page = page;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<>(hit);
        kept.put("page", page);
        hits.add(kept);
    }
}
