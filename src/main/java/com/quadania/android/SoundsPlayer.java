/*
 * Pool of MediaPlayers for one named channel, keyed by uuid and capped at the maximum number of
 * sources. A new uuid gets a player loaded from a cached asset descriptor and prepared
 * asynchronously. The prepared listener starts it only if it is still registered, so a sound
 * stopped before preparation never starts. When playback completes, the delegate is told the uuid,
 * and then the player is released and removed from the map.
 */
package com.quadania.android;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SoundsPlayer
{
    static String TAG = "SoundsPlayer";
    public interface IDelegate
    {
        void PlayerDidHasError(String error);
        void PlayerComplete(String uuid);
    }

    SoundsController _delegate;
    /**
     * Maps each uuid to its MediaPlayer; a new entry is added only while the map is below
     * _maxSources.
     */
    Map<String, MediaPlayer> _player = new HashMap<>();
    int _maxSources;
    String _namePlayer;

    public SoundsPlayer(SoundsController delegate, int maxSources, String name)
    {
        _delegate = delegate;
        _maxSources = maxSources;
        _namePlayer = name;
    }

    public MediaPlayer SourceForUUID(String uuid, String fileName, SoundsInfo info) throws IOException
    {
        MediaPlayer result = null;
        // With maxSources 2 and two uuids already held, the check fails and null is returned,
        // which the controller reports as busy.
        if(_player.size() < _maxSources)
        {
            if(_player.containsKey(uuid))
            {
                result = _player.get(uuid);
                // A uuid that is already held keeps its player and is restarted only if it is not
                // currently playing.
                if(!result.isPlaying())
                    result.start();
            }
            else
            {
                result = new MediaPlayer();

                AssetFileDescriptor desc = FileManager.GetInstance().GetFileDescriptor(fileName);
                try {
                    // A missing asset gives no descriptor and fails like an unreadable one.
                    if (desc == null)
                        throw new FileNotFoundException(fileName);
                    result.setDataSource(desc.getFileDescriptor(), desc.getStartOffset(), desc.getLength());
                } catch (IOException e) {
                    result.release();
                    throw e;
                } finally {
                    if (desc != null)
                        desc.close();
                }

                // The same volume is used for the left and right channels.
                result.setVolume(info.volume, info.volume);
                result.setLooping(info.looped);

                result.setOnPreparedListener(OnPrepared());
                result.setOnCompletionListener(OnCompletion());
                // The player is registered before prepareAsync, so the registration check in
                // OnPrepared finds it.
                _player.put(uuid, result);

                result.prepareAsync();
            }
        }
        return result;
    }

    public void ApplyPlayer(String uuid, SoundsInfo info)
    {
        if(_player.containsKey(uuid))
        {
            _player.get(uuid).setVolume(info.volume, info.volume);
        }
    }

    public void StopPlayer(String uuid)
    {
        if(_player.containsKey(uuid))
        {
            MediaPlayer mp = _player.get(uuid);
            if(mp.isPlaying())
            {
                // Reset happens only while playing, but release always runs and the entry is
                // always removed.
                mp.reset();
            }
            mp.release();

            _player.remove(uuid);
        }
    }

    public void PausePlayer(String uuid, boolean pause)
    {
        if(_player.containsKey(uuid))
        {
            MediaPlayer mp = _player.get(uuid);
            if(pause)
                mp.pause();
            else
                mp.start();
        }
    }

    //region listeners
    private MediaPlayer.OnPreparedListener OnPrepared()
    {
        return new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                if(_player.containsValue(mp))
                    mp.start();
            }
        };
    }

    private MediaPlayer.OnCompletionListener OnCompletion()
    {
        return new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                String key = UUIDForSource(mp);
                if(key != null)
                {
                    // The delegate is told before the player is released and removed, so the
                    // manager can drop the uuid from its playing list.
                    _delegate.PlayerComplete(key);

                    mp.release();
                    _player.remove(key);
                }
            }
        };
    }
    //endregion

    // Looks up the uuid a media player is registered under
    private String UUIDForSource(MediaPlayer player)
    {
        // Finds the key by identity in a linear scan; it returns null for a player that has
        // already been removed.
        if (_player.containsValue(player))
        {
            for (String key : _player.keySet())
            {
                if(_player.get(key) == player)
                    return key;
            }
        }
        return null;
    }

}
