// Stand-in for umeng's game analytics agent (com.umeng.a.a.a_2 as the code calls it). No server:
// each call is queued in `events`.
package com.umeng.a.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public static final List<String> events = new ArrayList<>();
    private static boolean debug;

    private static void add(String event) {
        events.add(event);
        if (debug) Log.d("umeng", event);
    }

    public static void d(Context context) {
        add("init " + context.getPackageName());
    }

    public static void a(boolean debugMode) {
        debug = debugMode;
    }

    // onPause
    public static void a(Context context) {
        add("pause");
    }

    // onResume
    public static void b(Context context) {
        add("resume");
    }

    public static void a(int level) {
        add("level " + level);
    }

    public static void a(String level) {
        add("start " + level);
    }

    public static void b(String level) {
        add("finish " + level);
    }

    public static void c(String level) {
        add("fail " + level);
    }

    public static void a(double money, int item, int count) {
        add("pay " + money + " " + item + " " + count);
    }

    public static void a(String item, int count, double price) {
        add("buy " + item + " " + count + " " + price);
    }

    public static void b(String item, int count, double price) {
        add("use " + item + " " + count + " " + price);
    }

    public static void a(double money, int trigger) {
        add("bonus " + money + " " + trigger);
    }
}
