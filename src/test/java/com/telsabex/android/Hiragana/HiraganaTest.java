/*
 * Drives the Hiragana activity under Robolectric the way a user would: each test starts it through
 * start(), then clicks answer buttons, menu items and dialog buttons and checks the card image,
 * button labels and score lines that follow. The helpers at the end read state back from views,
 * from the default shared preferences and, by reflection, from the CardsView's last symbol and the
 * window's options panel. Tests that restart call start() again, which clears the static
 * ScoreKeeper so that no keeper carries over from the previous start.
 */
package com.telsabex.android.Hiragana;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The app at work, through the Hiragana activity as Android starts it and a user works it. */
@RunWith(RobolectricTestRunner.class)
public class HiraganaTest {
	/**
	 * The four answer buttons; labels() reads their texts in this order, so a label's list
	 * position is the index button(i) takes.
	 */
	static final int[] BUTTONS={R.id.Button01,R.id.Button02,R.id.Button03,R.id.Button04};
	/**
	 * Each constant serves both as the item id for clickMenuItem and as the position for
	 * Menu.getItem, so the tests rely on every item's id matching its place in the menu.
	 */
	static final int SEESCORES=0, RSTSCORES=1, CARDSETS=2, OPTIONS=3, BACKUP=4, LDBACKUP=5;
	/**
	 * Reassigned on every start(), so after a restart these point at the new activity.
	 */
	ActivityController<Hiragana> controller;
	Hiragana activity;

	@Before
	public void start(){
		// Each start is a new process: onCreate makes the keeper afresh.
		ScoreKeeper.defaultScoreKeeper=null;
		// setup() takes the activity through create, start, resume and visible, so a card is
		// already showing before any test step.
		controller=Robolectric.buildActivity(Hiragana.class).setup();
		activity=controller.get();
	}

	@Test
	public void startShowsACard(){
		// A card was drawn: the image holds a bitmap, not an empty drawable.
		assertNotNull(((BitmapDrawable)image().getDrawable()).getBitmap());
		Set<String> labels=new HashSet<String>(labels());
		// Four distinct labels, one of them the shown symbol's alt_name, so the right answer is
		// among the choices.
		assertEquals(4, labels.size());
		assertTrue(labels.contains(shown().alt_name));
		// With no answers yet, both score blocks show zero counts, and N/A in place of a
		// percentage because there is nothing to divide by.
		assertEquals(Arrays.asList("\u2714: 0", "\u2718: 0", "   N/A"), lines(R.id.current_correct, R.id.current_incorrect, R.id.current_ratio));
		assertEquals(Arrays.asList("\u2714: 0", "\u2718: 0", "   N/A"), lines(R.id.overall_correct, R.id.overall_incorrect, R.id.overall_ratio));
	}

	@Test
	public void answersAreCounted(){
		Symbol card=shown();
		// A wrong answer keeps the same card and disables the clicked button, so the user picks
		// again from what is left.
		Button wrong=answer(false);
		assertSame(card, shown());
		assertFalse(wrong.isEnabled());
		// 0 right of 1 answered gives 0%.
		assertEquals(Arrays.asList("\u2714: 0", "\u2718: 1", "   0%"), lines(R.id.current_correct, R.id.current_incorrect, R.id.current_ratio));
		answer(true);
		// A right answer moves on to a different kana and re-enables every button; overall is then
		// 1 right and 1 wrong, so 50%.
		assertNotEquals(card.name, shown().name);
		assertEquals(Arrays.asList("\u2714: 1", "\u2718: 1", "   50%"), lines(R.id.overall_correct, R.id.overall_incorrect, R.id.overall_ratio));
		for (int i=0;i<BUTTONS.length;i++) assertTrue(button(i).isEnabled());
	}

	@Test
	public void viewScoresThenCloseOrGoBack(){
		assertCardsMenu();
		shadowOf(activity).clickMenuItem(SEESCORES);
		ViewSwitcher switcher=activity.findViewById(R.id.ViewSwitcher1);
		assertEquals(R.id.ScoresScrollView, switcher.getCurrentView().getId());
		Menu menu=optionsMenu();
		assertEquals(1650, activity.findViewById(R.id.ScoresView).getHeight());
		// While the scores show, the first item reads Close Scores, Reset Scores is offered, card
		// sets are hidden and both backup items are visible.
		assertEquals("Close Scores", menu.getItem(SEESCORES).getTitle());
		assertTrue(menu.getItem(RSTSCORES).isVisible());
		assertFalse(menu.getItem(CARDSETS).isVisible());
		assertTrue(menu.getItem(BACKUP).isVisible() && menu.getItem(LDBACKUP).isVisible());
		shadowOf(activity).clickMenuItem(SEESCORES);
		assertEquals(R.id.CardsView, switcher.getCurrentView().getId());
		assertCardsMenu();
		shadowOf(activity).clickMenuItem(SEESCORES);
		assertEquals("Close Scores", optionsMenu().getItem(SEESCORES).getTitle());
		// Back while the scores show is consumed (onKeyDown returns true) and returns to the
		// cards, the same as closing through the menu.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(R.id.CardsView, switcher.getCurrentView().getId());
		assertCardsMenu();
	}

	@Test
	public void resetScoresAsksFirst(){
		answer(false);
		shadowOf(activity).clickMenuItem(RSTSCORES);
		// The negative button leaves the wrong answer counted; the positive one below clears the
		// screen and every symbol's stored stats.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("\u2718: 1", line(R.id.overall_incorrect));
		shadowOf(activity).clickMenuItem(RSTSCORES);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("\u2714: 0", "\u2718: 0", "   N/A"), lines(R.id.overall_correct, R.id.overall_incorrect, R.id.overall_ratio));
		// Index 0 is the counter for the first kana set, the one the app starts in.
		for (Symbol s : SymbolList.symbols) assertEquals(0, ScoreKeeper.defaultScoreKeeper.getStats(s.name).incorrect[0]);
	}

	@Test
	public void practiceSetComesFromTheChoice(){
		// Lowest Scores with no history: no card to show.
		chooseSet(2);
		// With no answers yet, set 2 yields no symbols, so the image hides and every button is
		// disabled.
		assertEquals(View.INVISIBLE, image().getVisibility());
		for (int i=0;i<BUTTONS.length;i++) assertFalse(button(i).isEnabled());
		chooseSet(8);
		// The choice is stored under PracticeSet as its list position, 8 here, which is the ka
		// row.
		assertEquals(8, prefs().getInt("PracticeSet", 0));
		List<String> row=Arrays.asList("ka", "ki", "ku", "ke", "ko");
		// Over ten rounds every card and every label stays inside the ka row, so the wrong choices
		// are also drawn from the chosen set.
		for (int i=0;i<10;i++){
			assertTrue(row.containsAll(labels()));
			assertTrue(row.contains(shown().name));
			answer(true);
		}
	}

	@Test
	public void optionsApplyWhenTheCardsComeBack(){
		// The centre pixel of the card shows the kana system: this pink at startup, and the blue
		// below once Katakana is chosen.
		assertEquals(Color.rgb(255, 205, 225), centre());
		shadowOf(activity).clickMenuItem(OPTIONS);
		// Robolectric records the started intent instead of running it, so the test builds
		// EditPreferences itself from that intent.
		Intent options=shadowOf(activity).getNextStartedActivity();
		assertEquals(EditPreferences.class.getName(), options.getComponent().getClassName());
		EditPreferences editor=Robolectric.buildActivity(EditPreferences.class, options).setup().get();
		((ListPreference)editor.findPreference("Kana System")).setValue("Katakana");
		((CheckBoxPreference)editor.findPreference("a")).setChecked(false);
		// The changed preferences take effect on resume; after that, 30 cards in a row all use the
		// blue background and none of them is the unchecked a.
		controller.pause().resume();
		for (int i=0;i<30;i++){
			assertEquals(Color.rgb(200, 225, 255), centre());
			assertNotEquals("a", shown().name);
			answer(true);
		}
	}

	@Test
	public void scoresPersistAcrossStarts() throws Exception {
		answer(false);
		controller.pause().stop();
		start();
		// The count survives a stop and a fresh start that cleared the static keeper, so it was
		// read back from the saved file.
		assertEquals("\u2718: 1", line(R.id.overall_incorrect));

		// A file from an older symbol list, with a kana since dropped, keeps its scores.
		ObjectOutputStream old=new ObjectOutputStream(activity.openFileOutput("HiraganaScores.dat", 0));
		// The version int comes first, then one record per symbol; the second count in each record
		// is the one read back as a wrong answer.
		old.writeInt(1);
		for (Symbol s : SymbolList.symbols) record(old, s.name, 1);
		// A record for a name that is not in SymbolList; the loaded total stays at one wrong per
		// current symbol.
		record(old, "dropped", 0);
		old.close();
		String wrong="\u2718: "+SymbolList.symbols.length;
		start();
		assertEquals(wrong, line(R.id.overall_incorrect));
		controller.pause().stop();
		// Stopping saves again and a third start reads the same total, so the loaded scores come
		// back unchanged.
		start();
		assertEquals(wrong, line(R.id.overall_incorrect));
	}

	/**
	 * Writes the name, then four int counts with wrong in the second place.
	 */
	static void record(ObjectOutputStream out, String kana, int wrong) throws Exception {
		out.writeUTF(kana);
		for (int count : new int[]{0, wrong, 0, 0}) out.writeInt(count);
	}

	@Test
	public void restoreBringsBackTheBackup(){
		answer(true);
		// The backup holds 1 right; the wrong answer after it is undone by the restore, which
		// shows once the activity resumes.
		shadowOf(activity).clickMenuItem(BACKUP);
		answer(false);
		shadowOf(activity).clickMenuItem(LDBACKUP);
		controller.pause().resume();
		assertEquals(Arrays.asList("\u2714: 1", "\u2718: 0"), lines(R.id.overall_correct, R.id.overall_incorrect));
		activity.deleteFile("HiraganaScores.bak");
		// With the backup file deleted, a restore leaves zero scores.
		shadowOf(activity).clickMenuItem(LDBACKUP);
		controller.pause().resume();
		assertEquals(Arrays.asList("\u2714: 0", "\u2718: 0"), lines(R.id.overall_correct, R.id.overall_incorrect));
	}

	@Test
	public void scoreLinesShowNAOrATruncatedPercent(){
		CardsView cards=activity.findViewById(R.id.CardsView);
		// Current 0 and 0 give N/A; overall 2 right and 1 wrong is 66.67%, shown truncated as 66%.
		cards.UpdateScores(null, 0, 0, 2, 1);
		assertEquals(Arrays.asList("   N/A", "   66%"), lines(R.id.current_ratio, R.id.overall_ratio));
	}

	@Test
	public void fourOrFewerNamesLabelThoseAndDisableTheRest(){
		// Set 14 has only ya, yu and yo, so the labels read ya, yo, yu, and the fourth button is
		// blank and disabled.
		chooseSet(14);
		assertEquals(Arrays.asList("ya", "yo", "yu", ""), labels());
		assertFalse(button(3).isEnabled());
		assertTrue(labels().contains(shown().alt_name));
	}

	void assertCardsMenu(){
		Menu menu=optionsMenu();
		assertEquals("View Scores", menu.getItem(SEESCORES).getTitle());
		assertFalse(menu.getItem(RSTSCORES).isVisible());
		assertTrue(menu.getItem(CARDSETS).isVisible());
	}

	/** The menu the window holds for the action bar, as it stands once posted work has run. */
	Menu optionsMenu(){
		// The menu is built by posted work, so the main looper is idled before reading it.
		shadowOf(Looper.getMainLooper()).idle();
		// Feature 0 is the options panel; passing true asks for its panel state even if it has not
		// been created yet, and that state's menu field is returned.
		Object panel=ReflectionHelpers.callInstanceMethod(activity.getWindow(), "getPanelState",
				ClassParameter.from(int.class, 0), ClassParameter.from(boolean.class, true));
		return ReflectionHelpers.getField(panel, "menu");
	}

	void chooseSet(int set){
		shadowOf(activity).clickMenuItem(CARDSETS);
		// clickOnItem takes the list position, the value PracticeSet then holds.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(set);
	}

	void click(int which){
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// Idling lets the work posted by the dialog click finish before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks an enabled button that is (or is not) the shown kana's name. */
	Button answer(boolean right){
		for (int i=0;i<BUTTONS.length;i++){
			Button b=button(i);
			// Compares each label with alt_name and skips disabled buttons; if no button matches,
			// for example when every button is disabled, it throws.
			if (b.isEnabled() && b.getText().equals(shown().alt_name)==right){
				b.performClick();
				return b;
			}
		}
		throw new AssertionError("no such answer");
	}

	/**
	 * Reads the CardsView's private last field, the symbol currently on the card.
	 */
	Symbol shown(){ return ReflectionHelpers.getField(activity.findViewById(R.id.CardsView), "last"); }
	Button button(int i){ return activity.findViewById(BUTTONS[i]); }
	ImageView image(){ return activity.findViewById(R.id.ImageView01); }
	/**
	 * Colour of the card bitmap at pixel (128, 128).
	 */
	int centre(){ return ((BitmapDrawable)image().getDrawable()).getBitmap().getPixel(128, 128); }
	SharedPreferences prefs(){ return PreferenceManager.getDefaultSharedPreferences(activity); }
	String line(int id){ return ((TextView)activity.findViewById(id)).getText().toString(); }

	List<String> lines(int... ids){
		String[] texts=new String[ids.length];
		for (int i=0;i<ids.length;i++) texts[i]=line(ids[i]);
		return Arrays.asList(texts);
	}

	List<String> labels(){ return lines(BUTTONS); }
}
