/*
 * Builds its whole view once in onCreate from the JSON list cached under MORE_APPS_SAVE. It
 * defaults to an empty array, so a missing cache shows an empty list. Each entry needs "pic",
 * "name" and "url" strings. The picture is looked up in the app's save folder under AdApp.hashName
 * of the pic string's bytes. Tapping a row opens its url with ACTION_VIEW and closes the dialog.
 */
package com.fendedex.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendedex.sdk.r.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 1:更多应用对话框：显示缓存的应用列表及图片，点击打开应用链接
 */
final class MoreAppDialog extends Dialog {
    private final Activity activity;

    MoreAppDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.more_apps);
        final LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        final JsonArray apps = JsonParser.parseString(AppUtils.getPref("MORE_APPS_SAVE", "[]")).getAsJsonArray();
        for (JsonElement element : apps) {
            final JsonObject app = element.getAsJsonObject();
            final LinearLayout row = new LinearLayout(activity);
            final File pic = new File(AppUtils.getSaveFilePath(activity), AdApp.hashName(app.get("pic").getAsString().getBytes()));
            // File.length() is 0 for a missing file, so this one check skips both missing and
            // empty pictures; no download happens here.
            if (pic.length() > 0) {
                final ImageView image = new ImageView(activity);
                ImageLoader.getInstance().displayImage(Uri.fromFile(pic).toString(), image);
                // The 96 by 96 size is given in raw pixels.
                row.addView(image, 96, 96);
            }
            final TextView name = new TextView(activity);
            name.setText(app.get("name").getAsString());
            row.addView(name);
            row.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.get("url").getAsString())));
                    dismiss();
                }
            });
            list.addView(row);
        }
        final ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        setContentView(scroll);
    }
}
