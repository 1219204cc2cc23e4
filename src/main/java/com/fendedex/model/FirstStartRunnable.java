/*
 * Runs in the background to fetch the "more apps" list. It polls the server until the reply's code
 * is 1000, saves the data array as JSON in MORE_APPS_SAVE, then downloads each entry's picture
 * into the save folder under a hashed file name. A failure in one download is logged and its file
 * deleted; any other error ends the whole run.
 */
package com.fendedex.model;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Caches the "more apps" list and downloads each picture into the app's save folder.
 */
final class FirstStartRunnable implements Runnable
{
  private final Activity activity;
  
  FirstStartRunnable(final Activity activity) {
    this.activity = activity;
  }
  
  public final void run() {
    try {
      JsonObject jsonObject = null;
      // asks again, 10 seconds apart, while the server answers without success
      do {
        // The first pass skips the sleep, so only retries wait.
        if (jsonObject != null) {
          Thread.sleep(10000L);
        }
        jsonObject = ServerApi.queryMoreApps();
        AppUtils.logger.info("moreApp load:{}", jsonObject);
      } while (jsonObject.get("code").getAsInt() != 1000);
      // A missing, non-array or empty "data" leaves the saved preference untouched.
      if (!jsonObject.has("data") || !jsonObject.get("data").isJsonArray() || jsonObject.getAsJsonArray("data").size() <= 0) {
        return;
      }
      final JsonArray jsonArray = jsonObject.getAsJsonArray("data");
      // Saved before any download, so the list is stored even when some pictures fail.
      AppUtils.savePref("MORE_APPS_SAVE", jsonArray.toString());
      for (final JsonElement element : jsonArray) {
        FileOutputStream output = null;
        // Each entry must be an object with a string "pic". Otherwise the throw happens outside
        // the per-picture try and ends the whole loop.
        final String picUrl = element.getAsJsonObject().get("pic").getAsString();
        // The file name is a hash of the picture URL, so the same URL always maps to the same
        // file.
        final String fileName = AdApp.hashName(picUrl.getBytes());
        final File file = new File(AppUtils.getSaveFilePath(this.activity.getApplicationContext()), fileName);
        // A file that is already present is never downloaded again.
        if (file.exists()) {
          continue;
        }
        try {
          final byte[] bytes = HttpLoader.loadBytes(picUrl);
          final File parentFile = file.getParentFile();
          if (!parentFile.exists()) {
            // The result of mkdirs is ignored; if the folder is still missing, createNewFile
            // throws and the picture path is deleted.
            parentFile.mkdirs();
          }
          // A null or empty download leaves no file behind, so the next start fetches it again.
          if (bytes == null || bytes.length <= 0) {
            continue;
          }
          file.createNewFile();
          output = new FileOutputStream(file);
          output.write(bytes);
        }
        catch (Exception e) {
          AppUtils.logger.warn("Exception", e);
          // a partly written picture is not kept
          file.delete();
        }
        finally {
          if (output != null) {
            // An IOException from close reaches the outer catch and stops the remaining downloads.
            output.close();
          }
        }
      }
    }
    catch (Exception e2) {
      AppUtils.logger.warn("Exception", e2);
    }
  }
}
