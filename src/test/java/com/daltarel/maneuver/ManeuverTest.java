/*
 * Checks the game's lifecycle through Headless: create starts on the loading screen, loading fills
 * the assets and moves to the title, and dispose releases the batch, the screen's GL resources and
 * the atlas.
 */
package com.daltarel.maneuver;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.daltarel.maneuver.screen.GameScreen;
import com.daltarel.maneuver.screen.LoadingScreen;
import com.daltarel.maneuver.screen.TitleScreen;
import java.lang.reflect.Field;
import org.junit.Test;

public class ManeuverTest {

    @Test
    public void createLoadsEveryAssetAndHandsOverToTheTitle() throws Exception {
        Headless h = new Headless();
        assertTrue(h.maneuver.getScreen() instanceof LoadingScreen);

        h.load();
        assertTrue(h.maneuver.getScreen() instanceof TitleScreen);
        // Reads every public field of Asset by reflection, so any new public field must also be
        // filled by loading.
        for (Field f : Asset.class.getFields()) {
            assertNotNull(f.getName(), f.get(h.asset));
        }
        // These counts pair by index with the animations listed on the next line.
        int[] frames = {6, 4, 4, 5, 3, 3};
        Animation<?>[] animations = {h.asset.fall, h.asset.run, h.asset.dust, h.asset.hitEffect, h.asset.maleT, h.asset.femaleT};
        for (int i = 0; i < frames.length; i++) assertEquals(frames[i], animations[i].getKeyFrames().length);
        // Loading up to the title asks the ads handler to show ads.
        verify(h.ads).showAds(true);
    }

    @Test
    public void disposeReleasesBatchScreenAndAssets() throws Exception {
        Headless h = Headless.game();
        assertTrue(h.maneuver.getScreen() instanceof GameScreen);

        h.maneuver.dispose();
        verify(h.batch).dispose();
        // The game screen's ShapeRenderer deletes its shader, and the manager the atlas texture.
        verify(Headless.gl, atLeastOnce()).glDeleteProgram(anyInt());
        verify(Headless.gl).glDeleteTexture(anyInt());
        // After dispose the manager no longer holds the atlas.
        assertFalse(h.asset.manager.isLoaded("pack.atlas"));
    }
}
