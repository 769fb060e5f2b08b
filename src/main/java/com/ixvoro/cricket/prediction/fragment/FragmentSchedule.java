/*
 * Lists the matches of the schedule array nested in the prediction info. onCreateView binds a
 * ScheduleAdapter to listData and requests Global.url_prediction_info. onSuccess clears and
 * refills listData in place, then calls notifyDataSetChanged so the list redraws. Network errors
 * and answers whose status is not "Success" are ignored.
 */
package com.ixvoro.cricket.prediction.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.manager.RequestManager;
import com.ixvoro.cricket.prediction.Adapter.ScheduleAdapter;
import com.ixvoro.cricket.prediction.Data.ScheduleData;
import com.ixvoro.cricket.prediction.util.Global;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The schedule page: the matches of the "schedule" list in the prediction info.
 */
public class FragmentSchedule extends Fragment implements RequestManager.RequestListener {

    ArrayList<ScheduleData> listData = new ArrayList<>();
    ScheduleAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ScheduleAdapter(getActivity(), listData);
        listView.setAdapter(adapter);
        RequestManager.getInstance().get(Global.url_prediction_info, this, 1);
        return listView;
    }

    @Override
    public void onRequest() {
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int requestId) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.optString("status").equals("Success")) {
                // The path is prediction_info, then schedule. Each entry needs "time", "match" and
                // "stadium" strings. Otherwise getString throws and the catch drops the rest,
                // keeping the rows added so far and skipping notifyDataSetChanged.
                JSONArray schedule = object.getJSONObject("prediction_info").getJSONArray("schedule");
                listData.clear();
                for (int i = 0; i < schedule.length(); i++) {
                    JSONObject match = schedule.getJSONObject(i);
                    listData.add(new ScheduleData(match.getString("time"), match.getString("match"), match.getString("stadium")));
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(String message, String url, int requestId) {
    }
}
