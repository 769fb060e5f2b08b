package com.nightonke.boommenu.BoomButtons;

/**
 * Part of the boom menu replacement (the library is not served): how the entries are placed.
 */
public enum ButtonPlaceEnum {
    HAM_5
}
