package com.dalrivik.mainapp.fragments.series

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Gives the item at position 3 the full row
 */
class SeriesSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

    /**
     * The full-width cell at position 3 is where the ad sits after the first 3 items.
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
