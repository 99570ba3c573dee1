/*
 * Static wrapper around one private SharedPreferences file of string settings. init must run
 * before any other call, since sp and editor stay null until then. It caches one Editor for every
 * later write and seeds each default only when its key is absent, so values saved earlier survive
 * restarts. ZenronexSharedConfig reads and writes through getProperty and setProperty.
 */
package com.zenronex.core.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    private static SharedPreferences sp;

    private static android.content.SharedPreferences.Editor editor;

    /**
     * Calling init again with another name moves both sp and editor to that file.
     */
    public static void init(Context context, String shardPeferences) {
        sp = context.getSharedPreferences(shardPeferences, Context.MODE_PRIVATE);
        // This single Editor is shared by every setProperty call.
        editor = sp.edit();

        // store default system param settings if not exists.
        reStoreProperty("zenronex.joystick.ip", "192.168.1.109");

        reStoreProperty("zenronex.camera.30X.ip", "192.168.1.108");
        reStoreProperty("zenronex.camera.30X.path", "/onvif/device_service");

        reStoreProperty("zenronex.sky.image.transmission.networkid", "examplenet");
        reStoreProperty("zenronex.earth.image.transmission.networkid", "examplenet");

        reStoreProperty("onvif.camera.zoom.profiletoken", "MediaProfile000");

        reStoreProperty("onvif.camera.setipinfo.interfacetoken", "eth0");

        reStoreProperty("onvif.camera.setipinfo.enabled", "true");

        reStoreProperty("onvif.camera.setipinfo.prefixlength", "24");

        reStoreProperty("onvif.camera.setipinfo.dhcp", "false");

        reStoreProperty("zenronex.camera.30X.username", "admin");
        reStoreProperty("zenronex.camera.30X.password", "<PASSWORD>");

        reStoreProperty("zenronex.image.transmission.sky.ip", "192.168.168.11");
        reStoreProperty("zenronex.image.transmission.sky.username", "admin");
        reStoreProperty("zenronex.image.transmission.sky.password", "<PASSWORD>");

        reStoreProperty("zenronex.image.transmission.earth.ip", "192.168.168.12");
        reStoreProperty("zenronex.image.transmission.earth.username", "admin");
        reStoreProperty("zenronex.image.transmission.earth.password", "<PASSWORD>");
    }

    public static String getProperty(String property, String defaultVal) {
        return sp.getString(property, defaultVal);
    }

    public static boolean setProperty(String property, String val) {
        System.out.println("start setProperty key -->" + property + " , value -->" + val);
        editor.putString(property, val);
        // commit writes synchronously and returns false if the write failed.
        return editor.commit();
    }

    private static String getStoredProperty(String property) {
        return getProperty(property, null);
    }

    private static boolean reStoreProperty(String property, String defaultVal) {
        // Only an absent key (null) is seeded; a stored value, even an empty one, is left alone
        // and reported as true.
        return getStoredProperty(property) == null ? setProperty(property, defaultVal) : true;
    }

}
