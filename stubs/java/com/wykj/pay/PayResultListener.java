/** Stand-in for the maker's library com.wykj.pay (not served): how a payment's outcome is reported. */
package com.wykj.pay;

public interface PayResultListener {
    /** Called on the UI thread. */
    void setResult(boolean success);
}
