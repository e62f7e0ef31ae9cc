/*
 * Runs the title menu on a 540 by 320 fit viewport. Each frame it clears the screen, draws the
 * background, the title, a blinking start button and the sound icon, and, when a best time is
 * stored, that time as two-digit minutes and seconds. The constructor registers a touch handler
 * that maps screen coordinates into world coordinates and hit-tests two rectangles: the sound icon
 * toggles soundEnabled, and the start button stops the music, saves the sound choice and switches
 * to GameScreen. Every audio helper does nothing while soundEnabled is false, so the order of
 * toggling and calling matters.
 */
package com.daltarel.maneuver.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.daltarel.maneuver.Asset;
import com.daltarel.maneuver.Maneuver;
import com.daltarel.maneuver.util.Setting;

/** 开始界面 */

public class TitleScreen implements Screen {

    private Maneuver maneuver;
    private Asset asset;
    private OrthographicCamera camera;
    private FitViewport viewport;
    private boolean soundEnabled;
    /**
     * Frames rendered so far, capped at 180; title music starts on the frame it reaches 180.
     */
    private int time;
    /**
     * Frame counter for the start button blink; it wraps after passing 120, and blinkOn flips on
     * each wrap.
     */
    private int count;
    private boolean blinkOn = true;
    private int bestTime;
    private int minutesTens;
    private int minutesOnes;
    private int secondsTens;
    private int secondsOnes;
    private Vector3 position;

    public TitleScreen(Maneuver maneuver, Asset asset) {
        this.maneuver = maneuver;
        this.asset = asset;

        // 设置摄像机
        camera = new OrthographicCamera();
        viewport = new FitViewport(540, 320, camera);

        // 设置数据
        soundEnabled = Setting.getSound();

        // 读取
        bestTime = Setting.getBestTime();
        // bestTime is in seconds; 754 gives 754/600=1, (754/60)%10=2, 754%60=34, so the digits
        // read 12:34.
        if(bestTime > 0){
            minutesTens = bestTime / 600;
            minutesOnes = (bestTime / 60) % 10;
            secondsTens = bestTime % 60 / 10;
            secondsOnes = bestTime % 60 % 10;
        }

        position = new Vector3();

        // 捕获输入
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {

                // unproject turns the y-down touch position into world coordinates, so the
                // hit-tests below use the same numbers as the draw calls.
                position.set(screenX, screenY, 0);
                viewport.unproject(position);

                // 设置音效
                if(checkPosition(10, 42, 10, 42)){
                    // The music is paused before the flag flips because pauseMusic only acts while
                    // soundEnabled is still true; turning sound on sets time to 179 so the next
                    // render reaches 180 and starts the music.
                    if(soundEnabled) pauseMusic(asset.titleM);
                    else time = 179;
                    soundEnabled = !soundEnabled;
                }

                // 开始游戏
                if(checkPosition(235, 305, 62, 92)){
                    stopMusic(asset.titleM);
                    playSound(asset.startSound, 0.2f);
                    // Saves the toggled sound state, so the choice survives into later runs.
                    Setting.setSound(soundEnabled);
                    maneuver.setScreen(new GameScreen(maneuver, asset));
                    dispose();
                }

                // Returns false, reporting the touch as unhandled.
                return false;
            }
        });

        maneuver.adsHandler.showAds(true);
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {

        // 清空屏幕
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // 更新摄像机
        camera.update();
        maneuver.batch.setProjectionMatrix(camera.combined);

        // 计数
        count++;
        // count climbs to 121 before resetting, so one blink cycle lasts 122 frames.
        if(count > 120){
            count = 0;
            blinkOn = !blinkOn;
        }

        // Once time reaches 180 this block stops running, so playMusic is called at most once from
        // here.
        if(time < 180) {
            time++;
            if(time == 180) playMusic(asset.titleM, 0.1f);
        }

        maneuver.batch.begin();

        // 绘制背景和按钮
        maneuver.batch.draw(asset.topBack, 0, 0);
        maneuver.batch.draw(asset.topTitle, 165, 135);
        // The button is hidden while count is 90 or more, and blinkOn picks which of the two
        // textures shows.
        if(count < 90) {
            if (blinkOn) maneuver.batch.draw(asset.startBut, 235, 62);
            else maneuver.batch.draw(asset.startButE, 235, 62);
        }
        if(soundEnabled) maneuver.batch.draw(asset.soundOn, 10, 10);
        else maneuver.batch.draw(asset.soundOff, 10, 10);

        // 绘制最佳时间
        if(bestTime > 0){
            maneuver.batch.draw(asset.d12, 205, 2);
            // Digits sit 14 units apart, with the d11 texture between minutes and seconds.
            drawDigitTexture(maneuver.batch, asset, minutesTens, 267, 2);
            drawDigitTexture(maneuver.batch, asset, minutesOnes, 281, 2);
            maneuver.batch.draw(asset.d11, 295, 2);
            drawDigitTexture(maneuver.batch, asset, secondsTens, 305, 2);
            drawDigitTexture(maneuver.batch, asset, secondsOnes, 319, 2);
        }

        maneuver.batch.end();
    }

    private void drawDigitTexture(Batch batch, Asset asset, int num, float x, float y){

        // A value outside 0 to 9 matches no case and draws nothing.
        switch (num) {
            case 0:
                batch.draw(asset.d0, x, y);
                break;
            case 1:
                batch.draw(asset.d1, x, y);
                break;
            case 2:
                batch.draw(asset.d2, x, y);
                break;
            case 3:
                batch.draw(asset.d3, x, y);
                break;
            case 4:
                batch.draw(asset.d4, x, y);
                break;
            case 5:
                batch.draw(asset.d5, x, y);
                break;
            case 6:
                batch.draw(asset.d6, x, y);
                break;
            case 7:
                batch.draw(asset.d7, x, y);
                break;
            case 8:
                batch.draw(asset.d8, x, y);
                break;
            case 9:
                batch.draw(asset.d9, x, y);
                break;
        }
    }

    /**
     * The bounds are exclusive, so a touch exactly on an edge misses.
     */
    private boolean checkPosition(float minX, float maxX, float minY, float maxY){
        return minX < position.x && position.x < maxX && minY < position.y && position.y < maxY;
    }

    /**
     * playSound, playMusic, pauseMusic and stopMusic all do nothing while soundEnabled is false.
     */
    private void playSound(Sound sound, float volume){
        if(soundEnabled) sound.play(volume);
    }

    private void playMusic(Music music, float volume){
        if(soundEnabled) {
            music.setVolume(volume);
            music.setLooping(true);
            music.play();
        }
    }

    private void pauseMusic(Music music){
        if(soundEnabled) music.pause();
    }

    private void stopMusic(Music music){
        if(soundEnabled) music.stop();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centers the camera, so world point 0,0 stays at the viewport's bottom-left
        // corner.
        viewport.update(width, height, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {

    }
}
