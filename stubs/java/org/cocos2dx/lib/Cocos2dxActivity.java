// Stand-in for cocos2d-x's org.cocos2dx.lib.Cocos2dxActivity: the engine's Activity. onCreate calls
// onLoadNativeLibraries, where the game loads its native library, and runOnGLThread runs tasks in order on
// one GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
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

    protected void onLoadNativeLibraries() {
    }

    /**
     * cocos2d-x queues the task on its GL surface view's render thread; this stub runs it on a
     * plain daemon thread with no GL context.
     */
    public void runOnGLThread(Runnable task) {
        glThread.execute(task);
    }
}
