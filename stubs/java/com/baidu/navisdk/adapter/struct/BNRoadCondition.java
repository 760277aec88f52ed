/** Stand-in for Baidu's navigation SDK (not served): road condition on the route. */
package com.baidu.navisdk.adapter.struct;

public class BNRoadCondition {
}
