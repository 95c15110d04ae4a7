package com.braratra.cloud;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start command (README): the stand-in server, then the manifest's launcher activity as Android starts
 * it; the main looper runs in real time for launch.seconds, then the screen is written under target/launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		Device device = new Device();
		// The same intent Android builds for the home-screen icon, so the activity sees a real
		// launch; a manifest without a launcher activity makes this null.
		Intent launcher = device.app.getPackageManager().getLaunchIntentForPackage(device.app.getPackageName());
		device.start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
		// The launch.seconds property in seconds, 20 when unset, for example 20 × 1000 = 20000 ms
		// of the main looper.
		device.run(Long.getLong("launch.seconds", 20) * 1000);

		View window = device.top().getWindow().getDecorView();
		// views removed while their animation runs are drawn until a frame ends it; no frames are drawn here
		endAnimations(window);
		File dir = new File("target/launch");
		dir.mkdirs();
		Files.write(new File(dir, "screen.txt").toPath(),
				(device.top().getClass().getName() + "\n" + String.join("\n", Device.texts(window)) + "\n")
						.getBytes(StandardCharsets.UTF_8));
		// The decor view must have been laid out by now; a width or height of 0 makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Every group in the tree is cleared, not only the root, since a disappearing child can sit at
	 * any depth.
	 */
	private static void endAnimations(View view) {
		if (view instanceof ViewGroup) {
			((ViewGroup) view).clearDisappearingChildren();
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				endAnimations(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
