/*
 * Each ClockEngine pairs a ClockRenderer with a GLSurfaceView that draws onto the engine's
 * surface. Visibility pauses and resumes the GL thread, and the horizontal scroll offset goes to
 * the renderer. Every change to "base64" is queued to the GL thread so the renderer can apply it
 * with a current GL. onDestroy unregisters the listener, ends the view's GL thread and stops the
 * date image worker.
 */
package com.braderia.clocklwp;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import com.braderia.bubble.BubbleManager;

/**
 * The live wallpaper: each engine draws ClockRenderer through a GLSurfaceView on the wallpaper's
 * own surface.
 */
public class ClockWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new ClockEngine();
	}

	class ClockEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		ClockRenderer renderer;
		private WallpaperGLSurfaceView view;
		private SharedPreferences prefs;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			view = new WallpaperGLSurfaceView(ClockWallpaperService.this);
			renderer = new ClockRenderer(ClockWallpaperService.this);
			// setRenderer starts the GL thread. GLSurfaceView requires it to be called once,
			// before onResume, onPause or queueEvent.
			view.setRenderer(renderer);
			prefs = getSharedPreferences("base64", Context.MODE_PRIVATE);
			prefs.registerOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				view.onResume();
			} else {
				// This pauses the GL thread, so no frames are drawn while the wallpaper is hidden.
				view.onPause();
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			// Only the horizontal offset is passed on. It runs from 0 to 1 across the home screen
			// pages.
			renderer.setOffset(xOffset);
		}

		/** A changed setting is applied on the GL thread, with that thread's current GL. */
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			// The listener runs on the thread that commits the change, and GL calls are only valid
			// on the GL thread, so the work is handed over there.
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					renderer.applySettings((GL10) ((EGL10) EGLContext.getEGL()).eglGetCurrentContext().getGL());
				}
			});
		}

		@Override
		public void onDestroy() {
			prefs.unregisterOnSharedPreferenceChangeListener(this);
			view.detach();
			// The worker is a static field of BubbleManager, so this stops the one worker that
			// every engine uses.
			BubbleManager.dateImageWorker.stop();
			super.onDestroy();
		}

		/** Draws into the engine's surface rather than a window's. */
		class WallpaperGLSurfaceView extends GLSurfaceView {
			WallpaperGLSurfaceView(Context context) {
				super(context);
			}

			@Override
			public SurfaceHolder getHolder() {
				// GLSurfaceView takes its surface from getHolder. Returning the engine's holder
				// makes it render onto the wallpaper instead of a window.
				return getSurfaceHolder();
			}

			void detach() {
				// onDetachedFromWindow is what ends GLSurfaceView's GL thread. The view is never
				// attached to a window, so this is called directly.
				onDetachedFromWindow();
			}
		}
	}
}
