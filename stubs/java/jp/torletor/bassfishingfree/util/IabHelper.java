package jp.torletor.bassfishingfree.util;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * STAND-IN for Google Play in-app billing (the IabHelper shape), which is not rebuilt. It answers
 * every purchase unpaid and owns no item; only a test's own call to {@link #answerPaid} makes it
 * answer an item paid and owned.
 */
public class IabHelper {
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    private static final Set<String> paid = new HashSet<>();
    public static final Set<String> launched = new HashSet<>();

    public IabHelper(Context context) {
    }

    /** For tests only: the store answers this item paid and owned from now on. */
    public static void answerPaid(String sku) {
        paid.add(sku);
    }

    public static void reset() {
        paid.clear();
        launched.clear();
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(true));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(true), new Inventory(new HashSet<>(paid)));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        launched.add(sku);
        boolean ok = paid.contains(sku);
        listener.onIabPurchaseFinished(new IabResult(ok), ok ? new Purchase(sku) : null);
    }
}
