/*
 * Serves app assets to callers as input streams, as JSON arrays of text lines, or as file
 * descriptors. It works through one shared instance, and InitContext must give it a Context before
 * any asset is read. Full jar paths are first cut down to paths relative to the assets folder. For
 * descriptors, an asset is copied once into the app cache directory and the cached file is opened
 * read-only, so later requests reuse that copy. Failures are logged and give null or an empty list
 * rather than an exception.
 */
package com.quadania.android;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;

public class FileManager
{
    public interface ICallback
    {
        void OnDescriptor(AssetFileDescriptor descriptor);
    }

    static String TAG = "FileManager";

    /**
     * The single shared instance. The protected constructor keeps other classes from creating
     * more.
     */
    static FileManager _instance = new FileManager();

    /**
     * Null until InitContext runs; every asset read dereferences it.
     */
    Context _context;

    protected FileManager()
    {
    }

    public static FileManager GetInstance()
    {
        return _instance;
    }

    public void InitContext(Context currentContext)
    {
        _context = currentContext;
    }

    /**
     * Returns an open stream that the caller must close, or null when the asset cannot be opened;
     * the exception is logged.
     */
    public InputStream GetInputStream(String path)
    {
        path = CheckAbsolutePath(path);
        AssetManager assets = _context.getAssets();
        InputStream input = null;
        try {
            input = assets.open(path);

        } catch (IOException e) {
            Log.d(TAG, "Exception : " + e.toString());
        }
        return input;
    }

    /**
     * Returns the asset's lines as a JSON array string, so "a\nb" becomes ["a","b"]. A missing
     * asset gives "[]". If reading fails partway, the lines read so far are returned.
     */
    public String GetText(String path)
    {
        JSONArray list = new JSONArray();
        try {
            InputStream is = GetInputStream(path);
            if (is == null)
                return list.toString();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null)
                list.put(line);
            br.close();
        } catch (IOException e) {
            Log.d(TAG, "Exception : " + e.toString());
        }
        return list.toString();
    }

    public AssetFileDescriptor GetFileDescriptor(String path)
    {
        path = CheckAbsolutePath(path);
        AssetFileDescriptor descriptor = null;
        try {
            // The cache file mirrors the asset path under the cache directory, so "sounds/a.ogg"
            // becomes <cacheDir>/sounds/a.ogg.
            File cacheFile = new File(_context.getCacheDir(), path);
            if (!cacheFile.exists()) {
                // Creates the parent folders that nested asset paths need before the copy writes
                // into them.
                cacheFile.getParentFile().mkdirs();
                try {
                    CopyToCacheFile(path, cacheFile);
                } catch (IOException e) {
                    // A partly written copy is removed, so the next request copies again.
                    cacheFile.delete();
                    throw e;
                }
            }

            // The descriptor covers the whole cached file, from offset 0 with an unknown length.
            descriptor = new AssetFileDescriptor(ParcelFileDescriptor.open(cacheFile,ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
        } catch (IOException e) {
            Log.d(TAG, "Exception : " + e.toString());
        }
        return descriptor;
    }

    /**
     * Copies the asset in 1024-byte chunks and overwrites any existing file. The nested finally
     * still closes the output stream when closing the input throws.
     */
    private void CopyToCacheFile(String path, File cacheFile) throws IOException
    {
        InputStream inputStream = _context.getAssets().open(path);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(cacheFile, false);

            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1){
                fileOutputStream.write(buffer, 0, len);
            }
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } finally {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
        }
    }

    // Strips everything up to and including "!/assets/" so that a full jar path becomes an asset path
    private String CheckAbsolutePath(String filePath)
    {
        String result = filePath;
        String assetsFolder = "!/assets/";
        int indexSub = filePath.indexOf(assetsFolder);
        // For example, "jar:file:/app/base.apk!/assets/sounds/a.ogg" becomes "sounds/a.ogg"; a
        // path without the marker is returned unchanged.
        if(indexSub != -1) {
            result  = filePath.substring(indexSub + assetsFolder.length(), filePath.length());
        }

        return result;
    }

    /**
     * Static form of GetText that runs on the shared instance.
     */
    public static String GetTextFromStreamingAssets(String filePath)
    {
        return FileManager.GetInstance().GetText(filePath);
    }
}
