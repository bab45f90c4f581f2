/*
 * Runs a keyword place search in the city given to newInstance and lists the results. Tapping a
 * result hands its point to the static listener and pops the fragment off the back stack. The
 * keyword field's editor action starts the search, and a keyword that is empty after trimming
 * clears the list without searching. Results arrive asynchronously in onPoiSearched, which builds
 * a fresh adapter for each answer.
 */
package com.briledex.app.mq.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.briledex.app.mq.R;
import com.briledex.app.mq.adapter.MapAdapter1;

import java.util.List;

/** Address search page: searches the typed keyword in its city; a tapped place goes to the listener. */
public class SearchFragment extends Fragment implements PoiSearch.OnPoiSearchListener {
    /**
     * Static, so one listener serves every instance; it must be set before a result is tapped, and
     * it stays held after the fragment is gone.
     */
    private static OnPointSelectedListener onPointSelectedListener;
    private RecyclerView recyclerView;

    public interface OnPointSelectedListener {
        void onPointSelected(LatLonPoint point);
    }

    public static void setOnPointSelectedListener(OnPointSelectedListener listener) {
        onPointSelectedListener = listener;
    }

    public static SearchFragment newInstance(String city) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        // Kept in the arguments, so the city survives the fragment being recreated; search reads
        // it back from there.
        args.putString("city", city);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        recyclerView = view.findViewById(R.id.result_ry);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((EditText) view.findViewById(R.id.keyword_et)).setOnEditorActionListener((field, actionId, event) -> {
            search(field.getText().toString().trim());
            // Returning true consumes every editor action, whatever its id.
            return true;
        });
        return view;
    }

    private void search(String keyword) {
        if (keyword.isEmpty()) {
            recyclerView.setAdapter(null);
            return;
        }
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", getArguments().getString("city"));
        PoiSearch poiSearch = new PoiSearch(getContext(), query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Any code but 1000 returns early, so the previous results stay on screen.
        if (rCode != 1000) {
            return;
        }
        final List<PoiItem> pois = poiResult.getPois();
        MapAdapter1 adapter = new MapAdapter1(pois);
        adapter.setOnItemClickListener((view, position) -> {
            // Uses the list captured for this adapter, so a tap maps to the result set that the
            // row was shown from.
            onPointSelectedListener.onPointSelected(pois.get(position).getLatLonPoint());
            getFragmentManager().popBackStack();
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }
}
