/*
 * Holds one executor's display state; only faderValue can be reassigned in place.
 */
package com.norbero.maizedmx.mobile.engine

data class ExecutorInfo (

    val name: String = "",
    val isButton: Boolean = false,
    var faderValue: Float = 0f,
    val isActive: Boolean = false,

    // Button
    val buttonName: String = "",

    val mode: Int = 0


)
