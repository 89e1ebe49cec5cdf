/*
 * Holds the named SoundsPlayer pools and routes per-uuid sound requests to them, reporting
 * outcomes to SoundsManager. SetSourceAmounts must run first, because it creates the map that
 * every other method reads. A play request goes to a single named player, while update, stop and
 * pause go to every player, and each player ignores uuids it does not hold. Completions and errors
 * from the players are passed up to the manager.
 */
package com.quadania.android;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SoundsController implements SoundsPlayer.IDelegate
{
    public interface IDelegate
    {
        void StartPlaySoundForUUID(String uuid);
        void StopPlaySoundForUUID(String uuid);
        void Error(String error);
    }

    /**
     * Null until SetSourceAmounts runs; each call replaces the whole map.
     */
    Map<String, SoundsPlayer> _players;
    SoundsManager _currentManager;

    public SoundsController(SoundsManager manager)
    {
        _currentManager = manager;
    }

    /**
     * Expects a map from player name to its maximum number of sources, so {"sfx":4,"music":1}
     * makes two players that allow 4 and 1 sources.
     */
    public void SetSourceAmounts(JSONObject dict) throws JSONException
    {
        _players = new HashMap<>();
        Iterator<String> iteratorKey = dict.keys();
        while (iteratorKey.hasNext()) {
            String key = iteratorKey.next();
            _players.put(key, new SoundsPlayer(this, dict.getInt(key), key));
        }
    }

    public void PlaySound(String uuid, String fileName, String playerName, SoundsInfo info)
    {
        SoundsPlayer curPlayer = _players.get(playerName);
        if(curPlayer != null)
        {
            try
            {
                MediaPlayer curSource = curPlayer.SourceForUUID(uuid, fileName, info);
                // Null means the player is already at its source limit, and that is reported as
                // busy.
                if(curSource != null )
                {
                    // Sets the volume for the uuid in every player, including the source just
                    // created.
                    ApplyInfo(uuid, info);
                    _currentManager.StartPlaySoundForUUID(uuid);
                }
                else
                {
                    _currentManager.StopPlaySoundForUUID(uuid);
                    _currentManager.Error(String.format("requestUID [%s] is busy", uuid));
                }
            }
            catch (IOException e)
            {
                // Raised when the asset descriptor is missing or the data source cannot be set;
                // the uuid is reported as stopped.
                _currentManager.StopPlaySoundForUUID(uuid);
                _currentManager.Error(String.format("can't create source for uid [%s], exception : %s", uuid, e.toString()));
            }
        }
        else
        {
            _currentManager.StopPlaySoundForUUID(uuid);
            _currentManager.Error("player not initialize");
        }
    }

    public void ApplyInfo(String uuid, SoundsInfo info)
    {
        for (String playerName : _players.keySet())
        {
            SoundsPlayer curPlayer = _players.get(playerName);
            curPlayer.ApplyPlayer(uuid, info);
        }
    }

    public void StopSoundWithUUID(String uuid)
    {
        for (String playerName : _players.keySet())
        {
            SoundsPlayer curPlayer = _players.get(playerName);
            curPlayer.StopPlayer(uuid);
        }
    }

    public void PauseSoundWithUUID(String uuid, boolean pause)
    {
        for (String playerName : _players.keySet()) {
            SoundsPlayer curPlayer = _players.get(playerName);
            curPlayer.PausePlayer(uuid, pause);
        }
    }

    //region IDelegate
    @Override
    public void PlayerComplete(String uuid)
    {
        if(uuid != null)
            _currentManager.StopPlaySoundForUUID(uuid);
    }

    @Override
    public void PlayerDidHasError(String error)
    {
        _currentManager.Error(error);
    }
    //endregion

    SoundsPlayer PlayerForName(String name)
    {
        return _players.get(name);
    }
}
