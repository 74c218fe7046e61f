package com.dalrivik.mainapp.fragments.search

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Gives the item at position 3 the full row
 */
class SearchSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

    /**
     * Position 3 is the first slot after a full first row of 3 columns, so the ad fills its own
     * row there.
     */
    override fun getSpanSize(position: Int): Int {
        return when (position) {
            3 -> {
                3
            }
            else -> 1
        }
    }
}
