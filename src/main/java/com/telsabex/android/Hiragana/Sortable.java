/*
 * Pairs a kana name with a value, ordered ascending by value.
 */
package com.telsabex.android.Hiragana;

class Sortable implements Comparable<Sortable>
{	String kana;
	double value;
@Override
public int compareTo(Sortable another)
{	return (value==another.value?0:(value<another.value?-1:1));
}
}
