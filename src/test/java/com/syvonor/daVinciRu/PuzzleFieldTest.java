/*
 * Tests PuzzleField's side tools: the text hint dialog, the picture dialog, the sketch pad and the
 * notepad. field(cell) opens riddle cell+1 of category 0 through the GameTest helpers.
 */
package com.syvonor.daVinciRu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PuzzleFieldTest {

	/** The riddle screen of Logic riddle cell+1, opened from the grid. */
	private PuzzleField field(int cell) {
		// The cell is opened first, so cells that start closed can also be tapped.
		return GameTest.puzzle(GameTest.open(GameTest.game(0, 1, cell), cell));
	}

	private Dialog tapAndGetDialog(PuzzleField field, int id) {
		field.findViewById(id).performClick();
		// Returns the last dialog shown, so assertSame on it proves that a tap made no new dialog.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void textHintShowsOnlyWhenTheRiddleHasOne() {
		// Cell 3 has no text hint, so its button shows a different background and tapping it
		// leaves cell 0's hint as the latest dialog.
		PuzzleField noHint = field(3);
		Dialog hint = tapAndGetDialog(field(0), R.id.pic_id);
		assertEquals("Это бывает ночью", ((TextView) hint.findViewById(R.id.hint_text)).getText().toString());
		assertEquals(0xFF212121, ((BitmapDrawable) noHint.findViewById(R.id.pic_id).getBackground()).getBitmap().getPixel(5, 5));
		assertSame(hint, tapAndGetDialog(noHint, R.id.pic_id));
	}

	@Test
	public void pictureShowsOnlyForARiddleOfType1() {
		// Cell 2 is riddle 3, which RulesTest reads as a picture riddle. Cell 0 is not one, so its
		// button shows nothing new.
		PuzzleField noPicture = field(0);
		Dialog picture = tapAndGetDialog(field(2), R.id.hint_id);
		assertEquals(0xFFE53935, GameTest.pixel((ImageView) picture.findViewById(R.id.hint_image), 80, 80));
		assertSame(picture, tapAndGetDialog(noPicture, R.id.hint_id));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void sketchPadDrawsWhereTheFingerGoes() {
		PaintClass paint = Robolectric.buildActivity(PaintClass.class, MainMenuTest.tap(field(0), R.id.paint)).setup().get();
		View pad = ((ViewGroup) paint.findViewById(android.R.id.content)).getChildAt(0);
		// The line from (10,10) to (100,100) passes through (55,55), while (150,20) lies away from
		// it and keeps the white background.
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 100, 0));
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		pad.draw(new Canvas(bitmap));
		assertEquals(Color.BLACK, bitmap.getPixel(55, 55));
		assertEquals(Color.WHITE, bitmap.getPixel(150, 20));
	}

	@Test
	public void notepadSavesAndOpensItsText() {
		Notepad notepad = Robolectric.buildActivity(Notepad.class, MainMenuTest.tap(field(0), R.id.note_id)).setup().get();
		EditText text = notepad.findViewById(R.id.editText);
		assertEquals("Сохранить", shadowOf(notepad).getOptionsMenu().findItem(Notepad.IDM_SAVE).getTitle());
		// Opening before anything has been saved only shows a toast.
		shadowOf(notepad).clickMenuItem(Notepad.IDM_OPEN);
		assertEquals("You aren't save anything ! Before Open, save the text.", ShadowToast.getTextOfLatestToast());

		text.setText("ответ: сон");
		shadowOf(notepad).clickMenuItem(Notepad.IDM_SAVE);
		text.setText("");
		shadowOf(notepad).clickMenuItem(Notepad.IDM_OPEN);
		// The reopened text comes back with a trailing newline.
		assertEquals("ответ: сон\n", text.getText().toString());
	}
}
