package com.telsabex.android.Hiragana;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

/**
 * The Options screen: the settings of R.xml.preferences, plus the custom set's check boxes, one
 * per symbol keyed by its name (and name+"_k" for the decoupled katakana set), as
 * SymbolList.getEnabledSymbols reads them.
 */
public class EditPreferences extends PreferenceActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The customSet and customSet_k categories come from this resource, so it must load before
		// they are looked up.
		addPreferencesFromResource(R.xml.preferences);
		PreferenceCategory hiragana=(PreferenceCategory)findPreference("customSet");
		PreferenceCategory katakana=(PreferenceCategory)findPreference("customSet_k");
		for (Symbol s : SymbolList.symbols){
			addCheckBox(hiragana, s.name, s.h+" "+s.alt_name, s.enabled);
			addCheckBox(katakana, s.name+"_k", s.k+" "+s.alt_name, s.enabled);
		}
	}
	private void addCheckBox(PreferenceCategory category, String key, String title, boolean enabled){
		CheckBoxPreference box=new CheckBoxPreference(this);
		box.setKey(key);
		box.setTitle(title);
		// This is set before addPreference because attaching the box is when it takes its stored
		// value, or this default when none is stored.
		box.setDefaultValue(enabled);
		category.addPreference(box);
	}
}
