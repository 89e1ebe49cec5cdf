package com.tencent.msdk.remote.api;

/** Stand-in for an MSDK notification (a sign-in service). */
public class RelationRet {
}
