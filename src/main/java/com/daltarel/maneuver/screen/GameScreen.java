/*
 * Runs the game screen's main loop on a 540×320 world: a state machine of start countdown,
 * running, paused and game over, driven by render() each frame and by the touchDown handler. While
 * running, the world objects scroll left by speed each frame, new houses, walls and titans spawn
 * when gaps open, and updateEren moves the player vertically by its own sub-state in eren.state: 1
 * on a surface, 2 pulled by the anchor, 3 airborne, 4 crashed. A touch fires the anchor at a house
 * or wall, which sets position; setActionSpeed then turns that target into upSpeed and speed.
 * Crashing into a titan or letting the anchor point scroll too far left ends the game.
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
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.daltarel.maneuver.Asset;
import com.daltarel.maneuver.Maneuver;
import com.daltarel.maneuver.obj.Anchor;
import com.daltarel.maneuver.obj.Eren;
import com.daltarel.maneuver.obj.HitEffect;
import com.daltarel.maneuver.obj.House;
import com.daltarel.maneuver.obj.TimeLabel;
import com.daltarel.maneuver.obj.Titan;
import com.daltarel.maneuver.obj.Wall;
import com.daltarel.maneuver.util.Setting;

public class GameScreen implements Screen {

	/**
	 * Values of gameState; both render and touchDown switch on them, and frameCount is reused as a
	 * timer by the start and game-over states.
	 */
	static final int    GAME_START = 0;
	static final int 	GAME_RUNNING = 1;
	static final int 	GAME_PAUSED = 2;
	static final int 	GAME_OVER = 3;

	private int 		gameState;

	private Maneuver 	maneuver;
	private Asset   	asset;

	private OrthographicCamera 	camera;
	private FitViewport 		viewport;

	private boolean  	soundEnabled;

	private Vector2 touch;	// 输入处理中临时变量
	/**
	 * Anchor target in world coordinates; updateTapX shifts its x by speed each frame so it
	 * scrolls along with the houses and walls.
	 */
	private Vector2 		position;
	private ShapeRenderer 	renderer;

	// game object
	private Eren eren;
	private Anchor anchor;
	private HitEffect hitEffect;
	private NinePatch ninePatch;
	private TimeLabel timeLabel;

	private House[] houses = new House[3];
	private Array<Titan> titans = new Array<>(3);
	private Wall[] walls = new Wall[2];

	// time param
	private int frameCount;
	private int titanCount;
	/**
	 * Running frames before the next titan may spawn: 400 for the first, then a random 150–300.
	 */
	private int titanInterval = 400;

	/**
	 * How far a wall must scroll past x 28 before the other wall spawns; reset to 300, then random
	 * 180–280.
	 */
	private float wallGap = 300;
	// motion param
	private float speed = -1;
	/**
	 * gravity is subtracted from upSpeed every frame; setActionSpeed may set it to 0, so states 3
	 * and 4 restore 0.18 before using it.
	 */
	private float gravity = 0.18f;
	private float upSpeed;
	/**
	 * True when the anchor target was above eren; it decides whether state 2 adds or subtracts
	 * upSpeed, and the release jump height.
	 */
	private boolean isUpRoot = true;
	/**
	 * Set once eren rises above y 240 while airborne; only then can collisionWall land him on a
	 * wall top.
	 */
	private boolean isTopWall;

	public GameScreen(Maneuver maneuver, Asset asset) {

		this.maneuver = maneuver;
		this.asset = asset;

		camera = new OrthographicCamera();
		// Fixed 540×320 world, so the touch regions below and the draw positions share the same
		// coordinates.
		viewport = new FitViewport(540, 320, camera);

		soundEnabled = Setting.getSound();

		touch = new Vector2();
		position = new Vector2();
		renderer = new ShapeRenderer();
		ninePatch = new NinePatch(asset.frame, 1, 1, 1, 1);

		eren = new Eren();
		hitEffect = new HitEffect(asset);
		anchor = new Anchor();
		timeLabel = new TimeLabel();
		for (int i = 0; i < 3; i++) {
			houses[i] = new House();
			titans.add(new Titan());
		}
		walls[0] = new Wall();
		walls[1] = new Wall();

		// Touches are unprojected into world coordinates before any region test; the screen-space
		// y axis is flipped by unproject.
		Gdx.input.setInputProcessor(new InputAdapter(){

			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {
				touch.set(x, y);
				viewport.unproject(touch);

				switch (gameState) {
					case GAME_RUNNING:

						// An anchor can only be shot right of x 200, and only while eren is on a
						// surface or airborne, never while already being pulled.
						if (touch.x > 200 && isHouseTapped()) {
							if (eren.state == 1 || eren.state == 3) {
								position.set(touch);
								anchor.initAnchor(eren, position.x, position.y, speed);
								playSound(asset.shootSound, 1f);
								isUpRoot = position.y > eren.y;
							}

						} else if (touch.x > 200 && isWallTapped()) {
							if (eren.state == 1 || eren.state == 3) {
								position.set(touch);
								playSound(asset.shootSound, 1f);
								anchor.initAnchor(eren, position.x, position.y, speed);
								isTopWall = false;
								isUpRoot = position.y > eren.y;
							}
						}
						else if (checkPosition(78, 151, 6, 42)) {
							// The off button releases the anchor mid-pull into a jump: 4.6 if the
							// target was above eren, 3.6 if below.
							if (eren.state == 2) {
								stopSound(asset.flyingSound);
								playSound(asset.offSound, 0.3f);
								anchor.resetAnchor();
								eren.state = 3;
								upSpeed = isUpRoot ? 4.6f : 3.6f;
								speed = -1.2f;
							}

						} else if (checkPosition(3, 27, 297, 317)) {
							// 暂停
							pauseMusic(asset.battleM);
							playSound(asset.pauseSound, 0.8f);
							gameState = GAME_PAUSED;
						}
						break;

					case GAME_PAUSED:
						// Regions match the back and exit buttons drawn at (230,120) and (235,80)
						// in renderTextButton.
						if (checkPosition(230, 311, 120, 135)) {
							playSound(asset.startSound, 0.1f);
							playMusic(asset.battleM, 0.07f);
							gameState = GAME_RUNNING;

						} else if (checkPosition(235, 304, 80, 95)) {
							playSound(asset.startSound, 0.1f);
							stopMusic(asset.battleM);
							Setting.setBestTime(timeLabel.getTime());
							maneuver.setScreen(new TitleScreen(maneuver, asset));
							// Releases the ShapeRenderer once the title screen has replaced this
							// one.
							dispose();
						}
						break;

					case GAME_OVER:
						// Buttons stay inactive until the 90-frame game-over delay in render has
						// finished, matching when they are drawn.
						if (frameCount >= 90) {

							if (checkPosition(219, 321, 120, 135)) {
								playSound(asset.startSound, 0.1f);
								stopMusic(asset.endM);
								reset();
								gameState = GAME_START;

							} else if (checkPosition(235, 304, 80, 95)) {
								playSound(asset.startSound, 0.1f);
								stopMusic(asset.endM);
								Setting.setBestTime(timeLabel.getTime());
								maneuver.setScreen(new TitleScreen(maneuver, asset));
								dispose();
							}
						}
						break;

					case GAME_START:

						break;
				}

				// Returning false leaves the event marked as unhandled.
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

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		maneuver.batch.setProjectionMatrix(camera.combined);

		switch (gameState) {
			case GAME_START:

				// Countdown of 100 frames: frame 1 places eren at (100,48) and starts the time
				// label; the start label appears after frame 10.
				frameCount++;
				if (frameCount == 1) {
					eren.initEren(100, 48);
					timeLabel.initTimeLabel();
				}

				if (frameCount > 100) {
					playMusic(asset.battleM, 0.07f);
					eren.state = 1; // 游戏开始
					houses[0].initHouse();
					walls[0].initWall();
					// Clearing frameCount here lets GAME_OVER reuse it as its own 0–90 delay
					// counter.
					frameCount = 0;
					gameState = GAME_RUNNING;
				}
				break;

			case GAME_RUNNING:

				// Spawning runs before movement so new objects move on their first frame;
				// collisions with titans are checked after eren's position and rect are updated.
				startHouse();
				startWall();
				startTitan();

				for (House h : houses) h.updateHouse(speed);
				walls[0].updateWall(speed);
				walls[1].updateWall(speed);
				for (Titan t : titans) t.updateTitan(delta, speed);

				updateEren(delta);
				updateTapX();

				anchor.updateAnchor(position.x, position.y, eren);
				hitEffect.updateEffect(delta);

				timeLabel.updateTimeLabel();
				collisionTitan();

				break;

			case GAME_PAUSED:

				break;

			case GAME_OVER:

				// Counts to 90 once, starting the end music on the last frame; touchDown and
				// renderTextButton wait on the same count.
				if (frameCount < 90)  {
					frameCount++;
					// 音乐设置
					if (frameCount == 90) playMusic(asset.endM, 0.1f);
				}

				break;
		}

		// Draw order sets layering: background and buttons first, then walls, houses, anchor,
		// titans, hit effect, eren, time label, and the overlay panel last.
		maneuver.batch.begin();
			maneuver.batch.draw(asset.back, 0, 0);
			maneuver.batch.draw(asset.offButton, 78, 6);
			maneuver.batch.draw(asset.pauseBut, 3, 297);

		walls[0].renderWall(maneuver.batch, asset);
		walls[1].renderWall(maneuver.batch, asset);
		for (House h : houses) h.renderHouse(maneuver.batch, asset);

		anchor.renderAnchor(maneuver.batch, renderer, camera, asset, eren);
		for (Titan t : titans) t.renderTitan(maneuver.batch, asset);
		hitEffect.renderEffect(maneuver.batch);
		eren.renderEren(maneuver.batch, asset);

		timeLabel.renderTimeLabel(maneuver.batch, asset);
		renderTextButton(maneuver.batch);

		maneuver.batch.end();
	}

	/**
	 * Passes the elapsed time to Setting.setBestTime and returns all objects and tuning values to
	 * their initial state; the caller then sets GAME_START so frame 1 re-places eren.
	 */
	private void reset() {
		// 更新最高纪录
		Setting.setBestTime(timeLabel.getTime());
		hitEffect.resetEffect();
		anchor.resetAnchor();
		for (House h : houses) h.resetHouse();
		walls[0].resetWall();
		walls[1].resetWall();
		for (Titan t : titans) t.resetTitan();

		titanCount = 0;
		frameCount = 0;
		titanInterval = 400;

		gravity = 0.18f;
		wallGap = 300;
		speed = -1;
		isTopWall = false;
		isUpRoot = true;

	}

	private void updateEren(float delta) {

		switch (eren.state) {
			case 1:

				eren.stateTime += delta;

				collisionDropRect();

				if (anchor.isDone) {
					setActionSpeed();
					eren.state = 2;
				}
				break;

			case 2:

				// Vertical motion only; eren.x is not changed in this class, so approaching the
				// target comes from position.x scrolling by speed.
				if (isUpRoot) eren.y += upSpeed;
				else eren.y -= upSpeed;

				upSpeed -= gravity;
				eren.dustTime += delta;

				// Crash when the anchor point scrolls left of x 120 or eren sinks below the ground
				// at 46; state 4 then bounces him up with upSpeed 2 until he lands.
				if (position.x < 120 || eren.y < 46) { // 碰壁

					stopMusic(asset.battleM);
					playSound(asset.crashSound, 1f);
					hitEffect.initEffect(eren.x, eren.y - 5);
					upSpeed = 2f;
					anchor.resetAnchor();
					timeLabel.stopTime();
					speed = 0;
					eren.state = 4;
				}

				break;

			case 3:

				gravity = 0.18f;
				eren.stateTime += delta;
				eren.y += upSpeed;
				upSpeed -= gravity;

				// Passing y 240 marks that eren has cleared the wall height, enabling a landing on
				// a wall top.
				if (eren.y > 240) isTopWall = true; // 越过墙顶
				collisionWall();
				collisionInAir();

				if (anchor.isDone) {
					setActionSpeed();
					eren.state = 2;
				}

				// Ground landing clamps y to 48 and restores the normal scroll speed.
				if (eren.y < 48) {  // 落地
					speed = -1f;
					eren.y = 48;
					eren.state = 1;
				}

				break;

			case 4:

				gravity = 0.18f;
				eren.y += upSpeed;
				upSpeed -= gravity;

				if (eren.y < 46) {
					playSound(asset.pokaSound, 0.5f);
					eren.y = 46;
					gameState = GAME_OVER;
				}

				break;
		}

		eren.setRect();
	}

	/**
	 * Chooses a pull so eren reaches the target height as the target reaches him. Short rise, e.g.
	 * length 30 and dx 130: gravity 0, upSpeed 216/130 ≈ 1.66, speed -7.2, so both finish in about
	 * 18 frames. Long rise, e.g. length 100: upSpeed sqrt(36) = 6, speed -0.18·130/6 = -3.9, and
	 * upSpeed hits zero after 33 frames, when 130 units have scrolled.
	 */
	private void setActionSpeed() {
		playSound(asset.stickingSound, 1f);
		playSound(asset.flyingSound, 1f);

		double length = Math.abs(position.y - (eren.y + 6));
		if (length < 50) {
			gravity = 0;
			upSpeed = (float)length * 7.2f / (position.x - eren.x - 10);
			speed = -7.2f;
		} else {
			gravity = 0.18f;
			upSpeed = (float)Math.sqrt(2 * gravity * length);
			speed = -gravity*(position.x - eren.x - 10) / upSpeed;
		}
	}

	private void updateTapX() {
		position.x += speed;
	}

	// 下落过程中是否掉进房顶
	private void collisionInAir() {
		// Lands eren on the first live house roof he overlaps, but only if he is high enough;
		// coming from below he passes through.
		for(House h : houses) {
			if (h.isAlive) {
				if (h.getHRect().overlaps(eren.getERect())) {
					if (h.height + 48 < eren.y + 16) {
						eren.y = h.height + 48;
						eren.state = 1;
						upSpeed = 0;
						speed = -1;
						break;
					}
				}
			}
		}
	}

	// 下落时落到墙顶
	private void collisionWall() {
		// Wall-top landing needs isTopWall and eren within 10 of y 240; it clamps him to 240 and
		// returns to state 1.
		for (int i = 0; i < 2; i++) {
			if (walls[i].isAlive && isTopWall) {
				if (walls[i].getWRect().overlaps(eren.getERect())) {
					if (eren.y + 10 > 240) {
						eren.y = 240;
						eren.state = 1;
						upSpeed = 0;
						speed = -1;
						break;
					}
				}
			}
		}
	}

	/**
	 * Called in state 1: if eren's rect lies wholly inside a wall's or a house's drop area, he
	 * walks off the edge into state 3 with a small hop of 2.4.
	 */
	private void collisionDropRect() {

		if (eren.y >= 240) {
			if (walls[0].getDRect().contains(eren.getERect())
					|| walls[1].getDRect().contains(eren.getERect())) {
				eren.state = 3;
				upSpeed = 2.4f;
				speed = -1.2f;
			}
		} else {
			// Below 48 he is on the ground, so houses are only checked when he stands on a roof.
			if (eren.y > 48) {
				for (House h : houses) {
					if (h.isAlive) {

						if (h.getDRect().contains(eren.getERect())) {

							eren.state = 3;
							upSpeed = 2.4f;
							speed = -1.2f;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * The first titan found touching eren crashes him into state 4; on later passes eren.state is
	 * 4, which matches no case, so only the first pass acts.
	 */
	private void collisionTitan() {

		for (int i = 0; i < 3; i++) {
			for (Titan t : titans) {
				if (t.isAlive) {
					if (t.getRect().overlaps(eren.getERect())) {

						switch (eren.state) {
							case 1:
							case 2:
							case 3:

								if (i < 2) t.setState(1);
								hitEffect.initEffect(eren.x, eren.y - 5);
								stopMusic(asset.battleM);
								playSound(asset.crashSound, 1f);
								upSpeed = 2.2f;
								anchor.resetAnchor();
								timeLabel.stopTime();
								speed = 0;
								eren.state = 4;
								break;
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * titanCount advances every running frame; once past titanInterval one dead titan is reused.
	 * Types 2 and up stand on a wall top at y 240, 256–480 beyond a live wall right of x 284; if
	 * no wall qualifies the titan stays dead but the counter still resets.
	 */
	private void startTitan() {
		titanCount++;
		if (titanCount > titanInterval) {
			for (Titan t : titans) {
				if (!t.isAlive) {
					t.setType();
					if (t.type >= 2) {
						for (int i = 0; i < 2; i++) {
							if (walls[i].isAlive && (walls[i].x > 284)) {
								t.initTitan(walls[i].x + MathUtils.random(256, 480), 240);
								break;
							}
						}
					} else {
						t.initTitan(540, 48);
					}

					titanCount = 0;
					titanInterval = MathUtils.random(150, 300);
					break;
				}
			}
		}
	}

	/**
	 * When a live house has scrolled more than its padding left of x 396, one dead house is
	 * started and isNext stops that house from triggering again.
	 */
	private void startHouse() {
		for (int i = 0; i < 3; i++) {
			if (houses[i].isAlive && !houses[i].isNext) {
				if ((396 - houses[i].x) > houses[i].padding) {
					for (int j = 0; j < 3; j++) {
						if (j != i && !houses[j].isAlive) {
							houses[j].initHouse();
							houses[i].isNext = true;
							break;
						}
					}
				}
			}
		}

	}

	private void startWall() {

		for (int i = 0; i < 2; i++) {
			if (walls[i].isAlive && !walls[1 - i].isAlive) {
				// With wallGap 300, the live wall must reach x < -272 before the other is started.
				if (wallGap < 28 - walls[i].x) {
					walls[1 - i].initWall();
					// 随机
					wallGap = MathUtils.random(180, 280);
					break;
				}
			}
		}
	}

	/**
	 * Tests the world-space touch against each live house rect.
	 */
	private boolean isHouseTapped() {
		boolean isHouseTapped = false;
		for (House h : houses) {
			if (h.isAlive) {
				if (h.getHRect().contains(touch)) {
					isHouseTapped = true;
					break;
				}
			}
		}
		return isHouseTapped;
	}

	private boolean isWallTapped() {
		boolean isWallTapped = false;
		for (Wall w : walls) {
			if (w.isAlive) {
				if (w.getWRect().contains(touch)) {
					// A wall left of x 100 can't be targeted while eren stands at y 240 on a wall
					// top.
					if (eren.y == 240 && w.x < 100) {
						break;
					}

					isWallTapped = true;
					break;
				}
			}
		}
		return isWallTapped;
	}

	/**
	 * Draws the overlay for the current state: start label, pause panel with buttons, or game-over
	 * panel once its delay ends.
	 */
	private void renderTextButton(Batch batch) {

		// 绘制文本按钮
		switch (gameState) {
			case GAME_START:

				if (frameCount > 10) batch.draw(asset.startLabel, 202, 150);
				break;

			case GAME_PAUSED:

				ninePatch.draw(batch, 97, 52, 346, 182);
				batch.draw(asset.pauseLabel, 202, 170);
				batch.draw(asset.backBut, 230, 120);
				batch.draw(asset.exitBut, 235, 80);

				break;

			case GAME_OVER:

				if (frameCount >= 90) {
					ninePatch.draw(batch, 97, 52, 346, 182);
					batch.draw(asset.endLabel, 146, 170);
					batch.draw(asset.retryBut, 219, 120);
					batch.draw(asset.exitBut, 235, 80);
				}
				break;
		}
	}

	// 检查输入一致的纹理区域
	private boolean checkPosition(float minX, float maxX, float minY, float maxY) {
		// Strict bounds, so a touch exactly on an edge does not count.
		return minX < touch.x && touch.x < maxX && minY < touch.y && touch.y < maxY;
	}

	// 播放音效
	private void playSound(Sound sound, float volume) {
		// Every audio helper does nothing when sound was disabled in Setting at construction.
		if (soundEnabled) sound.play(volume);
	}

	private void stopSound(Sound sound){
		if (soundEnabled) sound.stop();
	}

	private void playMusic(Music music, float volume) {
		if (soundEnabled) {
			music.setVolume(volume);
			music.setLooping(true);
			music.play();
		}
	}

	private void pauseMusic(Music music) {
		if (soundEnabled) music.pause();
	}

	private void stopMusic(Music music) {
		if (soundEnabled) music.stop();
	}

	@Override
	public void resize(int width, int height) {
		// Passing true re-centres the camera on the 540×320 world after each resize.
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
		renderer.dispose();
	}
}
