package com.daltarel.maneuver;

import static org.mockito.Mockito.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Field;
import com.daltarel.maneuver.screen.TitleScreen;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.mockito.invocation.Invocation;
import org.mockito.stubbing.Answer;

/**
 * Runs the real Maneuver on libGDX's headless backend: GL, the 540x320 screen and input are
 * mocks, and what the screens draw is read from a mock SpriteBatch.
 */
public class Headless {

    /**
     * Every int-returning GL call gives 1, so created shaders, programs and textures get non-zero
     * handles.
     */
    public static final GL20 gl = mock(GL20.class, inv -> inv.getMethod().getReturnType() == int.class ? 1 : RETURNS_DEFAULTS.answer(inv));
    public static final Preferences prefs;
    private static InputProcessor input;

    static {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate keeps the backend's own loop from rendering; the tests call render()
        // themselves.
        config.updatesPerSecond = -1;
        // Preferences live below the user's home; this points them at the build folder instead.
        config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
                .relativize(Paths.get("target", "prefs").toAbsolutePath()).toString();
        // An empty listener: it only serves to set up Gdx.app, files and preferences.
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        // This must be the file Setting writes, since the tests check and clear it through this
        // object.
        prefs = Gdx.app.getPreferences("group808_maneuver_setting_pref");

        // Installed after the backend is created, so these mocks are the ones in place.
        Gdx.gl = Gdx.gl20 = gl;
        Answer<Void> status = inv -> {
            int pname = inv.getArgument(1);
            // Reports compile and link success, so shader creation does not fail.
            if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) ((IntBuffer) inv.getArgument(2)).put(0, 1);
            return null;
        };
        doAnswer(status).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(status).when(gl).glGetProgramiv(anyInt(), anyInt(), any());

        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(540);
        when(Gdx.graphics.getHeight()).thenReturn(320);
        when(Gdx.graphics.getBackBufferWidth()).thenReturn(540);
        when(Gdx.graphics.getBackBufferHeight()).thenReturn(320);
        when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);

        Gdx.input = mock(Input.class);
        // Keeps whatever processor a screen installs, so touch() can call it directly.
        doAnswer(inv -> input = inv.getArgument(0)).when(Gdx.input).setInputProcessor(any());
    }

    public final AdsHandler ads = mock(AdsHandler.class);
    public final SpriteBatch batch = mock(SpriteBatch.class);
    public final Maneuver maneuver = new Maneuver(ads);
    public Asset asset;

    /** Starts the game as the backend does, with no saved settings and a known random sequence. */
    public Headless() {
        // Cleared and flushed so no setting, such as a best time, leaks from an earlier test.
        prefs.clear();
        prefs.flush();
        // gl is shared by all instances, so its call counts restart here.
        clearInvocations(gl);
        // Seed 0 fixes the house sequence the tests rely on, such as a first house 112 high.
        MathUtils.random.setSeed(0);
        maneuver.create();
        // Replaces the batch create() made, so every draw reaches the mock.
        maneuver.batch = batch;
        // A fresh white Color for each stub, because a mock's getColor() would otherwise give
        // null.
        when(batch.getColor()).thenReturn(new Color(Color.WHITE));
        maneuver.resize(540, 320);
    }

    /** Renders until the loading screen has handed over to the title screen. */
    public Headless load() throws Exception {
        // Loading runs on another thread, so each short sleep gives it time; 1000 tries at most.
        for (int i = 0; i < 1000 && !(maneuver.getScreen() instanceof TitleScreen); i++) {
            maneuver.render();
            Thread.sleep(1);
        }
        // The field is private, so it is read by reflection.
        Field field = ClassReflection.getDeclaredField(Maneuver.class, "asset");
        field.setAccessible(true);
        asset = (Asset) field.get(maneuver);
        return this;
    }

    /** The title screen, then the game screen from its start button. */
    public static Headless game() throws Exception {
        Headless h = new Headless().load();
        h.touch(270, 77);
        return h;
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) maneuver.render();
    }

    /** A touch at a point of the 540x320 world; screen pixels count y downwards. */
    public void touch(float x, float y) {
        // Screen y grows downwards: world y 0 is screen row 320.
        input.touchDown((int) x, (int) (320 - y), 0, 0);
    }

    /** Forgets what was drawn so far, then renders one frame. */
    public void frame() {
        clear();
        maneuver.render();
    }

    /** Forgets what was drawn so far. */
    public void clear() {
        clearInvocations(batch);
    }

    /** The x and y of each draw of one of the regions since the last clear, in order. */
    public List<float[]> drawn(TextureRegion... regions) {
        List<TextureRegion> wanted = Arrays.asList(regions);
        List<float[]> found = new ArrayList<>();
        for (Invocation inv : mockingDetails(batch).getInvocations()) {
            Object[] args = inv.getArguments();
            // Counts only the three-argument draw(region, x, y); draws through other overloads are
            // never found.
            if (inv.getMethod().getName().equals("draw") && args.length == 3 && wanted.contains(args[0])) {
                found.add(new float[] {(Float) args[1], (Float) args[2]});
            }
        }
        return found;
    }

    /** Whether a region was drawn at this point since the last clear. */
    public boolean drawnAt(TextureRegion region, float x, float y) {
        for (float[] p : drawn(region)) if (p[0] == x && p[1] == y) return true;
        return false;
    }
}
