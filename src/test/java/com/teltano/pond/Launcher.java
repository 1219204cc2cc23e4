/*
 * Runs MainActivity for about three seconds of main looper time, then prints its view tree and, if
 * one is still showing, the latest dialog, so the start screen can be read without a device.
 */
package com.teltano.pond;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendedex.server.FendeDexServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The host's part of a start (README: mvn test -Dtest=Launcher): with the FendeDex server stand-in
 * running, Robolectric starts MainActivity as Android would, runs its main looper for a while and
 * prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void start() throws Exception {
		FendeDexServer.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Thirty rounds of a 100 ms real sleep plus 100 ms of looper time let background threads
		// answer and the main looper run what they posted.
		for(int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		System.out.println("Screen of " + activity.getClass().getName() + ":");
		print(activity.getWindow().getDecorView(), "  ");
		// A latest dialog that is no longer showing is not printed.
		if(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			System.out.println("Dialog:");
			print(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "  ");
		}
	}

	/**
	 * Prints one line per view, two spaces deeper per level, with a TextView's text in quotes and
	 * "(hidden)" for any view not VISIBLE, then recurses into the children in order.
	 */
	private static void print(View view, String indent) {
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
		System.out.println(indent + view.getClass().getSimpleName() + text + shown);
		if(view instanceof ViewGroup) {
			for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
