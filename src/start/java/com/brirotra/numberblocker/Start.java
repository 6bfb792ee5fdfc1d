/*
 * Starts the app in its host, Robolectric: `mvn -q test -Dtest=Start`. It launches SplashActivity,
 * lets LoadTask run, opens the HomeActivity that LoadTask starts, prints the tab titles and the
 * block-mode label it shows, and writes a picture of that screen to target/home.png.
 */
package com.brirotra.numberblocker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirotra.numberblocker.b.BlockDao;
import com.brirotra.numberblocker.host.PhoneDataProvider;
import com.brirotra.numberblocker.ui.HomeActivity;
import com.brirotra.numberblocker.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under Robolectric with native graphics, so views really draw and the saved picture shows
 * the laid-out screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/**
	 * What the host provides before the app runs: the phone's contacts and call log, a fresh
	 * database handle, and AsyncTasks that run to their end before the next step.
	 */
	public static void prepareHost() {
		// Both authorities are served by PhoneDataProvider, so contact and call-log queries from
		// the app reach it.
		Robolectric.setupContentProvider(PhoneDataProvider.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(PhoneDataProvider.class, CallLog.AUTHORITY);
		// AsyncTasks run inline on the calling thread, so LoadTask has finished by the time the
		// activity setup returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The new BlockDao is not kept; constructing it is all that is needed here.
		new BlockDao();
	}

	/**
	 * Launches SplashActivity as the launcher does and returns the HomeActivity that it opens.
	 */
	public static HomeActivity launch() {
		// setup() runs create, start and resume. With the inline executor, LoadTask has already
		// asked for HomeActivity and finished the splash by then.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent home = shadowOf(splash).getNextStartedActivity();
		// Both checks must hold: a started intent was recorded and the splash closed itself.
		if (!splash.isFinishing() || home == null) {
			throw new IllegalStateException("LoadTask did not open HomeActivity");
		}
		// Robolectric only records startActivity, so HomeActivity is built from that intent.
		// visible() attaches its window so the views are laid out and can be drawn.
		return Robolectric.buildActivity(HomeActivity.class, home).setup().visible().get();
	}

	@Test
	public void start() throws Exception {
		prepareHost();
		HomeActivity home = launch();
		// The indicator's first child holds one TextView per tab, read in order.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.indicator)).getChildAt(0);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			System.out.println("Tab " + i + ": " + ((TextView) tabs.getChildAt(i)).getText());
		}
		System.out.println("Block mode: " + ((TextView) home.findViewById(R.id.modelabel)).getText());

		View screen = home.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and a zero width or height would make
		// createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The stream is closed even if compress fails. The target directory must already exist.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/home.png");
	}
}
