package jp.torletor.bassfishingfree.util;

/** STAND-IN for in-app billing: a paid item. */
public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }
}
