/*
 * Stores and retrieves encrypted string values by key in two places: a private SharedPreferences
 * file, and a JSON object loaded through LoaderStrategy for a named config. Values are encrypted
 * with the key from FileListUtils before storing and decrypted with the same key on read. Getters
 * return null on blank names, missing or blank values, or any thrown error, and setters silently
 * do nothing in those cases. The two config methods are static synchronized, so they share one
 * lock on this class and never run at the same time.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.SharedPrefsWriter;
import unnamed.StringUtils;
import unnamed.PointMath;
import unnamed.LoaderStrategy;
import unnamed.FileListUtils;
import unnamed.PermissionUtil;

public class a
{
    public static String a(final Context context, final String prefsName, final String key) {
        if (context == null || PermissionUtil.isBlank(prefsName) || PermissionUtil.isBlank(key)) {
            return null;
        }
        try {
            // Mode 0 is Context.MODE_PRIVATE; a missing key yields "", which the blank check turns
            // into null.
            final String string = context.getSharedPreferences(prefsName, 0).getString(key, "");
            if (PermissionUtil.isBlank(string)) {
                return null;
            }
            // A decryption failure throws into the catch below, so the caller sees null.
            return FileListUtils.decrypt(FileListUtils.getKey(), string);
        }
        catch (Throwable t) {
            return null;
        }
    }
    
    public static synchronized String a(final String configName, final String key) {
        try {
            if (PermissionUtil.isBlank(configName) || PermissionUtil.isBlank(key)) {
                return null;
            }
            final String load = LoaderStrategy.load(configName);
            if (PermissionUtil.isBlank(load)) {
                return null;
            }
            // getString throws JSONException when the key is absent, so a missing key also ends as
            // null through the catch.
            final String string = new JSONObject(load).getString(key);
            if (PermissionUtil.isBlank(string)) {
                return null;
            }
            return FileListUtils.decrypt(FileListUtils.getKey(), string);
        }
        catch (Throwable t) {
            return null;
        }
    }
    
    public static void a(final Context context, final String prefsName, final String key, final String value) {
        if (PermissionUtil.isBlank(prefsName) || PermissionUtil.isBlank(key) || context == null) {
            return;
        }
        try {
            final String encrypt = FileListUtils.encrypt(FileListUtils.getKey(), value);
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put(key, encrypt);
            // Write errors are swallowed, so the caller cannot tell whether the value was saved.
            SharedPrefsWriter.write(context, prefsName, hashMap);
        }
        catch (Throwable t) {}
    }
    
    // Builds the encrypted entry, then clears the system property and the cached file on external storage
    public static synchronized void a(final String configName, final String key, final String value) {
        if (PermissionUtil.isBlank(configName) || PermissionUtil.isBlank(key)) {
            return;
        }
        try {
            final String load = LoaderStrategy.load(configName);
            JSONObject jsonObject = new JSONObject();
            if (PermissionUtil.isNotBlank(load)) {
                try {
                    // Stored text that is not valid JSON is replaced by an empty object, which
                    // drops its other keys instead of blocking the write.
                    jsonObject = new JSONObject(load);
                }
                catch (Exception ex) {
                    jsonObject = new JSONObject();
                }
            }
            jsonObject.put(key, FileListUtils.encrypt(FileListUtils.getKey(), value));
            jsonObject.toString();
            try {
                // A SecurityException from clearing the property is ignored so the file cleanup
                // still runs.
                System.clearProperty(configName);
            }
            catch (Throwable t) {}
            if (PointMath.isExternalStorageReady()) {
                // For configName "cfg" this builds ".SystemConfig/cfg", resolved against the
                // external storage root.
                final String configPath = StringUtils.concat(new StringBuilder(".SystemConfig"), File.separator, configName);
                try {
                    if (PointMath.isExternalStorageReady()) {
                        final File file = new File(Environment.getExternalStorageDirectory(), configPath);
                        // Only a regular file is deleted; a directory with that name is left in
                        // place.
                        if (file.exists() && file.isFile()) {
                            file.delete();
                        }
                    }
                }
                catch (Exception ex) {}
            }
        }
        catch (Throwable t) {}
    }
}
