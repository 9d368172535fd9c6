// Stand-in for the maker's base library: drawables by id and beside a text.
package com.yc.basis.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.yc.basis.base.BasisApplication;

public class DrawableUtil {

    public static void drawableLeft(TextView tv, int res) {
        tv.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
    }

    public static Drawable getDrawable(int res) {
        return BasisApplication.context.getDrawable(res);
    }
}
