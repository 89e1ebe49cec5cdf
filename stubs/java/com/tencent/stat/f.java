package com.tencent.stat;

/**
 * Stand-in for the statistics SDK's event item.
 */
public class f {
}
