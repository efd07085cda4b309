/*
 * Main activity: a ViewSwitcher flips between the card page and the scores page, driven by the
 * options menu and the back key. onCreate creates a ScoreKeeper before inflating the layout and
 * initializing both views, onResume refreshes the cards from preferences, and onStop saves scores.
 * One dialog listener serves both the reset confirmation and the practice-set picker.
 */
package com.telsabex.android.Hiragana;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ViewSwitcher;

public class Hiragana extends Activity implements DialogInterface.OnClickListener {
	public static final String TAG = "Hiragana Cards";
	private boolean DEVMODE=false;
	/**
	 * These ids double as menu positions, since menu.getItem(index) is called with them, so the
	 * add order must match them.
	 */
	private static final int //MENU IDS
		SEESCORES=0,
		RSTSCORES=1,
		CARDSETS=2,
		OPTIONS=3,
		BACKUP=4,
		LDBACKUP=5;
	
	ViewSwitcher switcher;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean handled = false;
	    if (keyCode == KeyEvent.KEYCODE_BACK
	            && event.getAction() == KeyEvent.ACTION_DOWN
	            && event.getRepeatCount() == 0) {
	    	// Back on the scores page flips to the cards instead of leaving; any other case gets
	    	// default handling.
	    	int currentView=switcher.getCurrentView().getId();
	    	if (currentView==R.id.ScoresScrollView){
	    		switcher.showNext();
	    		// Rebuilds the menu so its titles and visibility follow the page shown.
	    		this.invalidateOptionsMenu();
	    		handled=true;
	    	}
	    }
	   
	    return handled ? handled : super.onKeyDown(keyCode, event);
	}
    @Override
    protected void onStop(){
    	super.onStop();
    	ScoreKeeper.defaultScoreKeeper.save(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID); 
        // DEVMODE is on when the device id is null or equals one fixed value, and it adds the
        // Backup and Restore items.
        if (android_id==null||android_id.equals("200141fd0a2f915e")){
        	DEVMODE=true;
        	Log.v("Hiragana","DEVMODE is enabled");
        }
        // Created before the layout is set, ahead of the views' init calls.
        new ScoreKeeper(this);
        setContentView(R.layout.main);
        switcher=(ViewSwitcher)findViewById(R.id.ViewSwitcher1);
        ((CardsView)findViewById(R.id.CardsView)).init();
        ((ScoresView)findViewById(R.id.ScoresView)).init();
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	((CardsView)findViewById(R.id.CardsView)).update();
	}
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	    menu.add(0, SEESCORES, 0, "View Scores");
		menu.add(0, RSTSCORES, 0, "Reset Scores");
		menu.add(0, CARDSETS, 0, "Practice Sets");
		menu.add(0, OPTIONS, 0, "Options");
		menu.getItem(SEESCORES).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.getItem(RSTSCORES).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.getItem(CARDSETS).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.getItem(OPTIONS).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		// Backup and Restore take positions 4 and 5 only in DEVMODE.
		if (DEVMODE){
			menu.add(0, BACKUP, 0, "Backup");
			menu.add(0, LDBACKUP, 0, "Restore");
		}
		
		return true;
	}
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	// Backup and Restore exist only in DEVMODE, hence the guard.
    	if (switcher.getCurrentView().getId()==R.id.ScoresScrollView){
			// The scores page shows Close, Reset and, in DEVMODE, the backup items; the cards page
			// shows View Scores and Practice Sets.
			menu.getItem(SEESCORES).setTitle("Close Scores");
			menu.getItem(RSTSCORES).setVisible(true);
			menu.getItem(CARDSETS).setVisible(false);
			if(DEVMODE){
				menu.getItem(BACKUP).setVisible(true);
				menu.getItem(LDBACKUP).setVisible(true);
			}
		}
		else{
			menu.getItem(SEESCORES).setTitle("View Scores");
			menu.getItem(RSTSCORES).setVisible(false);
			menu.getItem(CARDSETS).setVisible(true);
			if(DEVMODE){
				menu.getItem(BACKUP).setVisible(false);
				menu.getItem(LDBACKUP).setVisible(false);
			}
		}
    	return super.onPrepareOptionsMenu(menu);
    
    
	}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
        case SEESCORES:
            switcher.showNext();
            this.invalidateOptionsMenu();
            handled = true;
            break;
        case RSTSCORES:
        	new AlertDialog.Builder(this)
				.setTitle("Reset Scores")
				.setMessage("Are you sure you want to reset your scores?")
				.setPositiveButton("Yes",this)
				.setNegativeButton("No",null)
				.show();
        	
        	this.invalidateOptionsMenu();
            handled = true;
            break;
        case CARDSETS:
        	new AlertDialog.Builder(this)
        	.setTitle("Change Cards Set")
        	.setSingleChoiceItems(SymbolList.groupIDs,((CardsView)findViewById(R.id.CardsView)).getCurrentSet(),this)
        	.create()
        	.show();
        	
            handled = true;
            break;
        case OPTIONS:
			Intent i = new Intent(getBaseContext(), EditPreferences.class); 
			startActivity(i);
			handled=true;
			break;
        case BACKUP:
        	ScoreKeeper.defaultScoreKeeper.backup(this);
        	handled=true;
        	break;
        case LDBACKUP:
        	ScoreKeeper.defaultScoreKeeper.loadBackup(this);
        	((ScoresView)findViewById(R.id.ScoresView)).UpdateScores(null, 0, 0, 0, 0);
        	handled=true;
        	break;
        	}

        return handled;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// BUTTON_POSITIVE is negative, so it never clashes with a set index from the picker; every
		// other value is taken as the chosen set.
		if (which==DialogInterface.BUTTON_POSITIVE){
			// Redrawing after the reset makes the card and counters reflect the cleared scores.
			ScoreKeeper.defaultScoreKeeper.reset();
	    	((CardsView)findViewById(R.id.CardsView)).update();
		}else{
			((CardsView)findViewById(R.id.CardsView)).setCurrentSet(which);
			dialog.dismiss();
		}
		
	}
	
}
