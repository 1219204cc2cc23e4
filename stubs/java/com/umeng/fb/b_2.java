// Stand-in for umeng's feedback agent (com.umeng.fb.b_2 as the code calls it). No server: e() opens a
// feedback form whose sent messages are kept in `conversation`; c() syncs, which here only logs.
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    public static final List<String> conversation = new ArrayList<>();
    private final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    // sync
    public void c() {
        Log.i("umeng", "feedback: " + conversation.size() + " messages");
    }

    // startFeedbackActivity
    public void e() {
        // Shows an AlertDialog where the real agent starts its own feedback Activity, so context
        // must be able to host a dialog, such as an Activity.
        final EditText input = new EditText(context);
        new AlertDialog.Builder(context)
                .setTitle("Feedback")
                .setView(input)
                .setPositiveButton("Send", (dialog, which) -> {
                    String text = input.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        conversation.add(text);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
