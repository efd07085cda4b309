/*
 * Describes one kana: its name, hiragana and katakana strings, image resource ids, stroke data for
 * each script, an enabled flag and a display name. Only which can be reassigned, and the shorter
 * constructor uses name as alt_name.
 */
package com.telsabex.android.Hiragana;

public class Symbol
{
	public final String name, h,k,alt_name;
	public final int    imgRsrc_h, imgRsrc_k;
	public final boolean enabled;
	public final int[][] strokes_h, strokes_k;
	public int which;
	Symbol(String name0,String h0,String k0,int imgRsrc0h, int imgRsrc0k, boolean enabled0, int[][]strokes0h, int[][]strokes0k,String alt_name0)    
	{
		name=name0;
		imgRsrc_h=imgRsrc0h;
		imgRsrc_k=imgRsrc0k;
		enabled=enabled0;
		strokes_h=strokes0h;
		strokes_k=strokes0k;
		h=h0;
		k=k0;
		alt_name=alt_name0;
	}
	Symbol(String name0,String h0,String k0,int imgRsrc0h, int imgRsrc0k, boolean enabled0, int[][]strokes0h, int[][]strokes0k)
	{
		this(name0,h0,k0,imgRsrc0h, imgRsrc0k, enabled0, strokes0h, strokes0k,name0);
	}
}
