package com.nightonke.boommenu;

/**
 * Part of the boom menu replacement (the library is not served): the kinds of menu entry.
 */
public enum ButtonEnum {
    Ham
}
