/*
 * Keeps per-symbol counts of correct and incorrect answers for hiragana and katakana, along with
 * running totals, and notifies registered ScoreWatcher objects when a score changes or an update
 * is requested. Scores enter the map through load, from the private scores file, its backup, a web
 * download or no stream at all. Any symbol the input lacks gets an empty Stats, so the map ends
 * with one entry per symbol in SymbolList.symbols. save writes that map back as a version number
 * followed by one record per symbol. The first keeper constructed becomes defaultScoreKeeper.
 */
package com.telsabex.android.Hiragana;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class ScoreKeeper
{
	public static final int HIRAGANA = 0;
	public static final int KATAKANA = 1;
	/**
	 * Set only by the first constructor to run; later keepers leave it pointing at the first one.
	 */
	public static ScoreKeeper defaultScoreKeeper = null;

	/**
	 * Loading from no stream lands in load's failure branch, so each symbol starts with an empty
	 * Stats.
	 */
	ScoreKeeper()
	{
		super();
		load((InputStream)null);
		if(defaultScoreKeeper == null)
			defaultScoreKeeper = this;
	}
	
	ScoreKeeper(Context c)
	{
		super();
		load(c);
		if(defaultScoreKeeper == null)
			defaultScoreKeeper = this;
	}
	
	ScoreKeeper(FileInputStream fis)
	{
		super();
		load(fis);
		if(defaultScoreKeeper == null)
			defaultScoreKeeper = this;
	}

	/**
	 * Maps each symbol name to its counts. After any load it holds an entry for every symbol,
	 * which mark and save rely on.
	 */
	HashMap<String, Stats> scores = new HashMap<String, Stats>();
	
	/**
	 * These sum over both kana sets and all symbols, and are sent to watchers alongside one
	 * symbol's per-set counts.
	 */
	private int total_correct = 0;
	private int total_incorrect = 0;

	ArrayList<ScoreWatcher> watchers = new ArrayList<ScoreWatcher>();
	public boolean addWatcher(ScoreWatcher w)
	{
		if(w == null)
		{
			Log.e("Hiragana", "Attempted to add a null ScoreWatcher");
			return false;
		}

		return watchers.add(w);
	}

	public boolean removeWatcher(ScoreWatcher w)
	{
		return watchers.remove(w);
	}

	/**
	 * Counts one answer for key in the given set, HIRAGANA or KATAKANA, then notifies watchers.
	 * key must already be in scores, because s is used without a null check. Example: a wrong
	 * answer raises total_incorrect and s.incorrect[kanaset] by one each and leaves both correct
	 * counts unchanged.
	 */
	public void mark(String key, boolean result, int kanaset)
	{
		Stats s = scores.get(key);
		total_correct += result?1:0;
		total_incorrect += result?0:1;
		s.correct[kanaset] += result?1:0;
		s.incorrect[kanaset] += result?0:1;
		updateWatchers(key, kanaset);
	}

	public void requestUpdate(String key, int kanaset)
	{
		updateWatchers(key, kanaset);
	}

	public Stats getStats(String key)
	{
		return scores.get(key);
	}

	/**
	 * Builds one Sortable per practiced symbol, with value set to its correct count (3 for 3 of 4
	 * answers) and then divided by its total (4). It sorts them by Sortable's own ordering and
	 * returns the first n names. Symbols with no answers in the chosen set are left out, so with 3
	 * practiced symbols and n = 5 the array has length 3.
	 */
	public String[] getWorst(int n, int kanaset)
	{
		ArrayList<Sortable> set = new ArrayList<Sortable>();
		for(String key : scores.keySet())
		{
			Stats s = scores.get(key);
			// kanaset 2 combines hiragana and katakana
			if(kanaset == 2)
			{
				int total = s.correct[HIRAGANA]+s.correct[KATAKANA]+s.incorrect[HIRAGANA]+s.incorrect[KATAKANA];
				if(total > 0)
				{
					Sortable entry = new Sortable();
					entry.kana = key;
					entry.value = s.correct[HIRAGANA] + s.correct[KATAKANA];
					entry.value /= total;
					set.add(entry);
				}
			}
			else
			{
				int total = s.correct[kanaset]+s.incorrect[kanaset];
				if(total > 0)
				{
					Sortable entry = new Sortable();
					entry.kana = key;
					entry.value = s.correct[kanaset];
					entry.value /= total;
					set.add(entry);
				}
			}
		}
		Collections.sort(set);

		int min = Math.min(n, set.size());
		String[] ret = new String[min];
		for(int i = 0; i < min; i++)
			ret[i] = set.get(i).kana;
		
		return ret;
	}

	/**
	 * Ranks by how many answers a symbol has rather than by accuracy. When unpracticed is false,
	 * symbols with zero answers in the chosen set are skipped; when it is true they are included
	 * with value 0.
	 */
	public String[] getLeastPracticed(int n, int kanaset, boolean unpracticed)
	{
		ArrayList<Sortable> set = new ArrayList<Sortable>();
		for(String key : scores.keySet())
		{
			Stats s = scores.get(key);
			// kanaset 2 combines hiragana and katakana
			if(kanaset == 2)
			{
				Sortable entry = new Sortable();
				entry.kana = key;
				entry.value = s.correct[HIRAGANA]+s.correct[KATAKANA]+s.incorrect[HIRAGANA]+s.incorrect[KATAKANA];
				if(entry.value != 0 || unpracticed)
					set.add(entry);
			}
			else
			{
				Sortable entry = new Sortable();
				entry.kana = key;
				entry.value = s.correct[kanaset]+s.incorrect[kanaset];
				if(entry.value != 0 || unpracticed)
					set.add(entry);
			}
		}
		Collections.sort(set);

		int min = Math.min(n, set.size());
		String[] ret = new String[min];
		for(int i = 0; i < min; i++)
			ret[i] = set.get(i).kana;
		
		return ret;
	}

	public void requestUpdate()
	{
		updateWatchers(null, 0);
	}

	/**
	 * A null key sends null and four zeros to every watcher. Otherwise the symbol's counts for
	 * kanaset go out with the overall totals; an unknown key is logged and no watcher is called.
	 */
	private void updateWatchers(String key, int kanaset)
	{
		if(key == null)
		{
			for(ScoreWatcher w : watchers)
				w.UpdateScores(null, 0, 0, 0, 0);
		}
		else
		{
			Stats s = scores.get(key);
			if(s == null)
				Log.e("Hiragana", "Stats is null for " + key);
			else
			{
				for(ScoreWatcher w : watchers)
					w.UpdateScores(key, s.correct[kanaset], s.incorrect[kanaset],
							total_correct, total_incorrect);
			}
		}
	}

	/**
	 * Zeros every count but keeps the map's entries, so save still finds one per symbol, then
	 * sends the null-key update.
	 */
	public void reset()
	{
		for(Stats s : scores.values())
		{
			s.correct[HIRAGANA]   = 0;
			s.incorrect[HIRAGANA] = 0;
			s.correct[KATAKANA]   = 0;
			s.incorrect[KATAKANA] = 0;
		}
		total_correct = 0;
		total_incorrect = 0;
		updateWatchers(null, 0);
	}

	public void save(Context c)
	{
		// Save the scores
		try
		{
			// MODE_PRIVATE replaces any earlier file of this name, which load(Context) reads back.
			FileOutputStream fos = c.openFileOutput("HiraganaScores.dat", Context.MODE_PRIVATE);
			save(fos);
			fos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void backup(Context c)
	{
		// Back up the scores
		try
		{
			// Uses the same format as the main file under a separate name, read back by
			// loadBackup.
			FileOutputStream fos = c.openFileOutput("HiraganaScores.bak", Context.MODE_PRIVATE);
			save(fos);
			fos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Downloads scores over HTTP and expects a marker byte of 127 before the serialized data. A
	 * short toast appears if the marker differs or any step throws.
	 */
	public void loadWeb(Context c)
	{
		try
		{
			String urlServer = "https://scores.example/backup.dat";
			URL url = new URL(urlServer);
			HttpURLConnection connection =(HttpURLConnection)url.openConnection();
			connection.setDoInput(true);
			connection.setUseCaches(false);

			DataInputStream inputStream = new DataInputStream(connection.getInputStream());

			if( inputStream.readByte() == 127 )
			{
				// load wraps the rest of the stream in its own ObjectInputStream, so an
				// object-stream header must follow the marker byte.
				load(inputStream);
				inputStream.close();
			}
			else
				Toast.makeText(c, "Error communicating with server.", Toast.LENGTH_SHORT).show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(c, "Error communicating with server.", Toast.LENGTH_SHORT).show();
		}
	}

	public void loadBackup(Context c)
	{
		// Load the backed up scores
		try
		{
			FileInputStream fis = c.openFileInput("HiraganaScores.bak");
			load(fis);
			fis.close();
		}
		catch (Exception e)
		{
			// No readable backup: fall back to empty scores
			load((InputStream)null);
		}
	}
	
	private static final int version = 1;
	public void save(OutputStream fos)
	{
		// Writes nothing unless there is exactly one entry per symbol, as load() leaves it; the
		// callers have opened, and so emptied, the file already.
		if(scores.size() != SymbolList.symbols.length)
			Log.e("Hiragana", "Incorrect number of symbols in ScoreKeeper::scores, aborting save()");
		else
		{
			try
			{
				// The stream is left open; each caller closes its own output stream after this
				// returns.
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeInt(version); //version number
				for(String key : scores.keySet())
				{
					Stats s = scores.get(key);
					// Each record holds the name as UTF, then hiragana correct, hiragana
					// incorrect, katakana correct and katakana incorrect, which load reads in the
					// same order.
					oos.writeUTF(key);
					oos.writeInt(s.correct[HIRAGANA]);
					oos.writeInt(s.incorrect[HIRAGANA]);
					oos.writeInt(s.correct[KATAKANA]);
					oos.writeInt(s.incorrect[KATAKANA]);
					oos.flush();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void load(Context c)
	{
		// Read the saved scores
		try
		{
			FileInputStream fis = c.openFileInput("HiraganaScores.dat");
			load(fis);
			fis.close();
		}
		catch (Exception e)
		{
			// No readable scores file (e.g. first start): fall back to empty scores
			load((InputStream)null);
		}
	}
	
	/**
	 * Merges records into scores: each name read replaces its entry, and the totals count only the
	 * records read. On any exception, partial data is discarded and every symbol is set to an
	 * empty Stats. Afterwards any symbol still missing is logged and added empty.
	 */
	public void load(InputStream fis)
	{
		try
		{
			total_correct = 0;
			total_incorrect = 0;
			ObjectInputStream ois = new ObjectInputStream(fis);
			int ver = ois.readInt();
			// Versions 0 and 1 share one record layout. Version 0 also fills the symbols it lacks
			// without logging, while for version 1 the final loop logs each gap.
			switch(ver)
			{
			case 0:
			case 1:
				// Reads records until the stream ends, however the bytes arrive.
				while(true)
				{
					String name;
					try
					{
						name = ois.readUTF();
					}
					catch (EOFException e)
					{
						break;
					}
					int hiraganaCorrect = ois.readInt();
					int hiraganaIncorrect = ois.readInt();
					int katakanaCorrect = ois.readInt();
					int katakanaIncorrect = ois.readInt();
					// A name the symbol list no longer holds is dropped, so save() still finds one
					// entry per symbol.
					if(SymbolList.getSymbol(name) == null)
						continue;
					scores.put(name, new Stats(hiraganaCorrect, hiraganaIncorrect,
											   katakanaCorrect, katakanaIncorrect));
					// Totals restart from zero above, so they are the sums of what is loaded.
					total_correct += hiraganaCorrect + katakanaCorrect;
					total_incorrect += hiraganaIncorrect + katakanaIncorrect;
				}
				if(ver == 0)
				{
					for(Symbol s : SymbolList.symbols)
						if(!scores.containsKey(s.name))
							scores.put(s.name, new Stats());
				}
				break;
			// An unknown version reads no records, so the totals stay at zero and every symbol
			// starts empty.
			default:
				Log.e("Hiragana", "Error: Unknown scores file version: " + ver);
				for(Symbol s : SymbolList.symbols)
					scores.put(s.name, new Stats());
				break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Records read before the failure were already added to the totals, so they are
			// cleared again here.
			total_correct = 0;
			total_incorrect = 0;
			for(Symbol s : SymbolList.symbols)
				scores.put(s.name, new Stats());
		}


		// Ensures one entry per symbol whichever branch ran, which save checks before writing.
		for(Symbol s : SymbolList.symbols)
		{
			if(!scores.containsKey(s.name))
			{
				Log.e("Hiragana", "Scores file didn't contain " + s.name);
				scores.put(s.name, new Stats());
			}
		}
	}
}
