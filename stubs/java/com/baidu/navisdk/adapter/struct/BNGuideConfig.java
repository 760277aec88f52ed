/** Stand-in for Baidu's navigation SDK (not served): guidance screen options. */
package com.baidu.navisdk.adapter.struct;

import android.os.Bundle;

public class BNGuideConfig {
    public static class Builder {
        public Builder params(Bundle params) { return this; }
        public BNGuideConfig build() { return new BNGuideConfig(); }
    }
}
