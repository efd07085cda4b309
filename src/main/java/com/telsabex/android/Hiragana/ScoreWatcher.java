package com.telsabex.android.Hiragana;

/**
 * Implemented by views that show scores; registered through ScoreKeeper.addWatcher.
 */
public interface ScoreWatcher {
	/*
	 * Sent when a new question has been asked/answered:
	 * 		'kana' = the current symbol being practiced
	 * 		'correct' = Number of times this kana has been answered correctly
	 * 		'incorrect' = Number of times this kana has been answered incorrectly
	 * 		'total' = Total number of questions answered correctly
	 * 		'totalincorrect' = Total number of questions answered incorrectly
	 */
	void UpdateScores(String kana, int correct, int incorrect, int total, int totalincorrect);
}
