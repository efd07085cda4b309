/*
 * Holds the fixed table of kana symbols and chooses which of them go into a practice set, based on
 * saved preferences. The static symbols array is the one shared source of entries. getSymbol scans
 * it by romaji name, and getEnabledSymbols reads a group number from SharedPreferences and appends
 * entries by array index. Group selection depends on the array's order: seion sit at indices 0–45,
 * dakuon/handakuon at 46–70, yoon seion at 71–91 and yoon dakuon/handakuon from 92 to the end.
 * getEnabledSymbols also writes each Symbol's which field, so it changes state that every later
 * reader of the table sees.
 */
package com.telsabex.android.Hiragana;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;

/**
 * Has only static members, so it acts as a global registry. The Symbol objects in the table are
 * shared by all callers, and their which field is reassigned at run time.
 */
public class SymbolList {
	
	
	/* Array of symbols.
	   It has kana names, syllables in romaji, symbol images for hiragana and katakana, and
	   coordinates of strokes for drawing out the characters. */
	public static final Symbol[] symbols = new Symbol[] {

		/**** SEION *****/
		new Symbol("a", "あ", "ア", R.drawable.a_h, R.drawable.a_k, true, new int[][]{ {55,105},{150,25},{196,123} }, new int[][]{ {37,79},{126,120} }),		
		new Symbol("i", "い", "イ", R.drawable.i_h, R.drawable.i_k, true, new int[][]{ {73,95},{210,83} }, new int[][]{ {234,57},{185,146} }),
		new Symbol("u", "う", "ウ", R.drawable.u_h, R.drawable.u_k, true, new int[][]{ {123,41},{62,180} }, new int[][]{ {149,62},{49,154},{83,116} }),
		new Symbol("e", "え", "エ", R.drawable.e_h, R.drawable.e_k, true, new int[][]{ {116,50},{52,167} }, new int[][]{ {68,100},{128,128},{38,191} }),
		new Symbol("o", "お", "オ", R.drawable.o_h, R.drawable.o_k, true, new int[][]{ {37,119},{213,102},{110,45} }, new int[][]{ {52,124},{177,43},{142,142} }),
		new Symbol("ka", "か", "カ", R.drawable.ka_h, R.drawable.ka_k, true, new int[][]{ {31,128},{120,53},{218,78} }, new int[][]{ {81,107},{139,79} }),			
		new Symbol("ki", "き", "キ", R.drawable.ki_h, R.drawable.ki_k, true, new int[][]{ {62,109},{74,166},{114,44},{69,229} }, new int[][]{ {81,111},{75,189},{99,70} }),
		new Symbol("ku", "く", "ク", R.drawable.ku_h, R.drawable.ku_k, true, new int[][]{ {192,48} }, new int[][]{ {100,92},{144,61} }),	
		new Symbol("ke", "け", "ケ", R.drawable.ke_h, R.drawable.ke_k, true, new int[][]{ {76,69},{115,140},{193,50} }, new int[][]{ {77,64},{109,132},{202,126} }),
		new Symbol("ko", "こ", "コ", R.drawable.ko_h, R.drawable.ko_k, true, new int[][]{ {113,75},{67,170} }, new int[][]{ {88,107},{99,203} }),
		new Symbol("sa", "さ", "サ", R.drawable.sa_h, R.drawable.sa_k, true, new int[][]{ {75,125},{129,33},{68,206} }, new int[][]{ {57,104},{125,81},{224,76} }),
		new Symbol("shi", "し", "シ", R.drawable.shi_h, R.drawable.shi_k, true, new int[][]{ {102,48} }, new int[][]{ {111,82},{54,125},{84,227} }),
		new Symbol("su", "す", "ス", R.drawable.su_h, R.drawable.su_k, true, new int[][]{ {50,123},{154,31} }, new int[][]{ {75,88},{190,175} }),
		new Symbol("se", "せ", "セ", R.drawable.se_h, R.drawable.se_k, true, new int[][]{ {30,145},{161,36},{77,68} }, new int[][]{ {27,123},{72,69} }),	
		new Symbol("so", "そ", "ソ", R.drawable.so_h, R.drawable.so_k, true, new int[][]{ {79,75},{182,45} }, new int[][]{ {54,101},{212,97} }),
		new Symbol("ta", "た", "タ", R.drawable.ta_h, R.drawable.ta_k, true, new int[][]{ {15,125},{98,48},{142,139},{130,212} }, new int[][]{ {102,90},{146,63},{145,124} }),
		new Symbol("chi", "ち", "チ", R.drawable.chi_h, R.drawable.chi_k, true, new int[][]{ {39,121},{133,49} }, new int[][]{ {181,43},{58,170},{180,125} }),
		new Symbol("tsu", "つ", "ツ", R.drawable.tsu_h, R.drawable.tsu_k, true, new int[][]{ {41,109} }, new int[][]{ {46,92},{116,81},{231,94} }),
		new Symbol("te", "て", "テ", R.drawable.te_h, R.drawable.te_k, true, new int[][]{ {32,125} }, new int[][]{ {81,62},{40,122},{175,151} }),
		new Symbol("to", "と", "ト", R.drawable.to_h, R.drawable.to_k, true, new int[][]{ {66,78},{203,68} }, new int[][]{ {99,75},{149,123} }),
		new Symbol("na", "な", "ナ", R.drawable.na_h, R.drawable.na_k, true, new int[][]{ {22,112},{103,38},{208,110},{170,162} }, new int[][]{ {56,109},{142,69} }),
		new Symbol("ni", "に", "ニ", R.drawable.ni_h, R.drawable.ni_k, true, new int[][]{ {65,60},{113,98},{123,190} }, new int[][]{ {101,106},{61,201} }),
		new Symbol("nu", "ぬ", "ヌ", R.drawable.nu_h, R.drawable.nu_k, true, new int[][]{ {69,51},{144,47} }, new int[][]{ {83,58},{147,119} }),
		new Symbol("ne", "ね", "ネ", R.drawable.ne_h, R.drawable.ne_k, true, new int[][]{ {109,42},{37,158} }, new int[][]{ {155,28},{91,94},{130,217},{182,164} }),
		new Symbol("no", "の", "ノ", R.drawable.no_h, R.drawable.no_k, true, new int[][]{ {194,60} }, new int[][]{ {189,89} }),
		new Symbol("ha", "は", "ハ", R.drawable.ha_h, R.drawable.ha_k, true, new int[][]{ {66,63},{108,120},{188,52} }, new int[][]{ {89,118},{205,109} }),
		new Symbol("hi", "ひ", "ヒ", R.drawable.hi_h, R.drawable.hi_k, true, new int[][]{ {38,96} }, new int[][]{ {117,141},{79,76} }),
		new Symbol("fu", "ふ", "フ", R.drawable.fu_h, R.drawable.fu_k, true, new int[][]{ {117,48},{126,107},{34,180},{250,150} }, new int[][]{ {86,82} }),
		new Symbol("he", "へ", "ヘ", R.drawable.he, R.drawable.he, true, new int[][]{ {17,177} }, new int[][]{ {17,177} }),
		new Symbol("ho", "ほ", "ホ", R.drawable.ho_h, R.drawable.ho_k, true, new int[][]{ {40,75},{114,93},{118,138},{176,68} }, new int[][]{ {65,106},{134,53},{74,176},{244,162} }),
		new Symbol("ma", "ま", "マ", R.drawable.ma_h, R.drawable.ma_k, true, new int[][]{ {65,94},{59,164},{141,40} }, new int[][]{ {54,104},{145,153} }),
		new Symbol("mi", "み", "ミ", R.drawable.mi_h, R.drawable.mi_k, true, new int[][]{ {46,90},{220,98} }, new int[][]{ {142,50},{140,127},{138,198} }),
		new Symbol("mu", "む", "ム", R.drawable.mu_h, R.drawable.mu_k, true, new int[][]{ {33,96},{125,44},{214,91} }, new int[][]{ {125,96},{211,126} }),
		new Symbol("me", "め", "メ", R.drawable.me_h, R.drawable.me_k, true, new int[][]{ {81,61},{178,58} }, new int[][]{ {227,73},{136,122} }),
		new Symbol("mo", "も", "モ", R.drawable.mo_h, R.drawable.mo_k, true, new int[][]{ {107,92},{71,151},{175,51} }, new int[][]{ {86,82},{48,153},{150,120} }),
		new Symbol("ya", "や", "ヤ", R.drawable.ya_h, R.drawable.ya_k, true, new int[][]{ {104,51},{167,54},{28,132} }, new int[][]{ {54,129},{95,73} }),	
		new Symbol("yu", "ゆ", "ユ", R.drawable.yu_h, R.drawable.yu_k, true, new int[][]{ {33,81},{186,38} }, new int[][]{ {92,104},{46,186} }),
		new Symbol("yo", "よ", "ヨ", R.drawable.yo_h, R.drawable.yo_k, true, new int[][]{ {242,108},{132,45} }, new int[][]{ {101,74},{106,135},{97,206} }),
		new Symbol("ra", "ら", "ラ", R.drawable.ra_h, R.drawable.ra_k, true, new int[][]{ {115,30},{101,107} }, new int[][]{ {93,58},{70,123} }),
		new Symbol("ri", "り", "リ", R.drawable.ri_h, R.drawable.ri_k, true, new int[][]{ {110,43},{192,50} }, new int[][]{ {89,83},{213,74} }),
		new Symbol("ru", "る", "ル", R.drawable.ru_h, R.drawable.ru_k, true, new int[][]{ {86,69} }, new int[][]{ {86,67},{192,74} }),
		new Symbol("re", "れ", "レ", R.drawable.re_h, R.drawable.re_k, true, new int[][]{ {102,55},{32,152} }, new int[][]{ {84,84} }),
		new Symbol("ro", "ろ", "ロ", R.drawable.ro_h, R.drawable.ro_k, true, new int[][]{ {70,103} }, new int[][]{ {68,120},{112,97},{100,236} }),
		new Symbol("wa", "わ", "ワ", R.drawable.wa_h, R.drawable.wa_k, true, new int[][]{ {100,34},{36,134} }, new int[][]{ {59,119},{94,89} }),	
		new Symbol("(w)o", "を", "ヲ", R.drawable.wo_h, R.drawable.wo_k, true, new int[][]{ {35,109},{120,31},{218,105} }, new int[][]{ {73,146},{96,197} }),
		new Symbol("n", "ん", "ン", R.drawable.n_h, R.drawable.n_k, true, new int[][]{ {169,34} }, new int[][]{ {75,98},{102,207} }),
		
		/**** DAKUON/HANDAKUON ****/
		new Symbol("ga", "が", "ガ", R.drawable.ga_h, R.drawable.ga_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("gi", "ぎ", "ギ", R.drawable.gi_h, R.drawable.gi_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("gu", "ぐ", "グ", R.drawable.gu_h, R.drawable.gu_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("ge", "げ", "ゲ", R.drawable.ge_h, R.drawable.ge_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("go", "ご", "ゴ", R.drawable.go_h, R.drawable.go_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("za", "ざ", "ザ", R.drawable.za_h, R.drawable.za_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("ji", "じ", "ジ", R.drawable.ji_h, R.drawable.ji_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("zu", "ず", "ズ", R.drawable.zu_h, R.drawable.zu_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("ze", "ぜ", "ゼ", R.drawable.ze_h, R.drawable.ze_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("zo", "ぞ", "ゾ", R.drawable.zo_h, R.drawable.zo_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("da", "だ", "ダ", R.drawable.da_h, R.drawable.da_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("dji", "ぢ", "ヂ", R.drawable.dji_h, R.drawable.dji_k, false, new int[][]{new int[0]}, new int[0][], "ji"), 
		new Symbol("dzu", "づ", "ヅ", R.drawable.dzu_h, R.drawable.dzu_k, false, new int[][]{new int[0]}, new int[0][], "zu"),
		new Symbol("de", "で", "デ", R.drawable.de_h, R.drawable.de_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("do", "ど", "ド", R.drawable.do_h, R.drawable.do_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("ba", "ば", "バ", R.drawable.ba_h, R.drawable.ba_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("bi", "び", "ビ", R.drawable.bi_h, R.drawable.bi_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("bu", "ぶ", "ブ", R.drawable.bu_h, R.drawable.bu_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("be", "べ", "ベ", R.drawable.be, R.drawable.be, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("bo", "ぼ", "ボ", R.drawable.bo_h, R.drawable.bo_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("pa", "ぱ", "パ", R.drawable.pa_h, R.drawable.pa_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("pi", "ぴ", "ピ", R.drawable.pi_h, R.drawable.pi_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("pu", "ぷ", "プ", R.drawable.pu_h, R.drawable.pu_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("pe", "\u307a", "\u30da", R.drawable.pe, R.drawable.pe, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("po", "ぽ", "ポ", R.drawable.po_h, R.drawable.po_k, false, new int[][]{new int[0]}, new int[0][]),
		
		/**** YOON SEION ****/
		new Symbol("kya", "きゃ", "キャ", R.drawable.kya_h, R.drawable.kya_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("sha", "しゃ", "シャ", R.drawable.sha_h, R.drawable.sha_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("cha", "ちゃ", "チャ", R.drawable.cha_h, R.drawable.cha_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("nya", "にゃ", "ニャ", R.drawable.nya_h, R.drawable.nya_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("hya", "ひゃ", "ヒャ", R.drawable.hya_h, R.drawable.hya_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("mya", "みゃ", "ミャ", R.drawable.mya_h, R.drawable.mya_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("rya", "りゃ", "リャ", R.drawable.rya_h, R.drawable.rya_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("kyu", "きゅ", "キュ", R.drawable.kyu_h, R.drawable.kyu_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("shu", "しゅ", "シュ", R.drawable.shu_h, R.drawable.shu_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("chu", "ちゅ", "チュ", R.drawable.chu_h, R.drawable.chu_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("nyu", "にゅ", "ニュ", R.drawable.nyu_h, R.drawable.nyu_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("hyu", "ひゅ", "ヒュ", R.drawable.hyu_h, R.drawable.hyu_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("myu", "みゅ", "ミュ", R.drawable.myu_h, R.drawable.myu_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("ryu", "りゅ", "リュ", R.drawable.ryu_h, R.drawable.ryu_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("kyo", "きょ", "キョ", R.drawable.kyo_h, R.drawable.kyo_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("sho", "しょ", "ショ", R.drawable.sho_h, R.drawable.sho_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("cho", "ちょ", "チョ", R.drawable.cho_h, R.drawable.cho_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("nyo", "にょ", "ニョ", R.drawable.nyo_h, R.drawable.nyo_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("hyo", "ひょ", "ヒョ", R.drawable.hyo_h, R.drawable.hyo_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("myo", "みょ", "ミョ", R.drawable.myo_h, R.drawable.myo_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("ryo", "りょ", "リョ", R.drawable.ryo_h, R.drawable.ryo_k, false, new int[][]{new int[0]}, new int[0][]),
		
		/**** YOON DAKUON/HANDAKUON ****/
		new Symbol("gya", "ぎゃ", "ギャ", R.drawable.gya_h, R.drawable.gya_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("ja", "じゃ", "ジャ", R.drawable.ja_h, R.drawable.ja_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("dja", "ぢゃ", "ヂャ", R.drawable.dja_h, R.drawable.dja_k, false, new int[][]{new int[0]}, new int[0][], "ja"),
		new Symbol("bya", "びゃ", "ビャ", R.drawable.bya_h, R.drawable.bya_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("gyu", "ぎゅ", "ギュ", R.drawable.gyu_h, R.drawable.gyu_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("ju", "じゅ", "ジュ", R.drawable.ju_h, R.drawable.ju_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("dju", "ぢゅ", "ヂュ", R.drawable.dju_h, R.drawable.dju_k, false, new int[][]{new int[0]}, new int[0][], "ju"),
		new Symbol("byu", "びゅ", "ビュ", R.drawable.byu_h, R.drawable.byu_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("gyo", "ぎょ", "ギョ", R.drawable.gyo_h, R.drawable.gyo_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("jo", "じょ", "ジョ", R.drawable.jo_h, R.drawable.jo_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("djo", "ぢょ", "ヂョ", R.drawable.djo_h, R.drawable.djo_k, false, new int[][]{new int[0]}, new int[0][], "jo"),
		new Symbol("byo", "びょ", "ビョ", R.drawable.byo_h, R.drawable.byo_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("pya", "ぴゃ", "ピャ", R.drawable.pya_h, R.drawable.pya_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("pyu", "ぴゅ", "ピュ", R.drawable.pyu_h, R.drawable.pyu_k, false, new int[][]{new int[0]}, new int[0][]),
		new Symbol("pyo", "ぴょ", "ピョ", R.drawable.pyo_h, R.drawable.pyo_k, false, new int[][]{new int[0]}, new int[0][]),
		
	};
	
	
	
	/**
	 * Labels for the practice groups. Each label's position matches the case number in
	 * getEnabledSymbols, so entry 0 is the custom set and entry 16 is the wa/n rows. Inserting or
	 * reordering a label shifts that mapping for every stored group number.
	 */
	public static final CharSequence[] groupIDs = new CharSequence[] {
			"Custom Set", "Least Practiced", "Lowest Scores", "seion", "dakuon/handakuon", "yōon seion", "yōon dakuon/handakuon",
			"seion a row","seion ka row","seion sa row","seion ta row","seion na row","seion ha row","seion ma row","seion ya row","seion ra row","seion wa/n rows" };
	// TODO need to change this whenever symbols get added!
	
	// returns the symbol with the given name, or null if there is none
	public static Symbol getSymbol(String name) {
		// Stays null unless the scan finds a match, and the check below relies on that to detect
		// the not-found case.
		Symbol s = null;
		// Linear scan in table order over all 107 entries, repeated on every call.
		for (Symbol candidate: symbols) {
			// The comparison is exact and case-sensitive on the romaji name, so callers must pass
			// names such as "(w)o" or "dji" exactly as written in the table. A null argument
			// matches nothing and ends up logged and returned as null.
			if (candidate.name.equals(name)) {
				s = candidate;
				// Every name in the table is different, so stopping at the first hit never hides a
				// second match.
				break;
			}
		}
		// An unknown name is only logged as an error, not thrown, so each caller has to handle the
		// null return itself.
		if (s == null) 
			Log.e(Hiragana.TAG, "Tried to get symbol '"+name+"' but doesn't exist in the symbols list");		
		return s;
	}

	
	// fills the set with symbols that are enabled in the settings
	public static void getEnabledSymbols(ArrayList<Symbol> set, SharedPreferences settings) {

		// The group number selects one case of the switch below. With no saved value it is 0, the
		// custom set driven by per-symbol checkboxes.
		int groupNum = settings.getInt("PracticeSet", 0);
		// Every kana is free to show in either script unless the decoupled Both set pins it below.
		for (Symbol s : symbols) s.which = 3;
			
		// Only appends to set and never clears it. A caller that reuses a list without emptying it
		// first gets duplicate entries.
		switch (groupNum) {
		
		case 0: // custom set, as per the checkboxes
			// Defaults to Hiragana when unset. The branches below compare against Hiragana,
			// Katakana and Both; with decoupling on, any other value adds no symbol at all.
			String mode = settings.getString("Kana System", "Hiragana");
			// When false, a single key per symbol, named after the symbol, controls both scripts.
			// When true, a second key with the _k suffix controls katakana separately, e.g. ka and
			// ka_k.
			boolean decouple = settings.getBoolean("decoupleKatakana", false);
			// The branches form one if/else-if chain, so each symbol is added at most once per
			// call.
			for (int i=0; i < symbols.length; i++) {
				// When not decoupled, or when the mode is Hiragana, only the plain name key
				// decides, defaulting to the symbol's own enabled flag.
				if (!(decouple && !mode.equals("Hiragana")) && settings.getBoolean(symbols[i].name, symbols[i].enabled))  // they're the same
					set.add(symbols[i]);
				else if (decouple && mode.equals("Katakana") && settings.getBoolean(symbols[i].name+"_k", symbols[i].enabled)) {  // decoupled katakana only
					// Katakana-only mode reads just the _k key and ignores the plain one. which
					// stays at 3 from the reset above.
					set.add(symbols[i]);
				}
				else if (decouple && mode.equals("Both")) { 
					// A missing key falls back to the symbol's enabled flag, the same default the
					// other branches use.
					boolean h = settings.getBoolean(symbols[i].name, symbols[i].enabled);
					// Reads the katakana key independently of the hiragana key, so the two can
					// differ.
					boolean k = settings.getBoolean(symbols[i].name+"_k", symbols[i].enabled);
					// Example: for ka with keys ka=false and ka_k=true, h is false and k is true,
					// so which becomes 0|2 = 2 and ka is added for katakana only.
					if (h || k) {
						// Bit 1 marks hiragana and bit 2 marks katakana, so a symbol enabled for
						// both gets 3. This is written onto the shared static Symbol, so the value
						// holds until the next call.
						symbols[i].which = (h ? 1 : 0)|(k ? 2 : 0);
						// A symbol with both keys false is skipped entirely; which is never set to
						// 0.
						set.add(symbols[i]);
					}
				}
			}
			// Without this break, control would fall through into case 1.
			break;
		case 1: // TODO least practiced set
			break;
		case 2: // TODO lowest scores set  	
			break;
		case 3: // all seion
			// Indices 0 to 45 are the 46 seion, from a through n. Each is added with which 3, so
			// it can show in either script.
			for (int i=0; i < 46; i++) { symbols[i].which = 3; set.add(symbols[i]); }
			break;	
		case 4: // all dakuon/handakuon
			// Indices 46 to 70 are the 25 dakuon and handakuon, ga through po, including dji and
			// dzu.
			for (int i=46; i < 71; i++) { symbols[i].which = 3; set.add(symbols[i]); }
			break;		
		case 5: // all yoon seion
			// Indices 71 to 91 are the 21 yoon seion, kya through ryo.
			for (int i=71; i < 92; i++) { symbols[i].which = 3; set.add(symbols[i]); }
			break;	
		case 6: // all yoon dakuon/handakuon
			// Yoon dakuon/handakuon occupy indices 92 to the end of the table.
			for (int i=92; i < symbols.length; i++) { symbols[i].which = 3; set.add(symbols[i]); }
			break;			
		case 7: // seion a row
		case 8: // seion ka row
		case 9: // seion sa row
		case 10: // seion ta row
		case 11: // seion na row
		case 12: // seion ha row
		case 13: // seion ma row
			// Rows a through ma each hold exactly five entries in table order, so a row starts at
			// (groupNum-7)*5. For group 9, the sa row, that is (9-7)*5 = 10, giving indices 10 to
			// 14, sa through so. This formula only holds for cases 7 to 13.
			for (int i=0; i < 5; i++) { symbols[(groupNum-7)*5+i].which = 3; set.add(symbols[(groupNum-7)*5+i]); }
			break;
		case 14: // seion ya row
			// The ya row has only three kana, ya, yu and yo, so the five-per-row formula no longer
			// lines up and the range 35 to 37 is written out.
			for (int i=35; i < 38; i++) { symbols[i].which = 3; set.add(symbols[i]); }
			break;
		case 15: // seion ra row
			// The ra row, ra through ro, follows directly at indices 38 to 42.
			for (int i=38; i < 43; i++) { symbols[i].which = 3; set.add(symbols[i]); }
			break;
		case 16: // seion wa n rows
			// wa, (w)o and n are the last three seion, at indices 43 to 45, and are set and added
			// one by one.
			symbols[43].which = 3; symbols[44].which = 3; symbols[45].which = 3;
			set.add(symbols[43]); set.add(symbols[44]); set.add(symbols[45]);
			break;
			
		default:
			// A group number outside 0 to 16 only logs a message; the set is left as it was.
			Log.v("Hiragana", "Error: unknown group "+groupNum);
		}

	}


}
