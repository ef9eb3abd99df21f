// Stand-in for the game engine's activity (the engine is not rebuilt here): it loads no native library.
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onLoadNativeLibraries();
    }

    /**
     * Empty here, unlike the engine's activity, which loads the game's native library.
     */
    protected void onLoadNativeLibraries() {
    }
}
