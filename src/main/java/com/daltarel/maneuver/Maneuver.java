/*
 * Game entry point that creates the shared sprite batch and asset holder and hands both to a
 * loading screen. On exit it disposes of the batch, the current screen and the asset manager.
 */
package com.daltarel.maneuver;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.daltarel.maneuver.screen.LoadingScreen;

public class Maneuver extends Game{
	
	public SpriteBatch batch;
	private Asset asset;
	public AdsHandler adsHandler;

	public Maneuver(AdsHandler adsHandler) {
		this.adsHandler = adsHandler;
	}

	@Override
	public void create() {	
		batch = new SpriteBatch();
		asset = new Asset();
		setScreen(new LoadingScreen(this,asset));

	}

	@Override
	public void dispose() {
		batch.dispose();
		getScreen().dispose();
		asset.manager.dispose();	
	}

}
