/*
 * Plays the real game headlessly and checks what the mock batch drew, and where, after chosen
 * frames and taps. The helpers build on each other: running() starts a run, swinging() taps a
 * house from there, and over() swings until the crash and the game-over panel. Frame counts and
 * positions rely on the fixed random seed that Headless sets. Most checks follow frame() or
 * clear(), so drawn() sees only the frames since that clear.
 */
package com.daltarel.maneuver;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.daltarel.maneuver.screen.TitleScreen;
import com.daltarel.maneuver.util.Setting;
import java.util.List;
import org.junit.Test;

public class GameScreenTest {

    /** The x and height of the leftmost house drawn since the last clear. */
    private static float[] house(Headless h) {
        // Each region's index picks its height from the array below, so the two arrays must stay
        // in the same order.
        TextureRegion[] regions = {h.asset.house01, h.asset.house02, h.asset.house03};
        float[] heights = {160, 112, 80};
        float[] found = null;
        for (int i = 0; i < 3; i++) {
            for (float[] d : h.drawn(regions[i])) {
                // Keeps the smallest x seen. The result is null when no house was drawn, and
                // callers that index into it would then throw.
                if (found == null || d[0] < found[0]) found = new float[] {d[0], heights[i]};
            }
        }
        return found;
    }

    /** Renders one frame at a time, at most n, until the region is drawn; false if it never is. */
    private static boolean until(Headless h, int n, TextureRegion... regions) {
        for (int i = 0; i < n; i++) {
            h.frame();
            // frame() clears first, so this tests only the frame just rendered. It stops on the
            // first frame that draws any of the regions.
            if (!h.drawn(regions).isEmpty()) return true;
        }
        return false;
    }

    /** Into a run, 40 frames after it began, with the one house and the one wall on screen. */
    private static Headless running() throws Exception {
        Headless h = Headless.game();
        // The house first shows at x 540 on frame 101 and moves 1 per frame. After these 140
        // frames and one more it is at 500.
        h.frames(140);
        h.frame();
        return h;
    }

    /** A tap dx right of the leftmost house's left edge, in the top half that can be tapped. */
    private static void tapHouse(Headless h, float dx) {
        float[] house = house(h);
        // The ground is at y 48, so this is three quarters of the way up the house. For a height
        // of 112 the tap lands at y 132.
        h.touch(house[0] + dx, 48 + house[1] * 0.75f);
    }

    /** Taps the house and renders until the player swings. */
    private static Headless swinging() throws Exception {
        Headless h = running();
        tapHouse(h, 72);
        // Fails the calling test if no swing frame (eJ) shows within 60 frames of the tap.
        assertTrue(until(h, 60, h.asset.eJ));
        return h;
    }

    /** A swing held until it crashes, then the 90 frames until the game-over panel. */
    private static Headless over() throws Exception {
        Headless h = swinging();
        assertTrue(until(h, 200, h.asset.eD));
        assertTrue(until(h, 200, h.asset.endLabel));
        return h;
    }

    @Test
    public void introShowsTheStartLabelThenTheRunScrollsAndTimes() throws Exception {
        Headless h = Headless.game();
        h.frames(10);
        assertTrue(h.drawn(h.asset.startLabel).isEmpty());
        // By frame 10 the player is standing at x 100 on the ground line, y 48, and the start
        // label has not yet appeared.
        assertTrue(h.drawnAt(h.asset.eF, 100, 48));
        h.frames(1);
        assertTrue(h.drawnAt(h.asset.startLabel, 202, 150));

        h.frames(89);
        h.frame();
        // This is frame 101. The house and the wall move together: 60 frames later both have moved
        // 60 to the left.
        assertEquals(540f, house(h)[0], 0);
        assertTrue(h.drawnAt(h.asset.wall, 600, 48));

        h.frames(59);
        h.frame();
        assertEquals(480f, house(h)[0], 0);
        assertTrue(h.drawnAt(h.asset.wall, 540, 48));
        // After 60 frames of running, d1 is drawn at the timer's position.
        assertTrue(h.drawnAt(h.asset.d1, 56, 282));
        assertFalse(h.drawn(h.asset.run.getKeyFrames()).isEmpty());
    }

    @Test
    public void tapOnAHouseFiresTheAnchorAndThePlayerSwings() throws Exception {
        Headless h = running();
        tapHouse(h, 72);
        h.frame();
        assertEquals(1, h.drawn(h.asset.anchorPoint).size());

        assertTrue(until(h, 60, h.asset.eJ));
        assertFalse(h.drawn(h.asset.point).isEmpty());
        float y = h.drawn(h.asset.eJ).get(0)[1];
        assertEquals(1, h.drawn(h.asset.dust.getKeyFrames()).size());
        // The dust is drawn at x 64, at the same height as the swinging player, on the frame the
        // swing first shows.
        assertEquals(64f, h.drawn(h.asset.dust.getKeyFrames()).get(0)[0], 0);
        assertEquals(y, h.drawn(h.asset.dust.getKeyFrames()).get(0)[1], 0);
    }

    @Test
    public void tapsAtXTwoHundredOrLessNeverFire() throws Exception {
        Headless h = running();
        // At frame 482 the leftmost house has passed x 200. The tap offsets below put the taps at
        // x 199 and x 210, one on each side of the limit.
        h.frames(340);
        h.frame();
        float[] house = house(h);
        assertTrue(house[0] < 200);
        tapHouse(h, 199 - house[0]);
        h.frame();
        assertTrue(h.drawn(h.asset.anchorPoint).isEmpty());

        tapHouse(h, 210 - house[0]);
        h.frame();
        assertFalse(h.drawn(h.asset.anchorPoint).isEmpty());
    }

    /** Lets go after a swing of some frames; the height the player runs on next and the leftmost house x in the fall. */
    private static float[] letGoAfter(int frames) throws Exception {
        Headless h = swinging();
        h.frames(frames);
        // Lets go with a touch at x 114, y 24. The next frame shows no anchor and starts the fall
        // animation.
        h.touch(114, 24);
        h.frame();
        assertTrue(h.drawn(h.asset.anchorPoint).isEmpty());
        assertFalse(h.drawn(h.asset.fall.getKeyFrames()).isEmpty());
        float houseX = house(h)[0];
        // Renders at most 300 more frames, until the player runs again. It tracks the smallest
        // house x seen during the fall, to show whether a house reached the player.
        for (int i = 0; i < 300 && h.drawn(h.asset.run.getKeyFrames()).isEmpty(); i++) {
            h.frame();
            houseX = Math.min(houseX, house(h)[0]);
        }
        assertTrue(h.drawn(h.asset.eD).isEmpty());
        return new float[] {h.drawn(h.asset.run.getKeyFrames()).get(0)[1], houseX};
    }

    @Test
    public void offButtonLetsGoAndThePlayerLandsAndRunsOn() throws Exception {
        // Letting go at once puts the player back on the ground at y 48.
        assertEquals(48f, letGoAfter(0)[0], 0);
    }

    @Test
    public void aLandingFromAboveARoofSticksAndOneFromTheSideDoesNot() throws Exception {
        // With the known random sequence the first house is 112 high, so its roof is at y 160.
        assertEquals(160f, letGoAfter(21)[0], 0);
        // One frame earlier the player comes down beside the house, which reaches the player's
        // x of 106..114 while they are below its roof: they fall on to the ground.
        float[] side = letGoAfter(20);
        assertEquals(48f, side[0], 0);
        // The house had reached x 114 or less during the fall, so it overlapped the player's
        // column without catching them.
        assertTrue(side[1] <= 114);
    }

    @Test
    public void swingingTooLongCrashesAndTheGameOverPanelFollows() throws Exception {
        Headless h = swinging();
        assertTrue(until(h, 200, h.asset.eD));
        assertFalse(h.drawn(h.asset.hitEffect.getKeyFrames()).isEmpty());
        // Waits up to 100 frames for the crashed player to come to rest at x 100, y 46. The
        // 90-frame count to the panel starts from there.
        for (int i = 0; i < 100 && !h.drawnAt(h.asset.eD, 100, 46); i++) {
            h.frame();
        }
        assertTrue(h.drawnAt(h.asset.eD, 100, 46));
        h.frames(89);
        assertTrue(h.drawn(h.asset.endLabel).isEmpty());
        h.frames(1);
        assertTrue(h.drawnAt(h.asset.endLabel, 146, 170));
        assertTrue(h.drawnAt(h.asset.retryBut, 219, 120));
        assertTrue(h.drawnAt(h.asset.exitBut, 235, 80));
    }

    @Test
    public void aTitanCrashesAPlayerWhoRunsIntoIt() throws Exception {
        Headless h = Headless.game();
        assertTrue(until(h, 3000, h.asset.eD));
        // Passes when either titan animation is drawn on the crash frame.
        assertFalse(h.drawn(h.asset.maleT.getKeyFrames()).isEmpty() && h.drawn(h.asset.femaleT.getKeyFrames()).isEmpty());
        assertTrue(until(h, 200, h.asset.endLabel));
    }

    @Test
    public void retrySavesTheBestTimeAndStartsANewRun() throws Exception {
        Headless h = over();
        // This touch lands on the retry button, which is drawn at x 219, y 120.
        h.touch(270, 127);
        assertTrue(Setting.getBestTime() > 0);
        h.clear();
        h.frames(11);
        assertTrue(h.drawnAt(h.asset.startLabel, 202, 150));
        assertTrue(h.drawnAt(h.asset.eF, 100, 48));
        // The timer shows d0 again, so the new run starts its time from zero.
        assertTrue(h.drawnAt(h.asset.d0, 56, 282));
        assertTrue(h.drawn(h.asset.endLabel).isEmpty());
    }

    @Test
    public void exitSavesOnlyALongerBestTimeAndReturnsToTheTitle() throws Exception {
        Headless h = over();
        // This touch lands on the exit button, drawn at x 235, y 80.
        h.touch(270, 87);
        assertTrue(h.maneuver.getScreen() instanceof TitleScreen);
        assertTrue(Setting.getBestTime() > 0);

        h = new Headless();
        Setting.setBestTime(5000);
        h.load();
        h.touch(270, 77);
        h.frames(150);
        // Pauses about 50 frames into the run. The exit touch below then works from the pause
        // panel, and the stored 5000 is not replaced by the shorter run.
        h.touch(15, 307);
        h.touch(270, 87);
        assertTrue(h.maneuver.getScreen() instanceof TitleScreen);
        assertEquals(5000, Setting.getBestTime());
    }

    @Test
    public void pauseStopsTheWorldAndBackResumesIt() throws Exception {
        Headless h = running();
        float x = house(h)[0];
        h.touch(15, 307);
        h.clear();
        h.frames(5);
        assertEquals(x, house(h)[0], 0);
        assertTrue(h.drawnAt(h.asset.pauseLabel, 202, 170));
        assertTrue(h.drawnAt(h.asset.backBut, 230, 120));

        h.touch(270, 127);
        h.frame();
        // One frame after resuming, the house has moved exactly one step to the left.
        assertEquals(x - 1, house(h)[0], 0);
        assertTrue(h.drawn(h.asset.pauseLabel).isEmpty());
    }

    @Test
    public void theNextHouseSpawnsOnceTheLastHasPassedItsPadding() throws Exception {
        Headless h = Headless.game();
        h.frames(100);
        // Seeding 7, drawing the same two values, then seeding 7 again means padding equals the
        // value the game's second draw from here will yield.
        MathUtils.random.setSeed(7);
        MathUtils.random(2);
        int padding = MathUtils.random(180, 240);
        MathUtils.random.setSeed(7);
        h.frames(1);
        int frames = 0;
        List<float[]> houses;
        do {
            h.frame();
            frames++;
            houses = h.drawn(h.asset.house01, h.asset.house02, h.asset.house03);
        } while (houses.size() < 2 && frames < 400);
        // The counted frames run from frame 101, when the first house is at x 540. For a padding
        // of 200 the second house shows after 346 frames, with the first house at 540 − 346 = 194.
        assertEquals(padding + 146, frames);
        assertEquals(394f - padding, houses.get(0)[0], 0);
        assertEquals(539f, houses.get(1)[0], 0);
    }
}
