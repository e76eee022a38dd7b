/*
 * Returns the current display width in pixels, read from the context's resources' display metrics.
 */
package com.dradavel.nearkart.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class UtilsDevice {
    public static int getScreenWidth(Context context){
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
       return dm.widthPixels;
    }

}
