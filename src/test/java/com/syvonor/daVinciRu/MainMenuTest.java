/*
 * Tests MainMenu: full-screen start, saving settings to "MY_PREFS" on pause and reading them back
 * on resume, the music toggle and exit, and the name dialog on the first game. It also checks the
 * loading dialog on a later game and the Help screen. The static helpers tap, menu and press are
 * shared with the other test classes. Each test builds a fresh resumed menu in start().
 */
package com.syvonor.daVinciRu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private ActivityController<MainMenu> controller;
	private MainMenu menu;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(MainMenu.class).setup();
		menu = controller.get();
	}

	/** Taps a menu button and returns the screen that it started, if any. */
	static Intent tap(android.app.Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Runs work posted to the main thread, so a screen started from a handler is recorded
		// before it is read.
		ShadowLooper.idleMainLooper();
		return shadowOf(screen).getNextStartedActivity();
	}

	/** The menu as a returning player named name sees it. */
	static MainMenu menu(String name) {
		// A false "startMode" marks a returning player. commit() writes synchronously, so the menu
		// built on the next line reads the value.
		RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFS", 0).edit()
				.putBoolean("startMode", false).putString("name", name).commit();
		return Robolectric.buildActivity(MainMenu.class).setup().get();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Button handlers may post work, and idling runs it before the caller checks the result.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * On a first start, tapping game opens an alert dialog whose newMessage field takes the
	 * player's name.
	 */
	private AlertDialog nameDialog(String name) {
		tap(menu, R.id.game);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.newMessage)).setText(name);
		return dialog;
	}

	@Test
	public void startsFullScreenAndKeepsItsSettings() {
		assertNotEquals(0, menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		for (int id : new int[] {R.id.volume, R.id.game, R.id.profile, R.id.help, R.id.exit})
			assertTrue(menu.findViewById(id) instanceof ImageButton);
		// With no saved preferences, the menu treats the run as a first start.
		assertTrue(Settings.isFirstStart);

		Settings.name = "Аня";
		// Pausing writes Settings.name to the preferences. Resuming reads "startMode" back into
		// Settings.isFirstStart.
		controller.pause();
		SharedPreferences prefs = menu.getSharedPreferences("MY_PREFS", 0);
		assertEquals("Аня", prefs.getString("name", null));
		prefs.edit().putBoolean("startMode", false).commit();
		controller.resume();
		assertFalse(Settings.isFirstStart);
	}

	@Test
	public void volumeStartsTheLoopingMusicAndStopsIt_exitReleasesIt() {
		MediaPlayer[] music = new MediaPlayer[1];
		// The media info provider lets the shadow player prepare any source. The create listener
		// catches the player that the menu creates.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music[0] = player);

		tap(menu, R.id.volume);
		assertTrue(music[0].isPlaying());
		assertTrue(music[0].isLooping());
		tap(menu, R.id.volume);
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(music[0]).getState());

		// Exit finishes the menu and moves its task to the back. Destroying the menu brings the
		// music player to END.
		tap(menu, R.id.exit);
		assertTrue(menu.isFinishing());
		controller.pause().stop().destroy();
		assertTrue(shadowOf(menu).isTaskMovedToBack());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music[0]).getState());
	}

	@Test
	public void firstGameTakesANameAndOpensGameWithThatPlayer() {
		// A name made only of spaces counts as empty: a toast is shown, no Game starts, and the
		// run is still a first start.
		press(nameDialog("   "), DialogInterface.BUTTON_POSITIVE);
		assertEquals("Имя должно содержать хотя бы один символ!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertTrue(Settings.isFirstStart);

		AlertDialog dialog = nameDialog("Аня");
		// The negative button closes the dialog and starts nothing.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(menu).getNextStartedActivity());

		// A valid name starts Game with a Player of that name, creates a file named after the
		// player and ends the first-start state.
		press(nameDialog("Аня"), DialogInterface.BUTTON_POSITIVE);
		Intent game = shadowOf(menu).getNextStartedActivity();
		assertEquals(Game.class.getName(), game.getComponent().getClassName());
		assertEquals("Аня", ((Player) game.getParcelableExtra("player")).getName());
		assertTrue(Arrays.asList(menu.fileList()).contains("Аня"));
		assertFalse(Settings.isFirstStart);
	}

	@Test
	public void laterGameShowsLoadingAndOpensGameWithTheSavedPlayer() {
		// A returning player sees a ProgressDialog, then gets Game with the player loaded by the
		// saved name.
		Intent game = tap(menu("Аня"), R.id.game);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertEquals(Game.class.getName(), game.getComponent().getClassName());
		assertEquals("Аня", ((Player) game.getParcelableExtra("player")).getName());
	}

	@Test
	public void helpShowsTheRules() {
		Help help = Robolectric.buildActivity(Help.class, tap(menu, R.id.help)).setup().get();
		// The content view's first child is a scrolling container, and the TextView inside it
		// holds the rules text.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(help.getString(R.string.helptxt), ((TextView) scroll.getChildAt(0)).getText().toString());
	}
}
