/*
 * Holds the activity's composable content as lambdas that are created once in this object, each
 * wrapping the next. setContent therefore gets the same value each time it is called.
 */
package com.norbero.maizedmx.mobile

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.norbero.maizedmx.mobile.ui.theme.MaizeDMXTheme
import com.norbero.maizedmx.mobile.ui.view.RootView

/**
 * Nesting is theme, then surface, then RootView; only themedContent, the outermost, reaches
 * setContent.
 */
object ComposableSingletonsMainActivity {
    val rootViewContent: @Composable () -> Unit = {
        RootView();
    }

    val surfaceContent: @Composable () -> Unit = {
        Surface(color = MaterialTheme.colors.background, content = rootViewContent);
    }

    val themedContent: @Composable () -> Unit = {
        MaizeDMXTheme(content = surfaceContent);
    }
}
