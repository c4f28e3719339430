/*
 * No-argument click callback; invoking it performs no action and changes no state.
 */
package com.norbero.maizedmx.mobile.ui.view

internal class SectionCellClick : Function0<Unit> {
    override fun invoke() {
        // Empty body
    }
}
