/*
 * Installs a fragment's Toolbar as its activity's support action bar, sets the title and
 * optionally shows the up arrow.
 */
package com.zenretra.englishpodcasts.base

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

class ToolbarHelper(private val fragment: Fragment, private val toolbar: Toolbar) {

    fun setupToolbar(title: String, enableBackButton: Boolean = false) {
        (fragment.activity as? AppCompatActivity)?.apply {
            setSupportActionBar(toolbar)
            supportActionBar?.title = title
            supportActionBar?.setDisplayHomeAsUpEnabled(enableBackButton)
            // Tapping the navigation icon goes through the activity's back handling.
            toolbar.setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

}
