package com.telsabex.android.Hiragana;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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

/** The app's jobs, through the Hiragana activity as Android starts it and a user works it. */
@RunWith(RobolectricTestRunner.class)
public class HiraganaTest {
	static final int[] BUTTONS={R.id.Button01,R.id.Button02,R.id.Button03,R.id.Button04};
	static final int SEESCORES=0, RSTSCORES=1, CARDSETS=2, OPTIONS=3, BACKUP=4, LDBACKUP=5;
	ActivityController<Hiragana> controller;
	Hiragana activity;

	@Before
	public void start(){
		// Each start is a new process: onCreate makes the keeper afresh.
		ScoreKeeper.defaultScoreKeeper=null;
		controller=Robolectric.buildActivity(Hiragana.class).setup();
		activity=controller.get();
	}

	@Test
	public void startShowsACard(){
		assertNotNull(((BitmapDrawable)image().getDrawable()).getBitmap());
		Set<String> labels=new HashSet<String>(labels());
		assertEquals(4, labels.size());
		assertTrue(labels.contains(shown().alt_name));
		assertEquals(Arrays.asList("\u2714: 0", "\u2718: 0", "   N/A"), lines(R.id.current_correct, R.id.current_incorrect, R.id.current_ratio));
		assertEquals(Arrays.asList("\u2714: 0", "\u2718: 0", "   N/A"), lines(R.id.overall_correct, R.id.overall_incorrect, R.id.overall_ratio));
	}

	@Test
	public void optionsApplyWhenTheCardsComeBack(){
		assertEquals(Color.rgb(255, 205, 225), centre());
		shadowOf(activity).clickMenuItem(OPTIONS);
		Intent options=shadowOf(activity).getNextStartedActivity();
		assertEquals(EditPreferences.class.getName(), options.getComponent().getClassName());
		EditPreferences editor=Robolectric.buildActivity(EditPreferences.class, options).setup().get();
		((ListPreference)editor.findPreference("Kana System")).setValue("Katakana");
		((CheckBoxPreference)editor.findPreference("a")).setChecked(false);
		controller.pause().resume();
		for (int i=0;i<30;i++){
			assertEquals(Color.rgb(200, 225, 255), centre());
			assertNotEquals("a", shown().name);
			answer(true);
		}
	}

	/** Clicks an enabled button that is (or is not) the shown kana's name. */
	Button answer(boolean right){
		for (int i=0;i<BUTTONS.length;i++){
			Button b=button(i);
			if (b.isEnabled() && b.getText().equals(shown().alt_name)==right){
				b.performClick();
				return b;
			}
		}
		throw new AssertionError("no such answer");
	}

	Symbol shown(){ return ReflectionHelpers.getField(activity.findViewById(R.id.CardsView), "last"); }
	Button button(int i){ return activity.findViewById(BUTTONS[i]); }
	ImageView image(){ return activity.findViewById(R.id.ImageView01); }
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
