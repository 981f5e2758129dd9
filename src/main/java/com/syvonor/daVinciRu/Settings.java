/*
 * Holds game settings in static fields, copied to and from a private SharedPreferences file by
 * load and save.
 */
package com.syvonor.daVinciRu;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.logging.Logger;

public class Settings {

    public static boolean isSoundEnabled = false;
    public static boolean isFirstStart;
    public static String name;
    /**
     * Neither saved nor loaded, so it is true again in each new process.
     */
    public static boolean logoFirstStart = true;
    private final static String PREFS = "MY_PREFS";
    private static Logger log = Logger.getLogger(Settings.class.getName());

    public static void save(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // isSoundEnabled goes under the silentMode key, which load reads back.
        editor.putBoolean("startMode", isFirstStart);
        editor.putBoolean("silentMode", isSoundEnabled);
        editor.putString("name", name);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public static void load(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);

        // Missing keys give sound off, first start true and the name Default Player.
        isSoundEnabled = settings.getBoolean("silentMode", false);
        isFirstStart = settings.getBoolean("startMode", true);
        name = settings.getString("name", "Default Player");
    }

}
