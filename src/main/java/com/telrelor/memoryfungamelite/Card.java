/*
 * Pairs a closed-card image, a face image and a sound id with a joker value that starts at -1 and
 * goes back to -1 on resetJoker. The decks in App hold shared instances, so a set joker stays
 * until it is reset.
 */
package com.telrelor.memoryfungamelite;

public class Card {

	int sound = 0;
	int joker = -1;
	int emptyCard;
	int cardImg;

	public Card(int emptyCard, int cardImg, int sound) {

		this.emptyCard = emptyCard;
		this.cardImg = cardImg;
		this.sound = sound;
		this.joker = -1;

	}

	public int getJoker() {
		return this.joker;
	}

	public void setJoker(int joker) {
		this.joker = joker;
	}

	public int getEmptyCard() {
		return this.emptyCard;
	}

	public void setEmptyCard(int emptyCard) {
		this.emptyCard = emptyCard;
	}

	public int getCardImg() {
		return this.cardImg;
	}

	public void setCardImg(int cardImg) {
		this.cardImg = cardImg;
	}

	public int getSound() {
		return this.sound;
	}

	public void setSound(int sound) {
		this.sound = sound;
	}

	public void resetJoker() {
		this.joker = -1;

	}

}
