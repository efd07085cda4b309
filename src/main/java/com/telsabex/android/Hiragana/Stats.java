package com.telsabex.android.Hiragana;

class Stats
{
	/**
	 * Slot 0 is hiragana and slot 1 katakana, as ScoresView reads them.
	 */
	int[] correct  =new int[2];
	int[] incorrect=new int[2];
	Stats(){}
	Stats(int correct0, int incorrect0, int correct1, int incorrect1)
	{
		correct[0]=correct0;
		incorrect[0]=incorrect0;
		correct[1]=correct1;
		incorrect[1]=incorrect1;	
	}
}
