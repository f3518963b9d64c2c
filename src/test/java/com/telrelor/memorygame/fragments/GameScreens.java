package com.telrelor.memorygame.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrelor.memoryfungamelite.AppTest;
import com.telrelor.memoryfungamelite.R;
import com.telrelor.tools.GameTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers for tests that tap their way into a game and play it. */
public abstract class GameScreens extends AppTest {

	protected SharedPreferences prefs() {
		return menu.getSharedPreferences("MEMORY_GAME", Context.MODE_PRIVATE);
	}

	/** From the main menu: play, a category button, a level tile. */
	protected void openLevel(int categoryButton, int levelTile) {
		tap(R.id.playButton);
		tap(categoryButton);
		tap(levelTile);
	}

	protected List<GameCard> cards() {
		List<GameCard> cards = new ArrayList<>();
		ViewGroup board = (ViewGroup) menu.findViewById(R.id.gameBoard);
		for (int r = 0; r < board.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) board.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				cards.add((GameCard) row.getChildAt(c));
			}
		}
		return cards;
	}

	/** The image the card shows now. */
	protected static int face(GameCard card) {
		return imageOf(((ViewGroup) card.getChildAt(0)).getChildAt(0));
	}

	protected List<GameCard[]> pairs() {
		List<GameCard[]> pairs = new ArrayList<>();
		List<GameCard> cards = cards();
		for (int i = 0; i < cards.size(); i++) {
			for (int j = i + 1; j < cards.size(); j++) {
				if (cards.get(i).getCard().getCardImg() == cards.get(j).getCard().getCardImg()) {
					pairs.add(new GameCard[] { cards.get(i), cards.get(j) });
				}
			}
		}
		return pairs;
	}

	/** A pair with this joker (GameCard.BOMB, CLOCK or STAR), or -1 for a plain pair. */
	protected GameCard[] pair(int joker) {
		for (GameCard[] pair : pairs()) {
			if ((pair[0].isJoker() ? pair[0].getJokerType() : -1) == joker) {
				return pair;
			}
		}
		throw new AssertionError("no such pair");
	}

	/**
	 * Turns both cards of a pair, the way a player taps them, and waits for the match to settle and
	 * the score to count up to its new value.
	 */
	protected static void match(GameCard[] pair) {
		tap(pair[0]);
		idle(200);
		tap(pair[1]);
		idle(3000);
	}

	/** Matches every pair of the board, and of its bonus round, until the score screen shows. */
	protected void playToTheEnd() {
		for (int round = 0; round < 2 && !shown(R.id.scoreFragment); round++) {
			for (GameCard[] pair : pairs()) {
				match(pair);
			}
			idle(4000);
		}
	}

	/** Lets the app run for up to this much real time, as the game timer ticks, until done. */
	protected static void waitUntil(long realMillis, BooleanSupplier done) throws Exception {
		for (long waited = 0; waited < realMillis && !done.getAsBoolean(); waited += 50) {
			Thread.sleep(50);
			idle(50);
		}
	}

	protected String text(int fragmentId, int viewId) {
		return ((TextView) view(fragmentId, viewId)).getText().toString();
	}

	protected GameTimer timer() throws Exception {
		return (GameTimer) field(GameFragment.class, "timerCounter").get(fragment(R.id.gameFragment));
	}
}
