/*
 * Records achievement 1 for a player, opens Profile through the menu and checks what the
 * achievement grid shows. It also checks that only an earned achievement opens a dialog with its
 * name and legend from the string arrays.
 */
package com.syvonor.daVinciRu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Test
	public void showsTheNameAndTheAchievements_anOpenOneTellsItsLegend() {
		Application app = RuntimeEnvironment.getApplication();
		Player player = new Player(app, "Аня");
		// Passing false makes changeVal record an achievement instead of a cell. Here number 1
		// lands in index 0, as 6 lands in index 5 in RulesTest.
		player.changeVal(0, 1, false);
		player.save(app);
		Profile profile = Robolectric.buildActivity(Profile.class, MainMenuTest.tap(MainMenuTest.menu("Аня"), R.id.profile)).setup().get();

		// The name is shown in upper case.
		assertEquals("АНЯ", ((TextView) profile.findViewById(R.id.playerName)).getText().toString());
		GridView grid = profile.findViewById(R.id.gvProfile);
		// Eight achievements: the earned first one and the unearned second one show different
		// pixel colours, and the unearned colour matches GameTest's CLOSED.
		assertEquals(8, grid.getAdapter().getCount());
		int[] colours = new int[2];
		for (int i = 0; i < 2; i++)
			colours[i] = GameTest.pixel((ImageView) ((ViewGroup) grid.getAdapter().getView(i, null, grid)).getChildAt(0), 27, 6);
		assertArrayEquals(new int[] {0xFFFFC107, 0xFF9E9E9E}, colours);

		// Tapping an unearned achievement opens no dialog at all.
		grid.performItemClick(null, 1, 1);
		assertNull(ShadowDialog.getLatestDialog());
		grid.performItemClick(null, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(app.getResources().getStringArray(R.array.achive_name)[0], shadowOf(dialog).getTitle());
		assertEquals(app.getResources().getStringArray(R.array.achive_array)[0],
				((TextView) dialog.findViewById(R.id.achive_legend)).getText().toString());
	}
}
