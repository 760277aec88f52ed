/** Stand-in for Umeng push (native libraries and push server not available): registration result. */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);
    void onFailure(String s, String s1);
}
