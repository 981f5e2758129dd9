/*
 * Drives the Game and PuzzleField screens under Robolectric. game() saves a player's progress and
 * opens Game through the main menu, and open() taps a cell and catches the riddle intent it
 * starts. answer() types into PuzzleField and presses OK, and giveBack() passes PuzzleField's
 * result back to Game as if that screen had returned. Cell state is read by sampling one pixel of
 * each cell's image and comparing it with three colours. The other test classes reuse these
 * helpers.
 */
package com.syvonor.daVinciRu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Expected pixel colours for the three cell states. The tests show cell state 2 drawn as
	 * ANSWERED, 1 as OPEN and 0 as CLOSED.
	 */
	static final int CLOSED = 0xFF9E9E9E, OPEN = 0xFFFFB300, ANSWERED = 0xFF43A047;

	/** The Game screen of player Аня, whose cells of category cat are first set to state. */
	static Game game(int cat, int state, int... cells) {
		// With no cells given, the loop does nothing, so game(0, 1) opens a player with only the
		// default progress.
		Application app = RuntimeEnvironment.getApplication();
		Player player = new Player(app, "Аня");
		for (int cell : cells)
			player.getCat(cat)[cell] = state;
		// The progress is saved before the menu is built, so the player that the menu hands to
		// Game already has it.
		player.save(app);
		// setup() runs create, start and resume, so the grid adapter exists before any cell is
		// read.
		return Robolectric.buildActivity(Game.class, MainMenuTest.tap(MainMenuTest.menu("Аня"), R.id.game)).setup().get();
	}

	static int pixel(ImageView view, int x, int y) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(x, y);
	}

	static int colour(Game game, int position) {
		GridView grid = game.findViewById(R.id.gvGame);
		// A null convertView makes the adapter build a fresh cell. Its first child is the image,
		// which is sampled at (27,6).
		return pixel((ImageView) ((ViewGroup) grid.getAdapter().getView(position, null, grid)).getChildAt(0), 27, 6);
	}

	/** Taps a cell and returns the riddle screen that it started, if any. */
	static Intent open(Game game, int position) {
		((GridView) game.findViewById(R.id.gvGame)).performItemClick(null, position, position);
		// Returns null when the tap started nothing, which is how the closed-cell check works.
		// Reading an intent also takes it off the queue.
		return shadowOf(game).getNextStartedActivity();
	}

	static PuzzleField puzzle(Intent riddle) {
		return Robolectric.buildActivity(PuzzleField.class, riddle).setup().get();
	}

	static PuzzleField answer(Intent riddle, String text) {
		PuzzleField field = puzzle(riddle);
		((EditText) field.findViewById(R.id.edittext)).setText(text);
		field.findViewById(R.id.okButton).performClick();
		return field;
	}

	static void giveBack(Game game, Intent riddle, PuzzleField field) {
		// Robolectric does not return results by itself; this call delivers PuzzleField's result
		// code and data to Game for the riddle intent.
		shadowOf(game).receiveResult(riddle, shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
	}

	@Test
	public void gridShowsEachCellsStateAndTheCategoryButtonsSwitchIt() {
		// Sets cell 0 of category 3 to answered. In the category shown first, cell 0 is open and
		// cells 1 and 20 are closed. Pressing puzz3 changes the layout background and shows
		// category 3's answered cell.
		Game game = game(3, 2, 0);
		assertEquals(25, ((GridView) game.findViewById(R.id.gvGame)).getAdapter().getCount());
		assertEquals(OPEN, colour(game, 0));
		assertEquals(CLOSED, colour(game, 1));
		assertEquals(CLOSED, colour(game, 20));

		game.findViewById(R.id.puzz3).performClick();
		assertEquals(0xFFD7CCC8, ((BitmapDrawable) game.linearLayout.getBackground()).getBitmap().getPixel(0, 0));
		assertEquals(ANSWERED, colour(game, 0));
	}

	@Test
	public void tappingAnOpenOrAnsweredCellOpensItsRiddle_aClosedOneNothing() {
		Game game = game(3, 2, 0);
		// A closed cell starts nothing. An open cell, and also an answered one, start PuzzleField
		// with the riddle text, and with the answer under "answer".
		assertNull(open(game, 1));
		assertEquals("Что можно увидеть с закрытыми глазами?", open(game, 0).getStringExtra("text"));

		game.findViewById(R.id.puzz3).performClick();
		Intent riddle = open(game, 0);
		assertEquals(PuzzleField.class.getName(), riddle.getComponent().getClassName());
		assertEquals("Как звали первого человека, полетевшего в космос?", riddle.getStringExtra("text"));
		assertEquals("гагарин юрий", riddle.getStringExtra("answer"));
	}

	@Test
	public void rightAnswerMarksTheCellOpensTheNextAndSaves() {
		// A right answer to cell 0 saves {2, 1, 1, 0}: cell 0 is answered, cells 1 and 2 are
		// opened, and cell 3 stays closed.
		Game game = game(0, 1);
		Intent riddle = open(game, 0);
		PuzzleField field = answer(riddle, "Сон");
		assertTrue(field.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(field).getResultCode());
		giveBack(game, riddle, field);
		assertEquals(ANSWERED, colour(game, 0));
		assertEquals(OPEN, colour(game, 2));
		assertArrayEquals(new int[] {2, 1, 1, 0},
				Arrays.copyOf(new Player(RuntimeEnvironment.getApplication(), "Аня").getCat(0), 4));

		field = puzzle(open(game, 1));
		EditText text = field.findViewById(R.id.edittext);
		text.setText("6");
		// Pressing Enter in the field submits the answer just as OK does.
		text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(field.isFinishing());
	}

	@Test
	public void wrongOrEmptyAnswerShowsTheWrongAnswerDialog() {
		// A fresh game is built for each case. A wrong word and an empty answer both keep the
		// screen open and show the dialog holding wrong_img.
		for (String text : new String[] {"кот", ""}) {
			PuzzleField field = answer(open(game(0, 1), 0), text);
			assertFalse(field.isFinishing());
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.wrong_img));
		}
	}

	@Test
	public void answeringAnAchievementRiddleShowsItAndRecordsIt() {
		// Cell 13 is riddle 14 of category 0. Achive.check maps that riddle to achievement 1,
		// which is recorded at index 0 of getAchiv().
		Game game = game(0, 1, 13);
		Intent riddle = open(game, 13);
		giveBack(game, riddle, answer(riddle, "обещание"));
		ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.achive_image);
		assertEquals(0xFFFFC107, pixel(image, 27, 6));
		assertEquals(1, new Player(RuntimeEnvironment.getApplication(), "Аня").getAchiv()[0]);
	}
}
