/*
 * A single bottom-bar tab: an icon and label inflated from a layout, filled from the tabIcon and
 * tabLabel XML attributes, and recolored by BottomNavigation through setSelectedStyle and
 * setUnselectedStyle. The inflated content is attached in a posted runnable, but the icon and
 * label references are set right away.
 */
package com.dalrivik.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalrivik.R

class NavigationTab : RelativeLayout {
    private lateinit var tabIcon: ImageView
    private lateinit var tabLabel: TextView

    constructor(ctx: Context) : super(ctx) {
        initViews(null)
    }

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        initViews(attrs)
    }

    constructor(ctx: Context, attrs: AttributeSet?, def: Int) : super(ctx, attrs, def) {
        initViews(attrs)
    }

    constructor(ctx: Context, attrs: AttributeSet?, def : Int, defRes : Int) : super(ctx, attrs, def, defRes) {
        initViews(attrs)
    }

    fun initViews(attrs: AttributeSet?) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.item_bottom_navigation, null)
        tabIcon = rootView.findViewById<ImageView>(R.id.icon)
        tabLabel = rootView.findViewById<TextView>(R.id.label)

        // With no attributes, as from the one-argument constructor, the icon and label keep
        // whatever item_bottom_navigation defines.
        attrs?.let {
            val array = context.theme.obtainStyledAttributes(attrs, R.styleable.NavigationTab, 0, 0)
            val image = array.getDrawable(R.styleable.NavigationTab_tabIcon)
            val text = array.getString(R.styleable.NavigationTab_tabLabel)
            // Both values are read before recycling, because the TypedArray must not be used after
            // recycle().
            array.recycle()

            image?.let {
                tabIcon.setImageDrawable(it)
            }

            // A missing tabLabel attribute gives null here, which leaves the label empty.
            tabLabel.text = text
        }

        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        post {
            addView(rootView, params)
        }
    }

    fun setSelectedStyle() {
        // The color filter tints the whole icon drawable, so the icon and label change color
        // together.
        tabIcon.setColorFilter(ContextCompat.getColor(context, R.color.white))
        tabLabel.setTextColor(ContextCompat.getColor(context, R.color.white))
    }

    fun setUnselectedStyle() {
        tabIcon.setColorFilter(ContextCompat.getColor(context, R.color.unselect))
        tabLabel.setTextColor(ContextCompat.getColor(context, R.color.unselect))
    }
}
