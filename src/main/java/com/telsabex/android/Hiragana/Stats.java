/*
 * Holds correct and incorrect counts, with each array indexed by ScoreKeeper.HIRAGANA or
 * ScoreKeeper.KATAKANA.
 */
package com.telsabex.android.Hiragana;

class Stats
{
	int[] correct  =new int[2];
	int[] incorrect=new int[2];
	Stats(){}
	Stats(int correct0, int incorrect0, int correct1, int incorrect1)
	{
		correct[ScoreKeeper.HIRAGANA]=correct0;
		incorrect[ScoreKeeper.HIRAGANA]=incorrect0;
		correct[ScoreKeeper.KATAKANA]=correct1;
		incorrect[ScoreKeeper.KATAKANA]=incorrect1;	
	}
}
