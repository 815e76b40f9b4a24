/*
 * Animates a live wallpaper: the background image is drawn through a grid mesh whose texture
 * coordinates are bent by a simulated water height field, with sprites drifting over it. Each
 * render advances the simulation, reloads the texture or rebuilds the sprites when background or
 * changes differ from shown or built, then draws the mesh rows and the sprites.
 */
package com.garvito.targetdar;

import android.content.Context;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

public class WallpaperRenderEngine extends ApplicationAdapter {
	public static boolean acc_enable, water_enable, random_drops_enable, fly_enable;
	public static boolean fly_soapbubble1, fly_soapbubble2, fly_star1, fly_star2, fly_star3;
	public static int ripple_size, fly_count, fly_size;
	static volatile int background, changes;

	static final int COLS = 24, ROWS = 40, W = COLS + 1;
	/**
	 * Heights per grid point, 25 × 41; vertices holds 40 row strips of 50 vertices, 5 floats each.
	 */
	float[] cur = new float[W * (ROWS + 1)], next = new float[cur.length], vertices = new float[ROWS * W * 10];
	float[][] flies = {};
	/**
	 * built starts at -1 so the first update builds the sprites.
	 */
	int width, height, shown, built = -1;
	SpriteBatch batch;
	Mesh mesh;
	Texture bg;
	Texture[] fly = new Texture[5];

	public WallpaperRenderEngine(Context context) {
		MainPreferencesActivity.applySettings(context.getSharedPreferences(MainWallpaperService.SHARED_PREFS_NAME, 0));
	}

	public static void setBackground(int img) {
		background = img;
	}

	public static void updateParticles() {
		changes++;
	}

	@Override
	public void create() {
		batch = new SpriteBatch();
		// No indices: each grid row is drawn as its own 50-vertex triangle strip.
		mesh = new Mesh(false, ROWS * W * 2, 0, VertexAttribute.Position(), VertexAttribute.TexCoords(0));
		for (int k = 0; k < fly.length; k++) fly[k] = new Texture("fly" + k + ".png");
	}

	@Override
	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void render() {
		update(Gdx.graphics.getDeltaTime());
		if (shown != background) {
			if (bg != null) bg.dispose();
			bg = new Texture("bg" + (shown = background) + ".png");
		}
		batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
		batch.begin();
		bg.bind();
		mesh.setVertices(grid());
		for (int y = 0; y < ROWS; y++) mesh.render(GL10.GL_TRIANGLE_STRIP, y * W * 2, W * 2);
		float s = flySize();
		for (float[] f : flies) batch.draw(fly[(int) f[4]], f[0] - s / 2, f[1] - s / 2, s, s);
		batch.end();
	}

	void update(float dt) {
		int r = ripple_size / 2;
		// Chance dt per frame; the centre range keeps the disk off the border, e.g. ripple_size 4
		// gives cx in 3..21.
		if (random_drops_enable && MathUtils.random() < dt) drop(MathUtils.random(r + 1, COLS - 1 - r), MathUtils.random(r + 1, ROWS - 1 - r));
		for (int i = W + 1; i < cur.length - W - 1; i++) {
			// next still holds heights from two steps back, so half the neighbour sum minus that
			// value moves the wave, and 0.96 damps it; border points stay 0.
			if (i % W != 0 && i % W != COLS) next[i] = ((cur[i - 1] + cur[i + 1] + cur[i - W] + cur[i + W]) / 2 - next[i]) * 0.96f;
		}
		// The swap keeps the old heights as the earlier step that the next update needs.
		float[] t = cur;
		cur = next;
		next = t;

		if (built != changes) buildParticles();
		float s = flySize(), ax = acc_enable ? -Gdx.input.getAccelerometerX() * 20 : 0, ay = acc_enable ? -Gdx.input.getAccelerometerY() * 20 : 0;
		for (float[] f : flies) {
			f[0] = wrap(f[0] + (f[2] + ax) * dt, width, s);
			f[1] = wrap(f[1] + (f[3] + ay) * dt, height, s);
		}
	}

	void drop(int cx, int cy) {
		int r = ripple_size / 2;
		for (int y = -r; y <= r; y++) {
			for (int x = -r; x <= r; x++) if (x * x + y * y <= r * r) cur[(cy + y) * W + cx + x] += 2;
		}
	}

	/** x, y, 0, u, v of a strip a row: with water, u and v shift with its slope. */
	float[] grid() {
		int n = 0;
		for (int y = 0; y < ROWS; y++) {
			for (int k = 0; k < W * 2; k++) {
				// Even k takes row y, odd k row y + 1, zigzagging the strip.
				int x = k / 2, r = y + k % 2, j = r * W + x;
				boolean wave = water_enable && x > 0 && x < COLS && r > 0 && r < ROWS;
				vertices[n++] = (float) width * x / COLS;
				vertices[n++] = (float) height * r / ROWS;
				n++;
				vertices[n++] = (float) x / COLS + (wave ? (cur[j + 1] - cur[j - 1]) / 50 : 0);
				// v is flipped since texture rows run top-down; slopes shift u and v by a height
				// difference / 50.
				vertices[n++] = 1 - (float) r / ROWS - (wave ? (cur[j + W] - cur[j - W]) / 50 : 0);
			}
		}
		return vertices;
	}

	void buildParticles() {
		built = changes;
		boolean[] on = {fly_soapbubble1, fly_soapbubble2, fly_star1, fly_star2, fly_star3};
		int[] kinds = new int[on.length];
		int n = 0;
		for (int k = 0; k < on.length; k++) if (on[k]) kinds[n++] = k;
		// With no kind on, no sprites are made, which also keeps i % n from dividing by zero;
		// kinds are dealt round-robin.
		flies = new float[fly_enable && n > 0 ? fly_count : 0][];
		for (int i = 0; i < flies.length; i++) {
			flies[i] = new float[] {MathUtils.random(width), MathUtils.random(height), MathUtils.random(-40, 40), MathUtils.random(-40, 40), kinds[i % n]};
		}
	}

	float flySize() {
		return fly_size * width / 32f;
	}

	static float wrap(float v, float max, float margin) {
		// A sprite fully past one edge jumps just past the other: max 480, margin 30 turns -31
		// into 509.
		return v < -margin ? v + max + 2 * margin : v > max + margin ? v - max - 2 * margin : v;
	}
}
