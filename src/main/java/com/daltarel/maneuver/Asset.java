/*
 * Collects every texture region, animation, music track and sound the game uses in public fields.
 * load creates an AssetManager and only queues the atlas and audio files. The manager must then
 * finish loading before getLoad runs, because getLoad fetches each file back by the same path and
 * copies atlas regions, built animations and audio handles into the fields. The manager stays in
 * the manager field so its owner can dispose of everything it loaded.
 */
package com.daltarel.maneuver;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Asset {
    
	/**
	 * Null until load runs; the game disposes of it on exit, which also releases the atlas
	 * textures and audio it holds.
	 */
	public AssetManager manager;
	
	public TextureRegion back;
	public TextureRegion topBack;
	public TextureRegion startBut;
	public TextureRegion startButE;
	public TextureRegion soundOn;
	public TextureRegion soundOff;
	public TextureRegion pauseBut;
	public TextureRegion backBut;
	public TextureRegion exitBut;
	public TextureRegion offButton;
	public TextureRegion retryBut;
	public TextureRegion wall;
	public TextureRegion house01;
	public TextureRegion house02;
	public TextureRegion house03;
	public TextureRegion anchorPoint;
	public TextureRegion point;
	public TextureRegion frame;
	public TextureRegion startLabel;
	public TextureRegion pauseLabel;
	public TextureRegion endLabel;
	public TextureRegion topTitle;
	public TextureRegion d0;
	public TextureRegion d1;
	public TextureRegion d2;
	public TextureRegion d3;
	public TextureRegion d4;
	public TextureRegion d5;
	public TextureRegion d6;
	public TextureRegion d7;
	public TextureRegion d8;
	public TextureRegion d9;
	public TextureRegion d11;
	public TextureRegion d12;
	public TextureRegion eD;
	public TextureRegion eF;
	public TextureRegion eJ;
	public TextureRegion t003;
	public TextureRegion t004;
    /**
     * Each animation is built in getLoad from numbered atlas regions that share one name, with its
     * frame duration and play mode fixed there.
     */
    public Animation<TextureRegion> fall;
    public Animation<TextureRegion> run;
    public Animation<TextureRegion> dust;
    public Animation<TextureRegion> hitEffect;
    public Animation<TextureRegion> maleT;
    public Animation<TextureRegion> femaleT;
    
    public Music battleM;
    public Music titleM;
    public Music endM;
    
    public Sound crashSound;
    public Sound flyingSound;
    public Sound offSound;
    public Sound pauseSound;
    public Sound shootSound;
    public Sound stickingSound;
    public Sound startSound;
    public Sound pokaSound;

    public void load() {
        // A fresh manager is made on each call, so getLoad and disposal only see assets queued by
        // the latest call.
        manager = new AssetManager();
        // This only queues the file: AssetManager loads nothing until it is updated or told to
        // finish loading.
        manager.load("pack.atlas", TextureAtlas.class);
        manager.load("se/bgm001.ogg", Music.class);
        manager.load("se/bgm003.ogg", Music.class);
        manager.load("se/bgm004.ogg", Music.class);
        manager.load("se/crash.mp3", Sound.class);
        manager.load("se/flying.mp3", Sound.class);
        manager.load("se/off.mp3", Sound.class);
        manager.load("se/pause.mp3", Sound.class);
        manager.load("se/shoot.mp3", Sound.class);
        manager.load("se/sticking.mp3", Sound.class);
        manager.load("se/start.mp3", Sound.class);
        manager.load("se/poka.mp3", Sound.class);
    }

    public void getLoad() {
        // AssetManager.get throws if the atlas has not finished loading, so this must run only
        // after loading completes.
        TextureAtlas atlas = manager.get("pack.atlas", TextureAtlas.class);
        // findRegion returns null for a name missing from the atlas, which leaves that field null
        // instead of failing here.
        back = atlas.findRegion("back");
        topBack = atlas.findRegion("topBack");
        startBut = atlas.findRegion("startBut");
        startButE = atlas.findRegion("startButE");
        soundOff = atlas.findRegion("soundOff");
        soundOn =atlas.findRegion("soundOn");
        // Region names don't always match field names, as with pauseButton here and anchor below.
        pauseBut = atlas.findRegion("pauseButton");
        backBut = atlas.findRegion("backBut");
        exitBut = atlas.findRegion("exitBut");
        offButton = atlas.findRegion("offButton");
        retryBut = atlas.findRegion("retryBut");
        wall = atlas.findRegion("wall");
        house01 = atlas.findRegion("house01");
        house02 = atlas.findRegion("house02");
        house03 = atlas.findRegion("house03");
        anchorPoint = atlas.findRegion("anchor");
        point = atlas.findRegion("point");
        frame = atlas.findRegion("frame");
        endLabel = atlas.findRegion("endLabel");
        pauseLabel = atlas.findRegion("pauseLabel");
        startLabel = atlas.findRegion("startLabel");
        topTitle = atlas.findRegion("topTitle");
        d0 = atlas.findRegion("d0");
        d1 = atlas.findRegion("d1");
        d2 = atlas.findRegion("d2");
        d3 = atlas.findRegion("d3");
        d4 = atlas.findRegion("d4");
        d5 = atlas.findRegion("d5");
        d6 = atlas.findRegion("d6");
        d7 = atlas.findRegion("d7");
        d8 = atlas.findRegion("d8");
        d9 = atlas.findRegion("d9");
        d11 = atlas.findRegion("d11");
        d12 = atlas.findRegion("d12");
        eD = atlas.findRegion("eD");
        eF = atlas.findRegion("eF");
        eJ = atlas.findRegion("eJ");
        t003 = atlas.findRegion("t003");
        t004 = atlas.findRegion("t004");

        // findRegions returns every region with that name, sorted by index; at 0.082 s per frame,
        // a four-frame set would loop every 0.328 s.
        fall = new Animation<TextureRegion>(0.082f, atlas.findRegions("eA"), Animation.PlayMode.LOOP);
        // LOOP_PINGPONG runs the frames forward then backward, so the first and last frames are
        // not shown twice in a row.
        run = new Animation<TextureRegion>(0.1f, atlas.findRegions("eR"), Animation.PlayMode.LOOP_PINGPONG);       
        dust = new Animation<TextureRegion>(0.072f, atlas.findRegions("flR"), Animation.PlayMode.LOOP);
        // NORMAL plays once and then keeps showing the last frame, which suits a one-shot hit
        // effect.
        hitEffect = new Animation<TextureRegion>(0.072f, atlas.findRegions("efh"), Animation.PlayMode.NORMAL);
        maleT = new Animation<TextureRegion>(0.14f, atlas.findRegions("tm"), Animation.PlayMode.LOOP_PINGPONG);
        femaleT = new Animation<TextureRegion>(0.11f, atlas.findRegions("tf"), Animation.PlayMode.LOOP_PINGPONG);
                
        // These paths must match the ones queued in load exactly, or get throws for an asset that
        // was never loaded.
        battleM = manager.get("se/bgm001.ogg", Music.class);
        titleM = manager.get("se/bgm003.ogg", Music.class);
        endM = manager.get("se/bgm004.ogg", Music.class);
        
        // Sound clips are held fully in memory for short, overlapping effects, while the Music
        // tracks above are streamed.
        crashSound = manager.get("se/crash.mp3", Sound.class);
        flyingSound = manager.get("se/flying.mp3", Sound.class);
        offSound = manager.get("se/off.mp3", Sound.class);
        pauseSound = manager.get("se/pause.mp3", Sound.class);
        shootSound = manager.get("se/shoot.mp3", Sound.class);
        stickingSound = manager.get("se/sticking.mp3", Sound.class);
        startSound = manager.get("se/start.mp3", Sound.class);
        pokaSound = manager.get("se/poka.mp3", Sound.class);
    }
}
