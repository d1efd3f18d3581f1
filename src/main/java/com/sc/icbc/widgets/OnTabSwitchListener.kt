/*
 * Single-method callback interface that hands one Int position to its implementer.
 */
package com.sc.icbc.widgets

interface OnTabSwitchListener {

    fun onTabSwitchListener(positon:Int);

}
