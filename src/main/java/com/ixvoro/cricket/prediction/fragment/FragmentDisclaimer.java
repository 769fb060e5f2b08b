/*
 * Builds the disclaimer page in code rather than from a layout. It is one TextView with the
 * R.string.disclaimer text and 24 pixels of padding on every side, created afresh on each
 * onCreateView.
 */
package com.ixvoro.cricket.prediction.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.cricket.prediction.R;

/**
 * The disclaimer page.
 */
public class FragmentDisclaimer extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setPadding(24, 24, 24, 24);
        text.setText(R.string.disclaimer);
        return text;
    }
}
