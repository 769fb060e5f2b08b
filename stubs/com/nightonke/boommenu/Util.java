package com.nightonke.boommenu;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Part of the boom menu replacement (the library is not served): unit conversion.
 */
public class Util {

    public static int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
