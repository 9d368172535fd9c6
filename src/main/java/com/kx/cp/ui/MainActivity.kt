/*
 * Builds the main screen from four fragment pages and four tab labels, each label with a Y and an
 * N drawable and a Y and N text color. Everything is loaded in initView into lists and fields
 * inherited from BasisMainVpActivity.
 */
package com.kx.cp.ui

import android.view.View
import com.kx.cp.R
import com.kx.cp.ui.fragment.MeFragment
import com.kx.cp.ui.fragment.OneFragment
import com.kx.cp.ui.fragment.ThreeFragment
import com.kx.cp.ui.fragment.TwoFragment
import com.yc.basis.ui.BasisMainVpActivity
import com.yc.basis.utils.DrawableUtil
import com.yc.basis.widget.ViewPagerFixed

class MainActivity : BasisMainVpActivity() {
    override fun initView() {
        setContentView(R.layout.activity_main)
        pager = findViewById<ViewPagerFixed>(R.id.vp_main)
        // Pages are added in this order, so TwoFragment sits at position 0 and MeFragment at
        // position 3.
        mData.add(TwoFragment())
        mData.add(OneFragment())
        mData.add(ThreeFragment())
        mData.add(MeFragment())
        // Labels and both drawable lists follow the same four-slot order as the pages, so index i
        // of each list belongs to the same tab.
        textViews.add(findViewById(R.id.tv_main_one))
        textViews.add(findViewById(R.id.tv_main_two))
        textViews.add(findViewById(R.id.tv_main_three))
        textViews.add(findViewById(R.id.tv_main_four))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.yinpin_s))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.wenzhang_s))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.shipin_s))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.wode_s))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.yinpin_n))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.wenzhang_n))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.shipin_n))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.wode_n))

        // colorY pairs with the drawablesY set and colorN with drawablesN.
        colorY = resources.getColor(R.color.main_color)
        colorN = resources.getColor(R.color.color_AAAAAA)
    }

    override fun baseClick(v: View) {

    }

}
