// Stand-in for the maker's base library: the application, whose context the utils use.
package com.yc.basis.base;

import android.app.Application;
import android.content.Context;

public class BasisApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
