/*
 * Runs on a worker thread. One blocking fetchStore call is made, then restore writes each entry of
 * the decoded archive, and the outcome goes to the UI thread, which closes the progress dialog and
 * calls the result callback. Preference files are rebuilt through SharedPreferences under
 * AppUtils.preferenceLock. Every other entry is written as raw bytes under the app's data
 * directory.
 */
package com.fendedex.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import com.fendedex.sdk.r.R;
import com.google.gson.JsonObject;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Fetches the cloud save made by uploadStore and puts its files back (preferences through their
 * editor, so the loaded values are seen at once); answers on the UI thread with the message.
 */
final class StoreLoadRunnable implements Runnable {
    private final transient boolean clearStore;
    private final transient Activity activity;
    private final transient ProgressDialog progressDialog;
    private final transient ResultCallback<String> result;

    StoreLoadRunnable(final boolean clearStore, final Activity activity, final ProgressDialog progressDialog, final ResultCallback<String> result) {
        this.clearStore = clearStore;
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.result = result;
    }

    public final void run() {
        boolean status = false;
        String msg;
        final JsonObject ret = ServerApi.fetchStore(AppUtils.getUnid(), AppUtils.deviceUid(), this.clearStore);
        // "data" holds a Base64 string of the archive. A decode or restore failure is caught and
        // reported as FAIL with status false; files written before the failure stay written.
        if (ret != null && ret.has("code") && ret.get("code").getAsInt() == 1000) {
            try {
                restore(FileArchiver.read(Base64Util.decode(ret.get("data").getAsString())));
                status = true;
                msg = AppUtils.findCodeString("SUCCESS");
            } catch (Exception e) {
                AppUtils.logger.warn("Exception", e);
                msg = AppUtils.findCodeString("FAIL");
            }
        } else if (ret != null && ret.has("codeValue")) {
            msg = AppUtils.findCodeString(ret.get("codeValue").getAsString());
        } else {
            msg = AppUtils.context.getString(R.string.network_fail);
        }
        // Copied into finals so the anonymous UI runnable can read them.
        final boolean loaded = status;
        final String message = msg;
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                progressDialog.cancel();
                result.onResult(loaded, message);
            }
        });
    }

    private static void restore(Map<String, byte[]> files) throws Exception {
        // Entry names are resolved against the parent of getFilesDir, so an entry "files/x" lands
        // inside the files folder.
        final File root = AppUtils.context.getFilesDir().getParentFile();
        for (Map.Entry<String, byte[]> entry : files.entrySet()) {
            final String name = entry.getKey();
            AppUtils.logger.info("restore file:{}", name);
            if (name.startsWith("shared_prefs/") && name.endsWith(".xml")) {
                synchronized (AppUtils.preferenceLock) {
                    // Cuts "shared_prefs/" (13 characters) and ".xml" (4): "shared_prefs/game.xml"
                    // becomes the preferences name "game".
                    loadPrefs(name.substring(13, name.length() - 4), entry.getValue());
                }
                continue;
            }
            final File file = new File(root, name);
            // Missing parent folders are created and an existing file is overwritten.
            file.getParentFile().mkdirs();
            final FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(entry.getValue());
            } finally {
                out.close();
            }
        }
    }

    private static void loadPrefs(String prefsName, byte[] xml) throws Exception {
        // clear() is queued first, so after commit the preferences hold exactly the keys in the
        // XML; keys absent from the saved copy are removed.
        final SharedPreferences.Editor editor = AppUtils.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear();
        final XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new ByteArrayInputStream(xml), "UTF-8");
        Set<String> set = null;
        String setName = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // The set's closing tag is handled before the START_TAG filter, which would skip it.
            // It stores the collected strings under the set's name and ends set mode.
            if (event == XmlPullParser.END_TAG && "set".equals(parser.getName())) {
                editor.putStringSet(setName, set);
                set = null;
            }
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            final String tag = parser.getName();
            final String key = parser.getAttributeValue(null, "name");
            final String value = parser.getAttributeValue(null, "value");
            if ("string".equals(tag)) {
                // nextText reads the text and leaves the parser on the closing tag, so the loop's
                // next() moves past it. Inside a set the string joins the set instead of becoming
                // its own key.
                final String text = parser.nextText();
                if (set != null) {
                    set.add(text);
                } else {
                    editor.putString(key, text);
                }
            } else if ("set".equals(tag)) {
                set = new HashSet<String>();
                setName = key;
            } else if ("int".equals(tag)) {
                // int, long and float take the value attribute and throw if it is missing or
                // malformed, failing the whole restore; boolean treats a missing value as false.
                editor.putInt(key, Integer.parseInt(value));
            } else if ("long".equals(tag)) {
                editor.putLong(key, Long.parseLong(value));
            } else if ("float".equals(tag)) {
                editor.putFloat(key, Float.parseFloat(value));
            } else if ("boolean".equals(tag)) {
                editor.putBoolean(key, Boolean.parseBoolean(value));
            }
        }
        // commit writes synchronously while the caller still holds preferenceLock.
        editor.commit();
    }
}
