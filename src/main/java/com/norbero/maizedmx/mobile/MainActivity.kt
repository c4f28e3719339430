package com.norbero.maizedmx.mobile

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.lifecycle.ProcessLifecycleOwner
import com.norbero.maizedmx.mobile.engine.Engine

class MainActivity : ComponentActivity() {
    @ExperimentalComposeUiApi
    @ExperimentalMaterialApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // Application context, so the engine keeps no reference to this activity across
        // recreation.
        Engine.initialize(this.applicationContext)
        // Process-wide observer: its callbacks follow the whole app, not this activity. It is one
        // instance, so adding it again when the activity is recreated registers nothing new.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleListener)
        setContent(content = ComposableSingletonsMainActivity.themedContent);
    }

    companion object {
        private val lifecycleListener = AppLifecycleListener()
    }
}
