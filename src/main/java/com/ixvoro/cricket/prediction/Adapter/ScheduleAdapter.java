/*
 * Feeds a list view with one row per ScheduleData item, showing the match time as the heading and
 * the match name and stadium on two lines below it. Rows are reused: a row is inflated only when
 * the list passes none, and a ViewHolder stored as the row's tag keeps its two text views so later
 * binds skip the lookups.
 */
package com.ixvoro.cricket.prediction.Adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvoro.cricket.prediction.Data.ScheduleData;
import com.ixvoro.cricket.prediction.R;

import java.util.ArrayList;

public class ScheduleAdapter extends BaseAdapter {

    ArrayList<ScheduleData> listData;
    Activity context;

    public ScheduleAdapter(Activity context, ArrayList<ScheduleData> listData) {
        this.listData = listData;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public ScheduleData getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an item's id changes if the list's order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_schedule, null);
            // the holder attaches itself to the view as its tag
            new ViewHolder(convertView);
        }

        // Every row inflated above got its holder as tag in the holder's constructor, so a reused
        // row yields the same holder here.
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        ScheduleData item = getItem(position);

            holder.matchTime.setText(item.getMatchTime());
            // For a match "A vs B" at "Eden", the detail view shows "A vs B" with "Eden" on the
            // next line.
            holder.matchDetails.setText(item.getMatchName() + "\n" + item.getStadium());

        return convertView;
    }


    class ViewHolder {

        TextView matchTime, matchDetails;

        public ViewHolder(View view) {
            matchTime = view.findViewById(R.id.list_item_heading_text_view);
            matchDetails = view.findViewById(R.id.list_item_text_view);
            // Set visible here so the detail line shows whatever the layout's default visibility
            // is.
            matchDetails.setVisibility(View.VISIBLE);
            view.setTag(this);
        }
    }

    /**
     * Converts dp to pixels with the screen's display metrics, and the cast drops any fraction: at
     * density 1.5, 5 dp gives 7.5 and then 7.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
    }

}
