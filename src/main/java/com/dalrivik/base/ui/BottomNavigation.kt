/*
 * Builds a five-tab bottom bar from an inflated layout and tracks which tab is highlighted.
 * initViews gives each NavigationTab a click handler that notifies the registered listener,
 * records the tab's TabPosition and restyles it through setSelectedTabView, which keeps at most
 * one tab in the selected style. The layout is added, and the home tab highlighted, in a posted
 * runnable, so this happens after construction returns. setSelectedTabViewByPosition changes the
 * highlight without notifying the listener.
 */
package com.dalrivik.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dalrivik.R
import unnamed.BottomTabSelectionListener

class BottomNavigation : LinearLayout {

    private var selectedTab: NavigationTab? = null
    private lateinit var rootView: LinearLayout
    private var onTabSelectedListener: OnTabSelectedListener? = null
    private var currentTab = TabPosition.HOME_TAB

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        initViews()
    }

    constructor(ctx: Context, attrs: AttributeSet?, def : Int) : super(ctx, attrs, def) {
        initViews()
    }

    constructor(ctx: Context, attrs: AttributeSet?, def: Int, defRes: Int)
            : super(ctx, attrs, def, defRes) {
        initViews()
    }


    fun initViews() {
        // Inflated with no parent, so the layout is attached later in the posted block, with
        // explicit MATCH_PARENT params.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_navigation, null) as LinearLayout

        val home = rootView.findViewById<NavigationTab>(R.id.home)
        home.setOnClickListener {
            // The listener is notified before currentTab changes. It must also implement
            // BottomTabSelectionListener, or this cast throws ClassCastException.
            onTabSelectedListener?.let {
                (it as BottomTabSelectionListener).onTabSelected(TabPosition.HOME_TAB)
            }

            currentTab = TabPosition.HOME_TAB
            setSelectedTabView(home)
        }

        val movies = rootView.findViewById<NavigationTab>(R.id.movies)
        movies.setOnClickListener {
            onTabSelectedListener?.let {
                (it as BottomTabSelectionListener).onTabSelected(TabPosition.MOVIES_TAB)
            }

            currentTab = TabPosition.MOVIES_TAB
            setSelectedTabView(movies)
        }

        val series = rootView.findViewById<NavigationTab>(R.id.series)
        series.setOnClickListener {
            onTabSelectedListener?.let {
                (it as BottomTabSelectionListener).onTabSelected(TabPosition.SERIES_TAB)
            }

            currentTab = TabPosition.SERIES_TAB
            setSelectedTabView(series)
        }

        val favorite = rootView.findViewById<NavigationTab>(R.id.favorite)
        favorite.setOnClickListener {
            onTabSelectedListener?.let {
                (it as BottomTabSelectionListener).onTabSelected(TabPosition.FAVORITE_TAB)
            }

            currentTab = TabPosition.FAVORITE_TAB
            setSelectedTabView(favorite)
        }

        val setting = rootView.findViewById<NavigationTab>(R.id.setting)
        setting.setOnClickListener {
            onTabSelectedListener?.let {
                (it as BottomTabSelectionListener).onTabSelected(TabPosition.SETTING_TAB)
            }

            currentTab = TabPosition.SETTING_TAB
            setSelectedTabView(setting)
        }

        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Deferred to the message queue. rootView and the tabs already exist before this runs, so
        // clicks and restyling work on them even before they are attached.
        post {
            addView(rootView, params)
            setSelectedTabView(home)
        }
    }

    fun getCurrentTabSelectedPosition() : TabPosition {
        return currentTab
    }

    fun setOnTabSelected(listener: OnTabSelectedListener) {
        this.onTabSelectedListener = listener
    }

    fun setSelectedTabViewByPosition(position: TabPosition) {
        // The enum ordinal is used as a child index, so the tabs must be direct children of
        // rootView in enum order. For example, FAVORITE_TAB (ordinal 3) selects the fourth child.
        val tab = rootView.getChildAt(position.ordinal) as NavigationTab
        currentTab = position
        setSelectedTabView(tab)
    }

    private fun setSelectedTabView(tab: NavigationTab) {
        // Re-selecting the current tab is a no-op. On the first call selectedTab is null, so only
        // the new tab is restyled.
        if (selectedTab == tab) return
        tab.setSelectedStyle()
        selectedTab?.setUnselectedStyle()
        selectedTab = tab
    }

    /**
     * Declaration order must match the child order in layout_bottom_navigation, because
     * setSelectedTabViewByPosition indexes by ordinal.
     */
    enum class TabPosition {
        HOME_TAB, MOVIES_TAB, SERIES_TAB, FAVORITE_TAB, SETTING_TAB
    }

    interface OnTabSelectedListener {
        fun onTabSelected(tabIndex: TabPosition)
    }
}
