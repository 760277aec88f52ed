/** Stand-in for Baidu's navigation SDK (not served): guidance info. */
package com.baidu.navisdk.adapter.struct;

public class BNaviInfo {
}
