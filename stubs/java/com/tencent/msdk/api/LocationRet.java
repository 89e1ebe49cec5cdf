package com.tencent.msdk.api;

/** Stand-in for an MSDK notification (a sign-in service). */
public class LocationRet {
}
