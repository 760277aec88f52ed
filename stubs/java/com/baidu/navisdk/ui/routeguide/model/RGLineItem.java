/** Stand-in for Baidu's navigation SDK (not served): one lane of lane guidance. */
package com.baidu.navisdk.ui.routeguide.model;

public class RGLineItem {
}
