/*
 * Describes one level: its board width and height, a duration, how many bomb, clock and star cards
 * it has, and the star multiplier, optionally linked to a bonus level.
 */
package com.telrelor.memoryfungamelite;

public class LevelInfo {

	int width;
	int height;
	int duration;
	int bombCount = 0;
	int clockCount = 0;
	int starCount = 0;
	/**
	 * Stays 1 when the three-argument constructor is used.
	 */
	int multiplicationOfStar = 1;
	/**
	 * Public and also returned by getBonus; it stays null unless the last constructor sets it.
	 */
	public LevelInfo bonus;
	/**
	 * True only when the constructor taking a bonus level is used, even if the level passed is
	 * null; the other constructors leave it false.
	 */
	boolean bonusCard = false;

	public LevelInfo(int width, int height, int duration) {
		this.width = width;
		this.height = height;
		this.duration = duration;
	}
	
	public LevelInfo(int width,int height, int duration,int bombCount,int clockCount,int starCount,int multiplication){
		this.width = width;
		this.height = height;
		this.duration = duration;
		this.bombCount = bombCount;
		this.clockCount = clockCount;
		this.starCount = starCount;
		this.multiplicationOfStar = multiplication;
		this.bonusCard = false;
	}
	
	public LevelInfo(int width,int height, int duration,int bombCount,int clockCount,int starCount,int multiplication,LevelInfo bonus){
		this.width = width;
		this.height = height;
		this.duration = duration;
		this.bombCount = bombCount;
		this.clockCount = clockCount;
		this.starCount = starCount;
		this.multiplicationOfStar = multiplication;
		this.bonus = bonus;
		this.bonusCard = true;
	}

	protected LevelInfo getBonus() {
		return bonus;
	}
	
	public boolean isBonusCard() {
		return bonusCard;
	}

	public int getBombCount() {
		return bombCount;
	}

	public int getClockCount() {
		return clockCount;
	}

	public int getStarCount() {
		return starCount;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getDuration() {
		return duration;
	}

	public int getMultiplicationOfStar() {
		return multiplicationOfStar;
	}
}
