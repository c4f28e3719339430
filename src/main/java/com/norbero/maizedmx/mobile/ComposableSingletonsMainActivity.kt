package com.norbero.maizedmx.mobile

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.norbero.maizedmx.mobile.ui.theme.MaizeDMXTheme
import com.norbero.maizedmx.mobile.ui.view.RootView

/**
 * Nesting is theme, then surface, then RootView; only lambda3, the outermost, reaches setContent.
 */
object ComposableSingletonsMainActivity {
    val lambda1: @Composable () -> Unit = {
        RootView();
    }

    val lambda2: @Composable () -> Unit = {
        Surface(color = MaterialTheme.colors.background, content = lambda1);
    }

    val lambda3: @Composable () -> Unit = {
        MaizeDMXTheme(content = lambda2);
    }
}
