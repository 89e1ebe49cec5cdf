/*
 * Parses a sound's volume and looping flag; looping is true only when "loop" is exactly "YES".
 */
package com.quadania.android;

import org.json.JSONException;
import org.json.JSONObject;

public class SoundsInfo
{
    public float volume = 1f;
    public boolean looped = false;

    public SoundsInfo(JSONObject dict) throws JSONException
    {
        volume = (float) dict.getDouble("volume");
        looped = dict.getString("loop").equals("YES");
    }
}
