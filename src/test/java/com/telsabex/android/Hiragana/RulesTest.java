/*
 * Checks ScoreKeeper and SymbolList directly, without the activity. It covers the order of
 * getWorst and getLeastPracticed over a small fixed history, save and load against in-memory
 * streams, and how getEnabledSymbols builds a set from the default shared preferences. history()
 * builds the same four-kana keeper for each test that needs one, and enabled() runs
 * getEnabledSymbols into a new list and reduces it to names. Preference edits use commit() so they
 * are written before being read.
 */
package com.telsabex.android.Hiragana;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the app rests on: ScoreKeeper's choices and files, and SymbolList's sets. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/** a: 1 right 3 wrong, i: 1 right 1 wrong, u: 3 right, all in hiragana; e: 1 wrong in katakana. */
	ScoreKeeper history(){
		ScoreKeeper keeper=new ScoreKeeper();
		mark(keeper, "a", 1, 3, 0);
		mark(keeper, "i", 1, 1, 0);
		mark(keeper, "u", 3, 0, 0);
		// e is marked only in kanaset 1, so it shows up only in queries for set 1, or for set 2,
		// which spans both.
		mark(keeper, "e", 0, 1, 1);
		return keeper;
	}

	/**
	 * Marks the right answers before the wrong ones, all in the given kana set.
	 */
	static void mark(ScoreKeeper keeper, String kana, int right, int wrong, int kanaset){
		for (int i=0;i<right;i++) keeper.mark(kana, true, kanaset);
		for (int i=0;i<wrong;i++) keeper.mark(kana, false, kanaset);
	}

	@Test
	public void worstComesLowestRatioFirst(){
		ScoreKeeper keeper=history();
		// Ratios are a 1/4, i 1/2 and u 3/3; the lowest come first and the list stops at the count
		// asked for, and kana with no answers in the set are left out, so asking for 7 yields
		// three.
		assertEquals(Arrays.asList("a", "i"), Arrays.asList(keeper.getWorst(2, 0)));
		assertEquals(Arrays.asList("a", "i", "u"), Arrays.asList(keeper.getWorst(7, 0)));
		assertEquals(Arrays.asList("e"), Arrays.asList(keeper.getWorst(7, 1)));
		// Set 2 combines both sets, and e at 0/1 comes before a at 1/4.
		assertEquals(Arrays.asList("e", "a", "i", "u"), Arrays.asList(keeper.getWorst(7, 2)));
	}

	@Test
	public void leastPracticedComesFewestAnswersFirst(){
		ScoreKeeper keeper=history();
		// Answer counts are i 2, u 3 and a 4, fewest first.
		assertEquals(Arrays.asList("i", "u", "a"), Arrays.asList(keeper.getLeastPracticed(7, 0, false)));
		assertEquals(Arrays.asList("e"), Arrays.asList(keeper.getLeastPracticed(7, 1, false)));
		assertEquals(Arrays.asList("e", "i", "u", "a"), Arrays.asList(keeper.getLeastPracticed(7, 2, false)));
		// With true, the three returned have no answers at all in set 0.
		List<String> unpracticed=Arrays.asList(keeper.getLeastPracticed(3, 0, true));
		assertEquals(3, unpracticed.size());
		for (String kana : unpracticed) assertEquals(0, keeper.getStats(kana).correct[0]+keeper.getStats(kana).incorrect[0]);
	}

	@Test
	public void saveRefusesAMapWithoutEverySymbol(){
		ScoreKeeper keeper=history();
		// Once one symbol's entry is gone, save writes no bytes at all, so a partial map never
		// reaches the stream.
		keeper.scores.remove("a");
		ByteArrayOutputStream out=new ByteArrayOutputStream();
		keeper.save(out);
		assertEquals(0, out.size());
	}

	@Test
	public void loadReadsEveryRecordBeforeTheyHaveAllArrived(){
		ByteArrayOutputStream file=new ByteArrayOutputStream();
		history().save(file);
		// As from the network, where available() counts only the bytes already there.
		ScoreKeeper keeper=new ScoreKeeper();
		// available() always reports 0 here, yet load still reads every record and gives the same
		// order as the saved history.
		keeper.load(new ByteArrayInputStream(file.toByteArray()){ public synchronized int available(){ return 0; } });
		assertEquals(Arrays.asList("e", "a", "i", "u"), Arrays.asList(keeper.getWorst(7, 2)));
	}

	@Test
	public void unknownVersionOrNoScoresFileLoadsEmpty() throws Exception {
		// A stream holding only version 7, and plain text with no stream header: both load as
		// empty and replace the history instead of adding to it.
		ByteArrayOutputStream version7=new ByteArrayOutputStream();
		ObjectOutputStream oos=new ObjectOutputStream(version7);
		oos.writeInt(7);
		oos.flush();
		for (byte[] file : new byte[][]{version7.toByteArray(), "no scores".getBytes()}){
			ScoreKeeper keeper=history();
			keeper.load(new ByteArrayInputStream(file));
			int[] totals=new int[2];
			// total and totalincorrect both reaching 0 after requestUpdate shows the overall
			// totals were cleared too.
			keeper.addWatcher((kana, correct, incorrect, total, totalincorrect) -> { totals[0]=total; totals[1]=totalincorrect; });
			keeper.requestUpdate("a", 0);
			assertArrayEquals(new int[]{0, 0}, totals);
			for (Symbol s : SymbolList.symbols){
				Stats stats=keeper.getStats(s.name);
				assertEquals(0, stats.correct[0]+stats.incorrect[0]+stats.correct[1]+stats.incorrect[1]);
			}
		}
	}

	SharedPreferences prefs(){
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	List<String> enabled(){
		ArrayList<Symbol> set=new ArrayList<Symbol>();
		SymbolList.getEnabledSymbols(set, prefs());
		List<String> names=new ArrayList<String>();
		for (Symbol s : set) names.add(s.name);
		return names;
	}

	@Test
	public void customSetFollowsTheCheckBoxes(){
		// a is unchecked and ga checked in the plain set; i_k is unchecked and zo_k checked in the
		// katakana set.
		prefs().edit().putBoolean("a", false).putBoolean("ga", true).putBoolean("i_k", false).putBoolean("zo_k", true).commit();
		List<String> plain=enabled();
		// The plain set stays at 46, with ga added and a removed.
		assertEquals(46, plain.size());
		assertTrue(plain.contains("ga") && !plain.contains("a"));

		prefs().edit().putBoolean("decoupleKatakana", true).putString("Kana System", "Katakana").commit();
		// With decoupling on and Katakana chosen, the _k keys decide: a is back, zo is added and i
		// is gone.
		List<String> katakana=enabled();
		assertEquals(46, katakana.size());
		assertTrue(katakana.contains("a") && katakana.contains("zo") && !katakana.contains("i"));

		prefs().edit().putString("Kana System", "Both").commit();
		List<String> both=enabled();
		// Both is the union of the two sets, 46 plus a and zo, so 48; which is 1, 2 or 3 as the
		// kana is in the hiragana set, the katakana set or both.
		assertEquals(48, both.size());
		assertEquals(2, SymbolList.getSymbol("a").which);
		assertEquals(1, SymbolList.getSymbol("i").which);
		assertEquals(3, SymbolList.getSymbol("u").which);
		// gi, checked in neither set, stays out.
		assertFalse(both.contains("gi"));

		// Leaving the decoupled Both set frees every kana again.
		prefs().edit().putBoolean("decoupleKatakana", false).commit();
		// which is only rewritten when getEnabledSymbols runs, so each switch calls enabled()
		// before reading it.
		enabled();
		assertEquals(3, SymbolList.getSymbol("a").which);
		prefs().edit().putBoolean("decoupleKatakana", true).commit();
		enabled();
		prefs().edit().putInt("PracticeSet", 2).commit();
		// PracticeSet 2 with no scores gives an empty set, and i's which is still reset to 3.
		assertTrue(enabled().isEmpty());
		assertEquals(3, SymbolList.getSymbol("i").which);
	}

	@Test
	public void groupsCoverTheirRanges(){
		// group, first, last, size
		Object[][] groups={{3, "a", "n", 46}, {4, "ga", "po", 25}, {5, "kya", "ryo", 21}, {6, "gya", "pyo", 15},
				{8, "ka", "ko", 5}, {13, "ma", "mo", 5}, {14, "ya", "yo", 3}, {15, "ra", "ro", 5}, {16, "wa", "n", 3}};
		// Each round overwrites only PracticeSet; every group is checked by its first name, last
		// name and size in SymbolList order.
		for (Object[] g : groups){
			prefs().edit().putInt("PracticeSet", (Integer)g[0]).commit();
			List<String> names=enabled();
			assertEquals(g[1], names.get(0));
			assertEquals(g[2], names.get(names.size()-1));
			assertEquals(g[3], names.size());
		}
	}
}
