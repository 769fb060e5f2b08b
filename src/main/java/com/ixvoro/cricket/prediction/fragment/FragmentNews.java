/*
 * Shows the news headings in a plain ListView and opens the tapped item's detail. onCreateView
 * builds the list and sends a GET to Global.url_news. onSuccess fills two parallel lists at
 * matching indices: newsIds, and the adapter's headings. That lets onItemClick turn a row position
 * into its id and pass it as the "news_ID" extra. Network errors are ignored, and an answer that
 * is not JSON or whose status is not "Success" leaves the list untouched.
 */
package com.ixvoro.cricket.prediction.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.manager.RequestManager;
import com.ixvoro.cricket.prediction.NewsDetailActivity;
import com.ixvoro.cricket.prediction.util.Global;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The news page: the headings from the backend; a tap opens that item in NewsDetailActivity.
 */
public class FragmentNews extends Fragment implements RequestManager.RequestListener, AdapterView.OnItemClickListener {

    /**
     * Ids in row order; index i belongs to the heading at adapter position i.
     */
    ArrayList<String> newsIds = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        RequestManager.getInstance().get(Global.url_news, this, 1);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        // The row position indexes newsIds directly, which holds only because onSuccess fills both
        // lists together.
        intent.putExtra("news_ID", newsIds.get(position));
        startActivity(intent);
    }

    @Override
    public void onRequest() {
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int requestId) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.optString("status").equals("Success")) {
                JSONArray news = object.getJSONArray("news");
                // Both lists are cleared before refilling, so a repeated answer does not duplicate
                // rows. An item missing "news_id" or "heading" makes getString throw, and the
                // catch then keeps only the items read before it.
                newsIds.clear();
                adapter.clear();
                for (int i = 0; i < news.length(); i++) {
                    JSONObject item = news.getJSONObject(i);
                    newsIds.add(item.getString("news_id"));
                    adapter.add(item.getString("heading"));
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(String message, String url, int requestId) {
    }
}
