/*
 * Backs a pager with a fixed list of fragments, returning the fragment at each position and using
 * the list size as the page count.
 */
package com.sc.icbc.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CompanyFragmentAdapter(fm: FragmentManager, var fragments: List<Fragment>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
