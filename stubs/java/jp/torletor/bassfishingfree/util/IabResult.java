package jp.torletor.bassfishingfree.util;

/** STAND-IN for in-app billing: whether a billing call succeeded. */
public class IabResult {
    private final boolean success;

    public IabResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
