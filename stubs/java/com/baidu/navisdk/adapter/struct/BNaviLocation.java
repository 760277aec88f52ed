/** Stand-in for Baidu's navigation SDK (not served): the navigator's position. */
package com.baidu.navisdk.adapter.struct;

public class BNaviLocation {
}
