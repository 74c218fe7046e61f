/*
 * Shows the settings tab. Once the activity exists it titles the screen, attaches a list adapter,
 * subscribes an observer to the view model's menu items and only then asks for them. When shown
 * again after being hidden, it makes its MainActivity mark it current, show the navigation and
 * select the settings tab.
 */
package com.dalrivik.mainapp.fragments.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrivik.R
import com.dalrivik.base.ui.BottomNavigation
import com.dalrivik.mainapp.activity.MainActivity
import unnamed.MenuItemViewModel
import unnamed.SettingMenuObserver
import unnamed.SettingsAdapter
import unnamed.ViewModelResolver

/** The settings tab: the menu items the server lists, each opening, sharing or playing its value. */
class SettingFragment : Fragment() {

    /**
     * Made on first use with no locking, so it must only be read from the main thread, as these
     * lifecycle callbacks do.
     */
    private val menuViewModel: MenuItemViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelResolver.getViewModel(ViewModelResolver.lifecycleScope(this), this, MenuItemViewModel::class, null, null)
    }
    var adapter: SettingsAdapter? = null
    private var mainActivity: MainActivity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_setting, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws a ClassCastException when the host is not a MainActivity, so this
        // fragment works only inside that activity.
        mainActivity = activity as MainActivity
        mainActivity?.setNavigationHidden(false)
        requireView().findViewById<TextView>(R.id.title_home).text = getString(R.string.setting_tab)
        adapter = SettingsAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rcv_setting).apply {
            layoutManager = LinearLayoutManager(context)
            // Inside apply the bare name adapter is the RecyclerView's property, so the fragment's
            // field must be named through this@SettingFragment.
            adapter = this@SettingFragment.adapter
        }
        menuViewModel.getMenuItem().observe(viewLifecycleOwner, SettingMenuObserver(this))
        menuViewModel.fetchMenuItem()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            mainActivity?.setCurrentTag(TAG)
            mainActivity?.setNavigationHidden(false)
            mainActivity?.selectTab(BottomNavigation.TabPosition.SETTING_TAB)
        }
    }

    companion object {
        val TAG: String = SettingFragment::class.java.name
    }
}
