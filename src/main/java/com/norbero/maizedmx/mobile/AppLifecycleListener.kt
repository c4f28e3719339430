/*
 * Logs foreground and background transitions for the whole app and saves engine state each time it
 * goes to the background.
 */
package com.norbero.maizedmx.mobile

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.norbero.maizedmx.mobile.engine.Engine

class AppLifecycleListener : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        Log.d(null, "foreground");
    }

    override fun onStop(owner: LifecycleOwner) {
        Log.d(null, "background");
        // Runs on every background transition, so Engine.save may run many times in one process.
        Engine.save();
    }

}
