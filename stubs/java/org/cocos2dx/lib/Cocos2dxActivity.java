// Stand-in for cocos2d-x's org.cocos2dx.lib.Cocos2dxActivity: the engine's Activity. onCreate loads the
// game's native library (onLoadNativeLibraries), and runOnGLThread runs tasks in order on one GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
    private static final String LIB_NAME = "android.app.lib_name";

    private final ExecutorService glThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onLoadNativeLibraries();
    }

    // Loads the library named by the activity's, else the application's, meta-data android.app.lib_name.
    protected void onLoadNativeLibraries() {
        PackageManager pm = getPackageManager();
        Bundle meta = null;
        try {
            meta = pm.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) { }
        try {
            if (meta == null || !meta.containsKey(LIB_NAME)) {
                meta = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            }
        } catch (PackageManager.NameNotFoundException e) { }
        if (meta != null && meta.getString(LIB_NAME) != null) {
            System.loadLibrary(meta.getString(LIB_NAME));
        }
    }

    public void runOnGLThread(Runnable task) {
        glThread.execute(task);
    }
}
