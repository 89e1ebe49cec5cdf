/*
 * Turns a command name and its JSON payload into an object that, once filled by ApplyInfo, acts on
 * a SoundsController for one uuid. Create builds a fresh name-to-command table on each call, so
 * each command object is new and holds only its own parsed fields. Five names are known: play,
 * update, stop, pause and listener. Stop and listener read nothing from the payload, and listener
 * also does nothing when it is applied.
 */
package com.quadania.android;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SoundsManagerCommand
{
    public interface ICommon
    {
        void ApplyInfo(JSONObject info) throws JSONException;
        void ApplyCommand(SoundsController controller, String uuid);
    }
    static String TAG = "SoundsManagerCommand";

    public static ICommon Create(String curCommand, JSONObject info) throws JSONException
    {
        // Built on each call, so every lookup returns a new command object and no fields are
        // shared between requests.
        Map<String, ICommon> commandByName = new HashMap<String, ICommon>(){{
            put("play", PlaySound());
            put("update", UpdateSound());
            put("stop", StopSound());
            put("pause", PauseSound());
            put("listener", ListenerSound());
        }};

        ICommon command = commandByName.get(curCommand);
        // ApplyInfo can throw JSONException, for example when a play payload lacks "fileName", and
        // the exception propagates to the caller.
        if(command != null)
            command.ApplyInfo(info);

        return command;
    }

    private static ICommon PlaySound()
    {
        return new ICommon()
        {
            String _fileName;
            String _playerName;
            SoundsInfo _info;
            @Override
            public void ApplyInfo(JSONObject info) throws JSONException
            {
                // A play payload needs fileName, playerName, volume and loop, because SoundsInfo
                // reads the last two.
                _fileName = info.getString("fileName");
                _playerName = info.getString("playerName");
                _info = new SoundsInfo(info);
            }

            @Override
            public void ApplyCommand(SoundsController controller, String uuid)
            {
                controller.PlaySound(uuid, _fileName, _playerName, _info);
            }
        };
    }

    private static ICommon UpdateSound()
    {
        return new ICommon()
        {
            SoundsInfo _info;
            @Override
            public void ApplyInfo(JSONObject info) throws JSONException
            {
                // SoundsInfo also requires "loop" here, yet the controller applies only the volume
                // to existing sources.
                _info = new SoundsInfo(info);
            }

            @Override
            public void ApplyCommand(SoundsController controller, String uuid)
            {
                controller.ApplyInfo(uuid, _info);
            }
        };
    }

    private static ICommon StopSound()
    {
        return new ICommon(){
            @Override
            public void ApplyInfo(JSONObject info) throws JSONException
            {

            }

            @Override
            public void ApplyCommand(SoundsController controller, String uuid)
            {
                controller.StopSoundWithUUID(uuid);
            }
        };
    }

    private static ICommon PauseSound()
    {
        return new ICommon()
        {
            boolean _pause;
            @Override
            public void ApplyInfo(JSONObject info) throws JSONException {
                // Requires a boolean "pause": true pauses the sound and false starts it again.
                _pause = info.getBoolean("pause");
            }

            @Override
            public void ApplyCommand(SoundsController controller, String uuid) {
                controller.PauseSoundWithUUID(uuid, _pause);
            }
        };
    }

    private static ICommon ListenerSound()
    {
        return new ICommon()
        {
            @Override
            public void ApplyInfo(JSONObject info) throws JSONException {

            }

            @Override
            public void ApplyCommand(SoundsController controller, String uuid) {

            }
        };
    }
}
