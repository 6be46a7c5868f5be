package jp.torletor.bassfishingfree.util;

import java.util.Set;

/** STAND-IN for in-app billing: the items the player owns. */
public class Inventory {
    private final Set<String> owned;

    public Inventory(Set<String> owned) {
        this.owned = owned;
    }

    public boolean hasPurchase(String sku) {
        return owned.contains(sku);
    }
}
