/*
 * Static facade that forwards game events, level progress and purchase data to static methods
 * under com.umeng.a, passing the context stored by init.
 */
package com.teltano.sugar;

import android.content.Context;

import java.util.HashMap;

public class Stats {
	
	/**
	 * Holds the GameActivity passed from its onCreate, not an application context; calls made
	 * before init pass null.
	 */
	private static Context appContext;
	
	static void init(Context context) {
		appContext = context;
	}
	
	public static void onEvent(String event) {
		com.umeng.a.b_2.a(appContext, event);
	}
	
	public static void onEvent(String event, String key, String value) {
		// The pair is wrapped in a one-entry map; e.g. ("win", "level", "3") sends event win with
		// the map {level=3}.
		HashMap<String, String> m = new HashMap<String, String>();
		m.put(key, value);
		com.umeng.a.b_2.a(appContext, event, m);
	}

	public static void setUserLevel(int level) {
		com.umeng.a.a.a_2.a(level);
	}
	
	public static void startLevel(String levelName) {
		com.umeng.a.a.a_2.a(levelName);
	}

	public static void finishLevel(String levelName) {
		com.umeng.a.a.a_2.b(levelName);
	}

	public static void failLevel(String levelName) {
		com.umeng.a.a.a_2.c(levelName);
	}

	public static void pay(double money, int item, int count) {
		com.umeng.a.a.a_2.a(money, item, count);
	}
	
	public static void buy(String item, int count, double price) {
	    com.umeng.a.a.a_2.a(item, count, price);
	}
	
	public static void use(String item, int count, double price) {
	    com.umeng.a.a.a_2.b(item, count, price);
	}
	
	public static void bonus(double money, int itemOrCoin) {
		com.umeng.a.a.a_2.a(money, itemOrCoin);
	}
}
