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
        // Process-wide observer: its callbacks follow the whole app, not this activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleListener())
        setContent(content = ComposableSingletonsMainActivity.lambda3);
    }
}
