/*
 * Provides time helpers that work on "HH:mm" strings and Date values. They add minutes with
 * wrap-around past midnight, compare two times of day, format a duration as minutes and seconds,
 * and block the calling thread for a given number of seconds. All formatting goes through the
 * private formatTime, which pads each field to two digits.
 */
package com.obdavik.tech.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CTimeService {
	
	public void wait(double seconds) {

		try {
			// Fractions below one millisecond are dropped. For example, 1.2345 seconds sleeps 1234
			// ms. Any exception, including an interrupt, is swallowed.
			int mSeconds = (int) Math.floor(seconds*1000);
			Thread.sleep(mSeconds);
		} catch (Exception e) {
			
		}
	}
	public String formatTime(Date time) {
		
		int hours = time.getHours();
		int minutes = time.getMinutes();
		return formatTime(hours, minutes);
	}
	
	public String addMinutes (String time, int minutesToAdd) {
		
		String res ="";
		// A parser built on each call, so instances are not shared between threads.
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		Date currentTime;
		
		try {
			currentTime = df.parse(time);
			int hours = currentTime.getHours();
			int minutes = currentTime.getMinutes();
			
			// Wraps past midnight. Example: "23:50" + 30 is 1460 min, 24 h 20 min, giving "00:20";
			// and "00:10" - 20 is -10 min, giving "23:50".
			int overallMinutes  = hours * 60 + minutes + minutesToAdd;
			hours = Math.floorDiv(overallMinutes, 60);
			minutes = overallMinutes - hours * 60;
			
			hours = Math.floorMod(hours, 24);
			
			res = formatTime(hours, minutes);
		} catch (ParseException e) {
			System.out.println("Got an exception " + e.toString() + " while trying to parse a time string; return 00:00!");
			res = "00:00";
		}
		return res;
	}

	/**
	 * Both strings parse to the same base day, so the comparison is by time of day only.
	 * Unparseable input gives false.
	 */
	boolean isAAfterB(String timeA, String timeB) {
		boolean res;
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		
		try {
			Date time1 = df.parse(timeA);
			Date time2 = df.parse(timeB);
			res = time1.after(time2);
			
		} catch (ParseException e) {
			System.out.println("Got an exception " + e.toString() + " while trying to parse a time string; return false from isAAfterB!");
			res =false;
		}
		
		return res;
	}
	
	boolean isABeforeB(String timeA, String timeB) {
		boolean res;
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		
		try {
			Date time1 = df.parse(timeA);
			Date time2 = df.parse(timeB);
			res = time1.before(time2);
			
		} catch (ParseException e) {
			System.out.println("Got an exception " + e.toString() + " while trying to parse a time string; return false from isABeforeB!");
			res =false;
		}
		
		return res;
	}	
	
	boolean areEqual(String timeA, String timeB) {
		boolean res;
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		
		try {
			Date time1 = df.parse(timeA);
			Date time2 = df.parse(timeB);
			res = time1.equals(time2);
			
		} catch (ParseException e) {
			System.out.println("Got an exception " + e.toString() + " while trying to parse a time string; return false from areEqual!");
			res =false;
		}
		
		return res;
	}
	
	/**
	 * Hours are discarded. For example, 125500 ms gives 125 s, which is "02:05", and 3725000 ms
	 * gives 62 minutes, which wraps to 2, so also "02:05".
	 */
	public String formatTimeInMinutesSeconds(float timeInMilliSeconds) {
		
		int seconds = (int) (timeInMilliSeconds / 1000);
		int minutes = (seconds / 60) % 60;
		seconds = seconds  % 60;
		return formatTime(minutes, seconds);
	}
	
	/**
	 * Only values below 10 are padded, so 5 becomes "05" and 123 stays "123".
	 */
	private String formatTime(int hours, int minutes) {
		
		String res ="";
		if (hours < 10) res = res + "0";
		res += hours + ":";	
		if (minutes < 10) res = res + "0";
		res += minutes;
		return res;
	}
}
