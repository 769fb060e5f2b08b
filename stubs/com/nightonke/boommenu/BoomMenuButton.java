/*
 * Entries are rebuilt from the stored builders on every click, so a builder changed through
 * getBuilder shows at the next opening.
 */
package com.nightonke.boommenu;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.HamButton;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;

/**
 * Replacement for the boom menu library's button (not served): a "Menu" button that, clicked, opens
 * its builders' entries one below the other; a click on entry i closes them and tells the listener.
 * Only Ham entries exist, so the button and entry kinds need no storing.
 */
public class BoomMenuButton extends Button {

    private final ArrayList<HamButton.Builder> builders = new ArrayList<>();
    private PiecePlaceEnum piecePlaceEnum;
    private OnBoomListenerAdapter onBoomListener;

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Menu");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boom();
            }
        });
    }

    private void boom() {
        final Dialog dialog = new Dialog(getContext());
        LinearLayout entries = new LinearLayout(getContext());
        entries.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < builders.size(); i++) {
            final int index = i;
            final BoomButton button = builders.get(i).build(getContext());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    onBoomListener.onClicked(index, button);
                }
            });
            entries.addView(button);
        }
        dialog.setContentView(entries);
        dialog.show();
    }

    /**
     * Ignored in this stub, unlike the library, which uses the kind to choose its entries.
     */
    public void setButtonEnum(ButtonEnum buttonEnum) {
    }

    /**
     * Ignored in this stub, unlike the library, which lays its entries out by this placement.
     */
    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
        this.piecePlaceEnum = piecePlaceEnum;
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    public void setOnBoomListener(OnBoomListenerAdapter onBoomListener) {
        this.onBoomListener = onBoomListener;
    }

    public void addBuilder(HamButton.Builder builder) {
        builders.add(builder);
    }

    public HamButton.Builder getBuilder(int index) {
        return builders.get(index);
    }
}
