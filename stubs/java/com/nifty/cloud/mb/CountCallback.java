package com.nifty.cloud.mb;

/** STAND-IN (NIFTY Cloud SDK): receives the number of objects a query matched, or the error. */
public abstract class CountCallback {
    public abstract void done(int count, NCMBException e);
}
