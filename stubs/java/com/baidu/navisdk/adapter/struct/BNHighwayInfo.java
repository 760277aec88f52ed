/** Stand-in for Baidu's navigation SDK (not served): highway info. */
package com.baidu.navisdk.adapter.struct;

public class BNHighwayInfo {
}
