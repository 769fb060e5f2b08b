/*
 * Inflates the package layout and copies the three package texts and the WhatsApp number from
 * Global into it. It shows whatever Global held when the view was created.
 */
package com.ixvoro.cricket.prediction.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.cricket.prediction.R;
import com.ixvoro.cricket.prediction.util.Global;

/**
 * The package page: the three packages and the WhatsApp number to order them.
 */
public class FragmentPackage extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package, container, false);
        ((TextView) view.findViewById(R.id.text_package1)).setText(Global.package_1);
        ((TextView) view.findViewById(R.id.text_package2)).setText(Global.package_2);
        ((TextView) view.findViewById(R.id.text_package3)).setText(Global.package_3);
        TextView textWhatsapp = view.findViewById(R.id.text_whatsapp);
        // The visible text is the layout's tag followed by the number. A text_whatsapp view
        // without a tag would make toString throw a NullPointerException here.
        textWhatsapp.setText(textWhatsapp.getTag().toString() + Global.whatsapp_number);
        return view;
    }
}
