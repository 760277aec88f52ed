/** Stand-in for Baidu's navigation SDK (not served): the trip summary. */
package com.baidu.navisdk.adapter.struct;

public class BNaviResultInfo {
}
