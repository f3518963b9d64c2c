package com.telrelor.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Draws random ints in [min, max), each at most once until reset().
 */
public class RandomUniqueNumber {

	private final Random random = new Random();
	private final int min;
	private final int max;
	private final List<Integer> left = new ArrayList<Integer>();

	public RandomUniqueNumber(int min, int max) {
		this.min = min;
		this.max = max;
		reset();
	}

	public void reset() {
		left.clear();
		for (int i = min; i < max; i++) {
			left.add(i);
		}
	}

	public int getUniqueNumber() {
		return left.remove(random.nextInt(left.size()));
	}
}
