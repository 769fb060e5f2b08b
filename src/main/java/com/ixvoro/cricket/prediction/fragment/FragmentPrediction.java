/*
 * Inflates the prediction layout and copies the current match from Global: both team names, time
 * and stadium joined by a newline, the three captions and the WhatsApp line. For example, "20 Dec,
 * 14:00" and "Riverside Oval" become the two-line detail text checked in AppStartTest. Global is
 * read only here, so newer values appear only when a new view is created.
 */
package com.ixvoro.cricket.prediction.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.cricket.prediction.R;
import com.ixvoro.cricket.prediction.util.Global;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The prediction page, shown from the Global values; MainActivity refills it when a new prediction
 * arrives.
 */
public class FragmentPrediction extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prediction, container, false);
        ((TextView) view.findViewById(R.id.team_A_textView)).setText(Global.team_a);
        ((TextView) view.findViewById(R.id.team_B_textView)).setText(Global.team_b);
        ((TextView) view.findViewById(R.id.match_detail_text_view)).setText(Global.time + '\n' + Global.stadium);
        ((TextView) view.findViewById(R.id.prediction_status_text_view_0)).setText(Global.caption_1);
        ((TextView) view.findViewById(R.id.prediction_status_text_view_1)).setText(Global.caption_2);
        ((TextView) view.findViewById(R.id.prediction_status_text_view_2)).setText(Global.caption_3);
        TextView textWhatsapp = view.findViewById(R.id.text_whatsapp);
        textWhatsapp.setText(textWhatsapp.getTag().toString() + Global.whatsapp_number);
        // Universal Image Loader fetches both flags asynchronously from the image URLs in Global,
        // so they appear after the view has been returned.
        ImageLoader.getInstance().displayImage(Global.team_a_image, (ImageView) view.findViewById(R.id.team_A_flag));
        ImageLoader.getInstance().displayImage(Global.team_b_image, (ImageView) view.findViewById(R.id.team_B_flag));
        return view;
    }
}
