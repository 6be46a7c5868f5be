package com.nifty.cloud.mb;

/** STAND-IN (NIFTY Cloud SDK): told when a save has ended, with the error if it failed. */
public abstract class SaveCallback {
    public abstract void done(NCMBException e);
}
