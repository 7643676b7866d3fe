/*
 * Consumes every back press, because it is created enabled and its handler does nothing.
 */
package com.belveren.kidspainting

import androidx.activity.OnBackPressedCallback

class BackPressCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Do nothing
    }
}
