package com.nightonke.boommenu;

import com.nightonke.boommenu.BoomButtons.BoomButton;

/**
 * Part of the boom menu replacement (the library is not served): told which entry was clicked.
 */
public class OnBoomListenerAdapter {

    public void onClicked(int index, BoomButton boomButton) {
    }
}
