/*
 * Lists the home screen's three tabs, each pairing a title string with normal and checked icon
 * mipmaps, and maps a title string id back to its tab.
 */
package com.qh.study.ui.screen.main

import androidx.annotation.StringRes

import com.qh.study.R

/**
 * Tabs for home screen
 */
enum class StudyHomeTab(val title: Int, val icon: Int, val iconCheck: Int) {
    HOME(R.string.menu_home, R.mipmap.ic_home, R.mipmap.ic_home_s),
    Catalog(R.string.menu_catalog, R.mipmap.ic_catalog, R.mipmap.ic_catalog_s),
    MINE(R.string.menu_mine, R.mipmap.ic_mine, R.mipmap.ic_mine_s);

    companion object {
        fun getTabFromResource(@StringRes resource: Int): StudyHomeTab {
            // Only the catalog and mine title ids map to their own tabs; any other id, known or
            // unknown, gives HOME.
            return when (resource) {
                R.string.menu_catalog -> Catalog
                R.string.menu_mine -> MINE
                else -> HOME
            }
        }
    }
}
