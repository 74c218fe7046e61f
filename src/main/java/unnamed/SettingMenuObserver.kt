/*
 * Shows only the visible menu items on the setting screen: on each change it keeps the items whose
 * visible flag is true and replaces the adapter's list with them.
 */
package unnamed

import androidx.lifecycle.Observer
import com.dalrivik.base.api.models.responses.MenuItem
import com.dalrivik.base.api.models.responses.MenuItemResponse
import com.dalrivik.mainapp.fragments.setting.SettingFragment

class SettingMenuObserver<T>(private val settingFragment: SettingFragment) : Observer<T> {
    override fun onChanged(menuItems: T) {
        // A null response or null data leaves the list unchanged; a null visible flag counts as
        // hidden.
        menuItems as MenuItemResponse?
        menuItems?.data?.let {
            val visibleItem = it.filter { item: MenuItem -> item.visible == true }
            settingFragment.adapter?.apply {
                items = visibleItem.toMutableList()
                notifyDataSetChanged()
            }
        }

    }
}
