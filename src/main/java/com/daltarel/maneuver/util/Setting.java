/*
 * Static access to one libGDX Preferences store holding a sound flag and a best time. The store is
 * opened when the class loads, so Gdx.app must already exist by then, and each setter flushes at
 * once.
 */
package com.daltarel.maneuver.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/** 与偏好设置文件交互 */

public class Setting {

    private static final String MANEUVER_SETTING_PREF = "group808_maneuver_setting_pref";

    private static Preferences pref = Gdx.app.getPreferences(MANEUVER_SETTING_PREF);

    public static void setSound(boolean on){
        pref.putBoolean("sound", on);
        pref.flush();
    }

    public static boolean getSound(){
        return pref.getBoolean("sound", false);
    }

    public static void setBestTime(int time){
        // Only a larger time replaces the stored one, and the default of 0 means none is stored.
        if(pref.getInteger("time", 0) < time) {
            pref.putInteger("time", time);
            pref.flush();
        }
    }

    public static int getBestTime(){
        return pref.getInteger("time", 0);
    }
}
