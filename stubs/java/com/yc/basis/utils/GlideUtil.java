// Stand-in for the maker's base library: loads a user's photo with Glide.
package com.yc.basis.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yc.basis.R;

public class GlideUtil {

    public static void userPhoto(String url, ImageView iv) {
        Drawable photo = iv.getContext().getDrawable(R.drawable.user_default);
        Glide.with(iv).load(url).placeholder(photo).error(photo).into(iv);
    }
}
