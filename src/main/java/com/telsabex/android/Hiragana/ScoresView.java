/*
 * Draws a table of per-kana scores, one row per entry in SymbolList.symbols, with hiragana and
 * katakana correct and incorrect counts and a coloured percentage cell. The table is painted once
 * into an offscreen bitmap, and each onDraw copies that bitmap to the screen. UpdateScores
 * discards the bitmap and invalidates the view, so the next draw rebuilds it from
 * ScoreKeeper.defaultScoreKeeper. init must be called separately after construction, because no
 * constructor calls it and it is what registers the view as a score watcher.
 */
package com.telsabex.android.Hiragana;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

public class ScoresView extends View implements ScoreWatcher
{
	/*
	 * Class to display the user's scores in a readable fashion
	 */
	Bitmap buffer;
	Paint paint=new Paint();
	
	public ScoresView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public ScoresView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ScoresView(Context context)
	{
		super(context);
	}

	/**
	 * Sets the white background and anti-aliasing, and subscribes to score changes; without this
	 * call, updates never clear the cached table.
	 */
	public void init()
	{
		setBackgroundColor(Color.WHITE);
		paint.setAntiAlias(true);
		ScoreKeeper.defaultScoreKeeper.addWatcher(this);
	}
	
	@Override
	protected void onDraw(Canvas screen)
	{
		super.onDraw(screen);
		// The table is rebuilt only when buffer is null, which happens on the first draw and after
		// each score update.
		if(buffer==null)
		{
			ScoreKeeper scores=ScoreKeeper.defaultScoreKeeper;
			// The fixed size caps the rows: rows start at baseline 55 and step 15 pixels, so rows
			// below 1650 are cut off.
			buffer=Bitmap.createBitmap(600,1650, Bitmap.Config.RGB_565);
			buffer.eraseColor(Color.WHITE);
			Canvas canvas=new Canvas(buffer);			
			paint.setColor(Color.rgb(195, 207, 255));
			canvas.drawRect(0, 0, 40, 1650, paint);
		
			paint.setColor(Color.BLACK);
			canvas.drawLine(0, 40, 1650, 40, paint);
			canvas.drawLine(40, 0, 40, 1650, paint);
			canvas.drawLine(140, 0, 140, 1650, paint);
			canvas.drawLine(240, 0, 240, 1650, paint);
			paint.setFakeBoldText(true);
			canvas.drawText("Kana", 5, 35, paint);
			canvas.drawText("Hiragana", 60, 15, paint);
			canvas.drawText("✔      ✘       %", 48, 35, paint);
			canvas.drawText("Katakana", 160, 15, paint);
			canvas.drawText("✔      ✘       %", 148, 35, paint);
			paint.setFakeBoldText(false);
			// Row baselines start below the header rule at y=40.
			int ypos=55;
			// Row numbers after which a separator line is drawn
			int[]lineIndices={5, 10, 15, 20, 25, 30, 35, 38, 43, 45,46,  51, 56, 61, 66, 71, 78, 85, 92, 96, 100, 104 };
			// The count starts at 1 so that it matches the row numbers listed in lineIndices.
			int index=1;
			for(Symbol kana: SymbolList.symbols)
			{
				Stats s=scores.getStats(kana.name);		
				
				canvas.drawText(kana.alt_name, 5, ypos, paint);
				canvas.drawText(Integer.toString(s.correct[ScoreKeeper.HIRAGANA]), 50, ypos, paint);
				canvas.drawText(Integer.toString(s.incorrect[ScoreKeeper.HIRAGANA]), 80, ypos, paint);
	
				// With no attempts there is no percentage, which avoids dividing by zero, and the
				// cell is shaded light grey instead.
				if((s.correct[ScoreKeeper.HIRAGANA]+s.incorrect[ScoreKeeper.HIRAGANA])!=0)
				{
					// Integer division truncates: 5 correct and 2 incorrect give 500/7 = 71, which
					// is yellow. Below 60 is red and 85 or more is green.
					int percent = s.correct[ScoreKeeper.HIRAGANA] * 100/(s.correct[ScoreKeeper.HIRAGANA]+s.incorrect[ScoreKeeper.HIRAGANA]);
					if (percent<60)  paint.setColor(Color.RED);
					else if (percent<85)  paint.setColor(Color.YELLOW);
					else  paint.setColor(Color.GREEN);
					canvas.drawRect(103,ypos-12,128,ypos+2,paint);
					// The paint is shared, so the colour is reset to black before the text and the
					// next row are drawn.
					paint.setColor(Color.BLACK);
					canvas.drawText(""+percent, 105, ypos, paint);
				}
				else {
					paint.setColor(Color.LTGRAY);
					canvas.drawRect(103,ypos-12,128,ypos+2,paint);
					paint.setColor(Color.BLACK);					
				}
				canvas.drawText(Integer.toString(s.correct[ScoreKeeper.KATAKANA]), 150, ypos, paint);
				canvas.drawText(Integer.toString(s.incorrect[ScoreKeeper.KATAKANA]), 180, ypos, paint);
				if((s.correct[ScoreKeeper.KATAKANA]+s.incorrect[ScoreKeeper.KATAKANA])!=0)
				{
					int percent=s.correct[ScoreKeeper.KATAKANA]*100/(s.correct[ScoreKeeper.KATAKANA]+s.incorrect[ScoreKeeper.KATAKANA]);
					if (percent<60)  paint.setColor(Color.RED);
					else if (percent<85)  paint.setColor(Color.YELLOW);
					else  paint.setColor(Color.GREEN);
					canvas.drawRect(203,ypos-12,228,ypos+2,paint);
					paint.setColor(Color.BLACK);
					canvas.drawText(""+percent, 205, ypos, paint);
				}
				else {
					paint.setColor(Color.LTGRAY);
					canvas.drawRect(203,ypos-12,228,ypos+2,paint);
					paint.setColor(Color.BLACK);					
				}
				// binarySearch needs lineIndices in ascending order, as it is, to find the row
				// numbers correctly.
				if(Arrays.binarySearch(lineIndices,index)>=0)
				{
					paint.setColor(Color.GRAY);
					canvas.drawLine(0, ypos+2, 500, ypos+2, paint);
					paint.setColor(Color.BLACK);
				}
				ypos+=15;
				index++;
			}
		}
		screen.drawBitmap(buffer, 0, 0, paint);
	}
	
	@Override
    public void UpdateScores(String kana,int currentCorrect, int currentIncorrect, int overallCorrect, int overallIncorrect)
	{
		// The arguments are ignored: any score change rebuilds the whole table on the next draw.
		buffer=null;
		invalidate();
	}
}
