/*
 * Checks the game's model without screens: how Player opens cells, how it keeps progress in a file
 * and through a Parcel, answer matching, reading riddle files and the mapping from riddles to
 * achievements.
 */
package com.syvonor.daVinciRu;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private Application app = RuntimeEnvironment.getApplication();

	@Test
	public void playerOpensCellsLevelByLevelAndEachBossAfterItsLevel() {
		Player player = new Player(app, "Боря");
		int[] cat = player.getCat(0);
		// Answering cell 0 marks it 2 and opens cells 1 and 2.
		player.changeVal(0, 0, true);
		assertArrayEquals(new int[] {2, 1, 1, 0}, Arrays.copyOf(cat, 4));
		// The first level opens two cells an answer; cell 4 is left open.
		for (int i = 1; i < 4; i++)
			player.changeVal(0, i, true);
		assertArrayEquals(new int[] {2, 2, 2, 2, 1, 1, 1, 1, 1, 0}, Arrays.copyOf(cat, 10));
		// The later levels open one cell an answer, and never a boss.
		for (int i = 5; i < 20; i++)
			player.changeVal(0, i, true);
		assertEquals(1, cat[4]);
		assertArrayEquals(new int[] {0, 1, 1, 1, 0}, Arrays.copyOfRange(cat, 20, 25));

		// Cell 20 opens only once cell 4 is answered, and cell 24 only once cell 23 is.
		player.changeVal(0, 4, true);
		assertArrayEquals(new int[] {1, 1, 1, 1, 0}, Arrays.copyOfRange(cat, 20, 25));
		player.changeVal(0, 23, true);
		assertEquals(1, cat[24]);
	}

	@Test
	public void playerKeepsItsProgressInItsFileAndThroughAParcel() {
		Player player = new Player(app, "Боря");
		player.changeVal(2, 0, true);
		player.changeVal(0, 6, false);
		player.save(app);

		Parcel parcel = Parcel.obtain();
		player.writeToParcel(parcel, 0);
		// The read position is rewound to 0; otherwise reading would start after the written data.
		parcel.setDataPosition(0);
		// A reload from the saved file and a copy read from the parcel must each carry the name,
		// category 2's opened cells and achievement 6 at index 5.
		for (Player copy : new Player[] {new Player(app, "Боря"), Player.CREATOR.createFromParcel(parcel)}) {
			assertEquals("Боря", copy.getName());
			assertArrayEquals(new int[] {2, 1, 1, 0}, Arrays.copyOf(copy.getCat(2), 4));
			assertArrayEquals(new int[] {0, 0, 0, 0, 0, 1, 0, 0}, copy.getAchiv());
		}
	}

	@Test
	public void checkAnswerTakesAnyWordOfTheAnswer() {
		// The check passes when the input shares a word with the answer: "ель" appears in both.
		assertTrue(PuzzleField.CheckAnswer("ёлка ель", "это ель"));
		assertFalse(PuzzleField.CheckAnswer("ёлка ель", "сосна"));
	}

	@Test
	public void puzzleReadsTypeTextHintAndAnswerOfItsFile() {
		Puzzle picture = new Puzzle(app, 0, 3);
		assertTrue(picture.getType());
		assertEquals("Какая фигура изображена на картинке?", picture.getText());
		assertEquals("Посмотрите на картинку", picture.getHint());
		assertEquals("круг", picture.getAnswer());
		assertFalse(new Puzzle(app, 3, 25).getType());
	}

	@Test
	public void achiveCheckGivesEachAchievementItsRiddle() {
		// Each pair is a category and a riddle number, and achievement n expects pair n-1. For
		// example, {0, 14} gives 1, while riddle 7 of category 0 gives 0.
		int[][] riddles = {{0, 14}, {2, 7}, {0, 22}, {2, 25}, {1, 22}, {3, 12}, {1, 24}, {3, 21}};
		for (int achievement = 1; achievement <= 8; achievement++)
			assertEquals(achievement, Achive.check(riddles[achievement - 1][0], riddles[achievement - 1][1]));
		assertEquals(0, Achive.check(0, 7));
	}
}
