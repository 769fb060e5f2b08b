package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.widget.TextView;

/**
 * Part of the boom menu replacement (the library is not served): one entry of the open menu.
 */
public class BoomButton extends TextView {

    public BoomButton(Context context) {
        super(context);
    }
}
