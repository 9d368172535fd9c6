// Stand-in for the maker's base library com.yc.basis (not served): loads a user's photo with Glide.
package com.yc.basis.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yc.basis.R;

public class GlideUtil {

    public static void userPhoto(String url, ImageView iv) {
        Glide.with(iv).load(url).placeholder(R.drawable.user_default).error(R.drawable.user_default).into(iv);
    }
}
