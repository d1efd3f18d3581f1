/*
 * Serves a fixed list of fragments to a ViewPager, one page per fragment, with each tab titled by
 * the string at the same index in titles.
 */
package com.sc.icbc.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabLayoutPagerAdapter(
    fm: FragmentManager,
    private val titles: List<String>,
    mFragmentList: List<Fragment>
) : FragmentPagerAdapter(fm) {
    private val fragments: List<Fragment>

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // The page count comes from fragments alone, so titles needs at least as many entries as
        // there are fragments.
        return titles[position]
    }

    init {
        fragments = mFragmentList
    }
}
