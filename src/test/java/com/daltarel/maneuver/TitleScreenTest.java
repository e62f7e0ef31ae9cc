/*
 * Drives the title screen through Headless. Each test starts with cleared preferences, sets a
 * saved value if it needs one, then checks what the title draws and what its sound and start
 * buttons store.
 */
package com.daltarel.maneuver;

import static org.junit.Assert.*;

import com.daltarel.maneuver.screen.GameScreen;
import com.daltarel.maneuver.util.Setting;
import org.junit.Test;

public class TitleScreenTest {

    @Test
    public void savedBestTimeIsDrawnAsMinutesAndSeconds() throws Exception {
        Headless h = new Headless();
        // 754 = 12 × 60 + 34, so the time is drawn as the digits 1 2 and 3 4.
        Setting.setBestTime(754);
        h.load();
        h.frames(1);
        assertTrue(h.drawnAt(h.asset.d12, 205, 2));
        // The digits are 14 apart, with d11 between the two pairs and d12 further left at x 205.
        assertTrue(h.drawnAt(h.asset.d1, 267, 2));
        assertTrue(h.drawnAt(h.asset.d2, 281, 2));
        assertTrue(h.drawnAt(h.asset.d11, 295, 2));
        assertTrue(h.drawnAt(h.asset.d3, 305, 2));
        assertTrue(h.drawnAt(h.asset.d4, 319, 2));
    }

    @Test
    public void noBestTimeDrawsNoTime() throws Exception {
        Headless h = new Headless().load();
        h.frames(1);
        assertTrue(h.drawn(h.asset.d12).isEmpty());
        assertTrue(h.drawn(h.asset.d11).isEmpty());
    }

    @Test
    public void soundButtonFlipsTheIconAndTheChoiceIsSavedAtStart() throws Exception {
        Headless h = new Headless().load();
        h.frames(1);
        // With cleared preferences the icon starts as soundOff.
        assertTrue(h.drawnAt(h.asset.soundOff, 10, 10));

        h.touch(26, 26);
        h.frame();
        assertTrue(h.drawnAt(h.asset.soundOn, 10, 10));
        assertTrue(h.drawn(h.asset.soundOff).isEmpty());
        // The stored value still reads false after the tap. It changes only when the start button
        // saves it, below.
        assertFalse(Setting.getSound());

        h.touch(270, 77);
        assertTrue(Setting.getSound());
    }

    @Test
    public void startButtonOpensTheGameAndSavesTheSoundSetting() throws Exception {
        Headless h = new Headless().load();
        h.touch(270, 77);
        assertTrue(h.maneuver.getScreen() instanceof GameScreen);
        // Starting a game writes the sound setting, even though the test never touched the sound
        // button.
        assertTrue(Headless.prefs.contains("sound"));
        h.frame();
        assertTrue(h.drawnAt(h.asset.back, 0, 0));
    }
}
