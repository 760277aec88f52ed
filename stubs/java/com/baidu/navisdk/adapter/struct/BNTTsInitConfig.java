/** Stand-in for Baidu's navigation SDK (not served): speech engine options. */
package com.baidu.navisdk.adapter.struct;

import android.content.Context;

public class BNTTsInitConfig {
    /**
     * Setters drop their values; a real builder keeps them.
     */
    public static class Builder {
        public Builder context(Context c) { return this; }
        public Builder sdcardRootPath(String s) { return this; }
        public Builder appFolderName(String s) { return this; }
        public Builder appId(String s) { return this; }
        public Builder appKey(String s) { return this; }
        public Builder secretKey(String s) { return this; }
        public BNTTsInitConfig build() { return new BNTTsInitConfig(); }
    }
}
