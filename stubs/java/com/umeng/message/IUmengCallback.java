/** Stand-in for Umeng push (native libraries and push server not available): enable/disable result. */
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();
    void onFailure(String s, String s1);
}
