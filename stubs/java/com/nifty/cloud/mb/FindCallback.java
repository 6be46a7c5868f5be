package com.nifty.cloud.mb;

import java.util.List;

/** STAND-IN (NIFTY Cloud SDK): receives the objects a query found, or the error. */
public abstract class FindCallback<T> {
    public abstract void done(List<T> objects, NCMBException e);
}
