/*
 * Queues every asset as soon as the screen is built, then on each frame clears to black and
 * advances the asset manager. Once loading completes it hands over to a new title screen that
 * shares the same asset object.
 */
package com.daltarel.maneuver.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.daltarel.maneuver.Asset;
import com.daltarel.maneuver.Maneuver;

/** 加载界面 */

public class LoadingScreen extends ScreenAdapter {

    private Maneuver maneuver;
    private Asset asset;

    public LoadingScreen(Maneuver maneuver, Asset asset) {
        this.maneuver = maneuver;
        this.asset = asset;

        // 加入加载队列
        asset.load();
    }

    @Override
    public void render(float delta) {

        // 清空屏幕
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // update() returns true once everything queued in load() is loaded.
        if (asset.manager.update()) {
            // Runs only after the manager reports loading complete, and before the title screen is
            // built.
            asset.getLoad();
            maneuver.setScreen(new TitleScreen(maneuver, asset));
        }
    }
}
