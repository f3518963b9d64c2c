/*
 * Keeps the running statistics of one board and turns them into a score and a star rating.
 * setWidthHeight fixes the card total and clears the counters. increaseOpenedCard and
 * increaseMatchedCard update those counters during play. getScore and getStar then read the counts
 * together with the bomb flag, the bonus and the stored previous score and star.
 */
package com.telrelor.memoryfungamelite;

import android.util.Log;

public class GameStatics {

	private int width;
	private int height;
	/**
	 * Each opened card costs 200 points and each matched card earns 1000 in getScore.
	 */
	private int OPENED_CARD_POINT = 200;
	private int MATCHED_CARD_POINT = 1000;

	/**
	 * Thresholds on getPercentage's result, which is the opens beyond one per card, in percent: up
	 * to 30 gives three stars, up to 65 gives two, and anything above gives one.
	 */
	private int THREE_STARS_PERCENTAGE = 30;
	private int TWO_STARS_PERCENTAGE = 65;

	private int totalCard = 0;
	private int totalOpenedCard = 0;
	private int totalMatchedCard = 0;

	private int BOMB_POINT = 0;

	private int STAR_POINT = 0;

	private int PREVIOUS_GAME_SCORE = 0;
	private int PREVIOUS_GAME_STAR = -1;

	private int BONUS_POINT = 0;

	private boolean bomb = false;

	public void setBomb() {
		bomb = true;
	}

	public boolean isBomb() {
		return bomb;
	}

	public void setPREVIOUS_GAME_STAR(int pREVIOUS_GAME_STAR) {
		PREVIOUS_GAME_STAR = pREVIOUS_GAME_STAR;
	}

	public GameStatics() {

	}

	protected int getBOMB_POINT() {
		return BOMB_POINT;
	}

	protected void setBOMB_POINT(int bOMB_POINT) {
		BOMB_POINT = bOMB_POINT;
	}

	protected int getSTAR_POINT() {
		return STAR_POINT;
	}

	protected void setSTAR_POINT(int sTAR_POINT) {
		STAR_POINT = sTAR_POINT;
	}

	protected int getTotalOpenedCard() {
		return totalOpenedCard;
	}

	public GameStatics(int width, int height) {
		setWidthHeight(width, height);
	}
	
	public int getTotalMatchedCard() {
		return totalMatchedCard;
	}
	
	public void increaseOpenedCard(){
		totalOpenedCard++;
	}
	
	public void increaseMatchedCard(){
		// Adds two because a match covers a pair, so the count is in cards and compares directly
		// with totalCard.
		totalMatchedCard+=2;
	}

	public void setPREVIOUS_GAME_SCORE(int pREVIOUS_GAME_SCORE) {
		PREVIOUS_GAME_SCORE = pREVIOUS_GAME_SCORE;
	}

	public int getPREVIOUS_GAME_SCORE() {
		return PREVIOUS_GAME_SCORE;
	}

	/**
	 * -1 marks that no previous star is stored. BOMB_POINT and STAR_POINT are kept; the star
	 * bonus belongs to one board.
	 */
	public void reset() {
		totalOpenedCard = 0;
		totalMatchedCard = 0;
		PREVIOUS_GAME_SCORE = 0;
		PREVIOUS_GAME_STAR = -1;
		BONUS_POINT = 0;
		bomb = false;

	}

	public int getPREVIOUS_GAME_STAR() {
		return PREVIOUS_GAME_STAR;
	}

	public void setWidthHeight(int w, int h) {
		this.width = w;
		this.height = h;
		// A 4 by 4 board gives 16 cards; reset then clears the counters left from an earlier
		// board.
		totalCard = (width * height);
		reset();
	}

	public void setBonusPoint(int mult) {
		// Multiplies the current getScore, which already includes the previous score, any bomb
		// halving and any earlier bonus; with getScore at 2800 and mult 2 the bonus becomes 5600,
		// and later getScore calls add it in.
		this.BONUS_POINT = getScore() * mult;
	}

	/**
	 * Each open costs 200 and each matched card earns 1000, plus BOMB_POINT and the star bonus
	 * that setBonusPoint gives. For example, 6 opens
	 * and 4 matched cards give 4000 - 1200 = 2800. A total of zero or less adds nothing to the
	 * previous score, and halving rounds down.
	 */
	public int getScore() {
		int minusPoint = (OPENED_CARD_POINT * totalOpenedCard);
		int addPoint = (MATCHED_CARD_POINT * totalMatchedCard);
		int score = addPoint - minusPoint;
		score += BOMB_POINT + BONUS_POINT;

		// a hit bomb halves the accumulated score
		if (score <= 0) {
			if (bomb) {
				if (PREVIOUS_GAME_SCORE > 0) {
					return PREVIOUS_GAME_SCORE / 2;
				} else {
					return PREVIOUS_GAME_SCORE;
				}
			}
			return PREVIOUS_GAME_SCORE;
		}

		if (bomb) {
			// With a previous score of 1000 and a score of 2800, a hit bomb returns 1900.
			return (PREVIOUS_GAME_SCORE + score) / 2;
		}

		return PREVIOUS_GAME_SCORE + score;
	}

	private int getPercentage(int total, int result) {
		// Integer percentage of opens above one per card: 16 cards and 20 opens give 2000 / 16 =
		// 125, minus 100 is 25, which earns three stars.
		return (result * 100 / total) - 100;
	}

	public int getStar() {
		int result = 0;
		if (isGameFinished()) {

			result = getPercentage(totalCard, getTotalOpenedCard());

			Log.i("RESULT", "totalCard" + totalCard);
			Log.i("RESULT", "openedCard" + getTotalOpenedCard());
			Log.i("RESULT", "result" + result);

			// A stored previous star takes priority, though the percentage is still worked out and
			// logged first.
			if (PREVIOUS_GAME_STAR != -1) {
				return PREVIOUS_GAME_STAR;
			} else {

				if (result <= THREE_STARS_PERCENTAGE) {
					return 3;
				} else if (result <= TWO_STARS_PERCENTAGE) {
					return 2;
				} else {
					return 1;
				}
			}
		} else {
			// No stars are given until every card is matched.
			return 0;
		}

	}

	public int getTotalCard() {
		return totalCard;
	}

	public boolean isGameFinished() {
		return totalMatchedCard >= totalCard;
	}

}
