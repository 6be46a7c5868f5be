package com.nifty.cloud.mb;

/** STAND-IN (NIFTY Cloud SDK): the error a failed call hands its callback. */
public class NCMBException extends Exception {
    public NCMBException(String message) {
        super(message);
    }
}
