package com.daltarel.maneuver.desktop;

import com.badlogic.gdx.Gdx;
import com.daltarel.maneuver.AdsHandler;

/**
 * Stand-in for the ad service: the ad network is not part of the desktop build, so each request
 * is only logged.
 */
public class DesktopAdsHandler implements AdsHandler {

    @Override
    public void showAds(boolean show) {
        Gdx.app.log("Ads", show ? "show" : "hide");
    }
}
