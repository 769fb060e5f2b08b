package com.nightonke.boommenu.Piece;

/**
 * Part of the boom menu replacement (the library is not served): how many entries the menu holds.
 */
public enum PiecePlaceEnum {
    HAM_5(5);

    private final int pieceNumber;

    PiecePlaceEnum(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public int pieceNumber() {
        return pieceNumber;
    }
}
