/*
 * Runs a flash-card quiz: it shows one kana image with four answer buttons holding romanized
 * names, records each tap through ScoreKeeper, and shows current and overall tallies. update()
 * reloads preferences and the enabled symbols and then draws a card, so it must run before any
 * question is asked, because prefs is first assigned there. init() sets up the paints, the score
 * keeper and the button listeners. A correct tap calls switchImage() for the next card, and as a
 * registered ScoreWatcher the view receives counts in UpdateScores.
 */
package com.telsabex.android.Hiragana;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class CardsView extends LinearLayout implements ScoreWatcher {
	/**
	 * Layout ids of the answer buttons. Their count of four sets how many distinct names
	 * switchImage needs for the full shuffled quiz.
	 */
	private int [] buttons={R.id.Button01,R.id.Button02,R.id.Button03,R.id.Button04};
	private String mode="Hiragana";
	/**
	 * Set of the card on screen, passed with each mark so the answer is scored against the right
	 * set.
	 */
	private int kanaset=ScoreKeeper.HIRAGANA;
	private int currentSet=0;
	private SharedPreferences prefs;
	private Paint kanastrokes = new Paint();
	private Paint kanatext = new Paint();
	/**
	 * Symbol currently asked. Each tap compares button text against it, and switchImage uses it to
	 * avoid showing the same card twice in a row.
	 */
	private Symbol last;
	/**
	 * Candidates for the next card. update() refills it from the enabled symbols, and switchImage
	 * replaces it for practice sets 1 and 2.
	 */
	ArrayList<Symbol> kanaList=new ArrayList<Symbol>(SymbolList.symbols.length);
public CardsView(Context context) {
		super(context);
	}
public CardsView(Context context, AttributeSet attrs) {
	super(context, attrs);
}

/**
 * Reads the stored set from preferences rather than the currentSet field.
 */
public int getCurrentSet(){
	return prefs.getInt("PracticeSet", 0);
}
public void setCurrentSet(int s){
	currentSet=s;
	// Stored before update() because switchImage reads the set back from preferences.
	prefs.edit().putInt("PracticeSet", s).commit();
	this.update();
}
public void update(){
	// prefs is acquired here, and every other method that reads prefs depends on this having run.
	prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
	kanaList.clear();
	SymbolList.getEnabledSymbols(kanaList,prefs);
	mode=prefs.getString("Kana System", "Hiragana");
	// Large Font gives 35dip bold text; otherwise the text is 20dip with a normal typeface.
	if (prefs.getBoolean("Large Font",false)){
		for (int i=0;i<buttons.length;i++){
			Button b=(Button) findViewById(buttons[i]);
			b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35f);
			b.setTypeface(b.getTypeface(), Typeface.BOLD);
		}
	}else{
		for (int i=0;i<buttons.length;i++){
			Button b=(Button) findViewById(buttons[i]);
			b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
			b.setTypeface(Typeface.create(b.getTypeface(),Typeface.NORMAL));
		}
	}
	// Draws a fresh card under the new settings.
	switchImage();
}
ScoreKeeper scores;
public void init(){
	kanastrokes.setTextSize(20);
	kanastrokes.setColor(Color.GRAY);
	kanastrokes.setStyle(Paint.Style.STROKE);
	kanastrokes.setAntiAlias(true);
	kanastrokes.setStrokeWidth(1);
	// Text size for non-Kaisho styles; paintKana sizes the glyph bitmap from this paint's metrics.
	kanatext.setTextSize(400);//unusually high value
	kanatext.setColor(Color.BLACK);
	kanatext.setStyle(Paint.Style.FILL);
	kanatext.setAntiAlias(true);
	kanatext.setStrokeWidth(5);
	kanatext.setSubpixelText(true);
	// Reuses the shared keeper if one exists, otherwise creates one.
	scores=ScoreKeeper.defaultScoreKeeper;
	if (scores==null){
		scores=new ScoreKeeper(getContext());
	}
	scores.addWatcher(this);
	
	this.setBackgroundColor(Color.WHITE);
	for (int i=0;i<buttons.length;i++){
		Button b=(Button) findViewById(buttons[i]);
		b.setWidth(90);
		b.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v) 
            {
                // A correct answer turns green and advances. A wrong one turns red and is disabled
                // so it can't be picked again, while the same card stays up.
                Button b=(Button) findViewById(v.getId());
                if (b.getText().equals(last.alt_name)){
                	scores.mark(last.name, true,kanaset);
                	b.setTextColor(Color.rgb(0, 150, 0));
                	switchImage();
                }else{
                	scores.mark(last.name,false,kanaset);
                	b.setEnabled(false);
                	b.setTextColor(Color.rgb(150, 0, 0));
                	
                }
            }
        });
	}
}
private void switchImage(){
	ImageView iv=(ImageView)findViewById(R.id.ImageView01);
	// Set 0 keeps the enabled symbols loaded by update(). Set 1 takes the 7 least practiced and
	// set 2 the 7 worst scored, for the current kana system, with 2 passed in "Both" mode.
	int group=prefs.getInt("PracticeSet",0);
	switch(group){
	case(1):{
		String[] arr;	
		kanaList.clear();
		arr=scores.getLeastPracticed(7,mode.equals("Hiragana")?ScoreKeeper.HIRAGANA:mode.equals("Katakana")?ScoreKeeper.KATAKANA:2, prefs.getBoolean("Unpracticed",false));
		
		for (String s : arr) {
			
			kanaList.add(SymbolList.getSymbol(s));
		}
		
	}break;
	case(2):{
		kanaList.clear();
		String[] arr=scores.getWorst(7,mode.equals("Hiragana")?ScoreKeeper.HIRAGANA:mode.equals("Katakana")?ScoreKeeper.KATAKANA:2);
		for (String s : arr) {
			
			kanaList.add(SymbolList.getSymbol(s));
		
	}}break;
	}
	
	// Distinct answer names. Symbols sharing an alt_name count once, so no two buttons show the
	// same text.
	ArrayList<String> unique_names=new ArrayList<String>();
	for (Symbol s : kanaList){
		if (!unique_names.contains(s.alt_name)){
			unique_names.add(s.alt_name);
		}
	}
	iv.setVisibility(View.VISIBLE);
	
	// With more than four names: one correct button at a random position plus three random
	// distractors. For example, with 7 names, last is picked and its name dropped, leaving 6, and
	// the three other buttons take names from the front of the shuffled list.
	if (unique_names.size()>buttons.length){
		Collections.reverse(kanaList);
		Collections.shuffle(kanaList);
		Collections.shuffle(unique_names);
		int correctButton=(int) (Math.random()*buttons.length);
		int rnd=(int) (Math.random()*kanaList.size());
		// Redraws until the card differs from the previous one; more than four distinct names
		// imply at least two symbols, so the loop ends.
		while(last!=null && kanaList.get(rnd).name.equals(last.name)){
			rnd=(int) (Math.random()*kanaList.size());
		}
		last=kanaList.get(rnd);
		unique_names.remove(last.alt_name);
		// In "Both" mode the symbol's which field picks the set (1 hiragana, 2 katakana); any
		// other value picks one at random.
		if (mode.equals("Hiragana") ||(mode.equals("Both")&&last.which==1)){
			paintKana(iv,last.imgRsrc_h,last.strokes_h,last.h);
			kanaset=ScoreKeeper.HIRAGANA;
		}else if(mode.equals("Katakana") ||(mode.equals("Both")&&last.which==2)){
			paintKana(iv,last.imgRsrc_k,last.strokes_k,last.k);
			kanaset=ScoreKeeper.KATAKANA;
		}else{
			if (Math.random()<.5){
				paintKana(iv,last.imgRsrc_h,last.strokes_h,last.h);
				kanaset=ScoreKeeper.HIRAGANA;
			}
			else{
				paintKana(iv,last.imgRsrc_k,last.strokes_k,last.k);
				kanaset=ScoreKeeper.KATAKANA;
			}
		}
		
		for(int i=0;i<buttons.length;i++){
			Button b=(Button) findViewById(buttons[i]);
			if (i!=correctButton){
        		
					b.setText(unique_names.remove(0));
        		
        	}else{
        		b.setText(last.alt_name);
        	}
			b.setEnabled(true);
			b.setTextColor(Color.BLACK);
		}
		scores.requestUpdate(last.name,kanaset);
		
	}else if (unique_names.size()>0){
		Collections.reverse(kanaList);
		Collections.shuffle(kanaList);
		Collections.sort(unique_names);
		int rnd=(int) (Math.random()*kanaList.size());
		// The size check stops the loop from spinning forever when only one symbol is available.
		while(last!=null && kanaList.size()>1 && kanaList.get(rnd).name.equals(last.name)){
			rnd=(int) (Math.random()*kanaList.size());
		}
		last=kanaList.get(rnd);
		if (mode.equals("Hiragana") ||(mode.equals("Both")&&last.which==1)){
			paintKana(iv,last.imgRsrc_h,last.strokes_h,last.h);
			kanaset=ScoreKeeper.HIRAGANA;
		}else if(mode.equals("Katakana") ||(mode.equals("Both")&&last.which==2)){
			paintKana(iv,last.imgRsrc_k,last.strokes_k,last.k);
			kanaset=ScoreKeeper.KATAKANA;
		}else{
			if (Math.random()<.5){
				paintKana(iv,last.imgRsrc_h,last.strokes_h,last.h);
				kanaset=ScoreKeeper.HIRAGANA;
			}
			else{
				paintKana(iv,last.imgRsrc_k,last.strokes_k,last.k);
				kanaset=ScoreKeeper.KATAKANA;
			}
		}
		
		
		for (int i=0;i<unique_names.size();i++){
			Button b=(Button) findViewById(buttons[i]);
			b.setText(unique_names.get(i));
			b.setEnabled(true);
			b.setTextColor(Color.BLACK);
		}
		for (int i=unique_names.size();i<buttons.length;i++){
			Button b=(Button) findViewById(buttons[i]);
			b.setText("");
			b.setEnabled(false);
		}
		scores.requestUpdate(last.name,kanaset);
	}else{
		for(int i=0;i<buttons.length;i++){
			Button b=(Button) findViewById(buttons[i]);
			b.setText("");
			b.setEnabled(false);
			
		}
		iv.setVisibility(View.INVISIBLE);
		scores.requestUpdate();
	}
}
private void paintKana(ImageView iv,int resource,int[][] strokes,String character){
	// Kaisho style draws the bundled image, optionally numbering each stroke with a circled number
	// at its coordinates. Other styles render the character with kanatext into a bitmap fitted to
	// its width and to its ascent-to-descent height.
	boolean doStrokes=prefs.getBoolean("Strokes", false);
	String style=prefs.getString("Writing Style", "Kaisho");
	final BitmapFactory.Options opts = new BitmapFactory.Options();
	opts.inScaled = false;
	Bitmap mb;
	if (style.equals("Kaisho")){
		final Bitmap b = BitmapFactory.decodeResource(getResources(), resource,opts);
		// Drawing the stroke numbers needs a mutable bitmap, hence the ARGB_8888 copy.
		mb = b.copy( Bitmap.Config.ARGB_8888 , true);
		if(doStrokes){
			Canvas c = new Canvas(mb);
			// Stops at the first empty stroke entry, so an empty array ends the list.
			for (int i=0;i<strokes.length&&strokes[i].length>0;i++) {
		   		int[] p=strokes[i];
		   		c.drawText((i+1)+"", p[0], p[1], kanastrokes);
		   		c.drawCircle(p[0]+6,p[1]-6, 12, kanastrokes);
			}
		}
	}else{
		float width=kanatext.measureText(character);
		int ascent=kanatext.getFontMetricsInt().ascent;
		int descent=kanatext.getFontMetricsInt().descent;
		int height=Math.abs(ascent)+Math.abs(descent);
		
		mb=Bitmap.createBitmap((int)width+1, height, Bitmap.Config.ARGB_8888);
		mb.eraseColor(Color.WHITE);
		Canvas c=new Canvas(mb);
		// Setting the baseline at height minus descent puts the top of the ascent at row 0.
		c.drawText(character, 0, height-descent, kanatext);
	}
	iv.setImageBitmap(mb);
}
@Override
public void UpdateScores(String kana,int currentCorrect,int currentIncorrect, int overallCorrect, int overallIncorrect) {
	// Current counters refresh only for the shown card or when kana is null; overall counters
	// always refresh. Ratios use integer division: 2 right and 1 wrong gives 200/3 = 66%.
	if (kana==null||kana.equals(last.name)){
		TextView cc=(TextView)findViewById(R.id.current_correct);
		TextView ci=(TextView)findViewById(R.id.current_incorrect);
		TextView cr=(TextView)findViewById(R.id.current_ratio);
		cc.setText("\u2714: "+currentCorrect);
		ci.setText("\u2718: "+currentIncorrect);
		if (currentCorrect+currentIncorrect==0){
			cr.setText("   "+"N/A");
		}else{
			cr.setText("   "+currentCorrect*100/(currentCorrect+currentIncorrect)+"%");
		}
	}
	
	TextView oc=(TextView)findViewById(R.id.overall_correct);
	TextView oi=(TextView)findViewById(R.id.overall_incorrect);
	TextView or=(TextView)findViewById(R.id.overall_ratio);
	oc.setText("\u2714: "+overallCorrect);
	oi.setText("\u2718: "+overallIncorrect);
	if (overallCorrect+overallIncorrect==0){
		or.setText("   " +"N/A");
	}else{
		or.setText("   " + overallCorrect*100/(overallCorrect+overallIncorrect)+"%");
	}
	
}
}
