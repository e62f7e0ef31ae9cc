package com.daltarel.maneuver.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.daltarel.maneuver.Maneuver;

/** 桌面启动 */

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Maneuver");
        // The screens use a 540x320 world, and TimeLabel counts 60 frames as one second.
        config.setWindowedMode(540, 320);
        config.setForegroundFPS(60);
        // The constructor runs the application loop, so main returns only once the window closes.
        new Lwjgl3Application(new Maneuver(new DesktopAdsHandler()), config);
    }
}
