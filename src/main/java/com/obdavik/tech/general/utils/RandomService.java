/*
 * Shared random helpers for bounded integers, in-place shuffling and session id strings.
 */
package com.obdavik.tech.general.utils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Random;

public class RandomService
{
	private static Random s_random = new Random();
	private static SecureRandom s_secureRandom = new SecureRandom();

	public static int rand(int min, int max)
	{
		// Both ends are inclusive: rand(3, 5) adds 0 to 2 to 3.
		return min + s_random.nextInt(max - min + 1);
	}

	public static <T> void shuffle(T[] array)
	{
		// Fisher-Yates in place: each element swaps with one at or before its index.
		for (int i = array.length - 1; i > 0; i--)
		{
			int j = s_random.nextInt(i + 1);
			T tmp = array[i];
			array[i] = array[j];
			array[j] = tmp;
		}
	}

	public static String nextSessionId()
	{
		// 130 secure random bits in base 32, at most 26 characters.
		return new BigInteger(130, s_secureRandom).toString(32);
	}
}
