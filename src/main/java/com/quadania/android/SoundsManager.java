/*
 * Central entry point for sound: its static methods configure the players, register the callback
 * and run JSON command batches on one shared instance. It keeps the list of uuids that have been
 * reported as started and removes each one when it is reported stopped. That list drives stopping
 * all sounds and pausing or resuming with the activity. Stops and errors reach the registered
 * callback as JSON strings such as {"stop":"a1"} or {"error":"..."}, and nothing is sent while no
 * callback is set.
 */
package com.quadania.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SoundsManager implements SoundsController.IDelegate
{
    static String TAG = "SoundsManager";

    static SoundsManager _instance = new SoundsManager();

    /**
     * Changed only through StartPlaySoundForUUID and StopPlaySoundForUUID.
     */
    List<String> _playingUUIDs = new ArrayList<>();

    SoundsController _controller;
    ICallback _callback = null;

    protected SoundsManager()
    {
        _controller = new SoundsController(this);
    }

    public static SoundsManager GetInstance()
    {
        return _instance;
    }

    /**
     * Expects {"srcAmounts":{name:count}}; a missing key throws JSONException.
     */
    public void SetOptions(JSONObject dict) throws JSONException
    {
        _controller.SetSourceAmounts(dict.getJSONObject("srcAmounts"));
    }

    public void SetCallback(ICallback callback)
    {
        _callback = callback;
    }

    /**
     * Expects {uuid: {command: info}}, for example
     * {"a1":{"play":{"fileName":"x.ogg","playerName":"sfx","volume":1,"loop":"NO"}}}. Command
     * names that SoundsManagerCommand.Create does not know are skipped. Returns {"playing":[uuids]}.
     */
    public JSONObject PerformCommands(JSONObject dict) throws JSONException
    {
        Iterator<String> iteratorUUID = dict.keys();
        while (iteratorUUID.hasNext()) {
            String curUUID = iteratorUUID.next();

            JSONObject commands = dict.getJSONObject(curUUID);
            Iterator<String> iteratorCommands = commands.keys();
            while (iteratorCommands.hasNext()) {
                String curCommand = iteratorCommands.next();
                JSONObject info = commands.getJSONObject(curCommand);
                SoundsManagerCommand.ICommon commandObject = SoundsManagerCommand.Create(curCommand, info);
                // An unknown command name is skipped.
                if (commandObject != null)
                    commandObject.ApplyCommand(_controller, curUUID);
            }
        }

        // The result holds the playing list as it stands after the whole batch has run.
        return new JSONObject(new HashMap<String, List<String>>(){{
            put("playing", _playingUUIDs);
        }});
    }

    public void InvokeCallback(JSONObject dict)
    {
        if (_callback != null) {
            _callback.OnCallback(dict.toString());
        }
    }

    /**
     * StopSoundWithUUID does not report back, so each stop is reported here through
     * StopPlaySoundForUUID, which removes the uuid from the list; the loop runs over a copy.
     */
    public void StopCurrentSounds()
    {
        for (String uuid : new ArrayList<>(_playingUUIDs))
        {
            _controller.StopSoundWithUUID(uuid);
            StopPlaySoundForUUID(uuid);
        }
    }

    public void ApplicationOnPause()
    {
        // Pauses each listed uuid in every player; ApplicationOnResume below restarts them the
        // same way.
        for (String uuid : _playingUUIDs)
        {
            _controller.PauseSoundWithUUID(uuid, true);
        }
    }

    public void ApplicationOnResume()
    {
        for (String uuid : _playingUUIDs)
        {
            _controller.PauseSoundWithUUID(uuid, false);
        }
    }

    //region IDelegate
    @Override
    public void StartPlaySoundForUUID(String uuid)
    {
        _playingUUIDs.add(uuid);
    }

    @Override
    public void StopPlaySoundForUUID(String uuid)
    {
        // Removes the first matching entry; the stop callback still fires for uuids that never
        // started, such as a busy or failed play.
        _playingUUIDs.remove(uuid);
        InvokeCallback(new JSONObject(new HashMap<String, String>(){{
            put("stop", uuid);
        }}));
    }

    @Override
    public void Error(String error)
    {
        InvokeCallback(new JSONObject(new HashMap<String, String>(){{
            put("error", error);
        }}));
    }
    //endregion

    //region static Methods
    public static void InitOptions(String options)
    {
        // Current sounds are stopped before the players are replaced. A parse error is only logged.
        _instance.StopCurrentSounds();
        try {
            _instance.SetOptions(new JSONObject(options));
        } catch (JSONException e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * The callback is set on the UI thread, so it takes effect on a later UI-thread pass and not
     * before this method returns.
     */
    public static void RegisterCallback(final ICallback callback)
    {
        PlayerActivity.UnityCallback(new Runnable() {
            @Override
            public void run()
            {
                _instance.SetCallback(callback);
            }
        });
    }

    /**
     * The playing list that PerformCommands returns is discarded here. On a parse error, the raw
     * input is logged.
     */
    public static void ProcessCommands(String commandsJSON)
    {
        try {
            JSONObject jsonObject = new JSONObject(commandsJSON);
            _instance.PerformCommands(jsonObject);
        } catch (JSONException e) {
            Log.d(TAG, commandsJSON);
        }
    }
    //endregion
}
