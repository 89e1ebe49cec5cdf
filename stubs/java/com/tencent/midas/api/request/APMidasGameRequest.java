package com.tencent.midas.api.request;

/** Stand-in for Midas's game-currency request (a billing service). */
public class APMidasGameRequest extends APMidasBaseRequest {
}
