// Stand-in for the AMap search SDK (a web service): searches the places (title, address, city,
// latitude, longitude; tab-separated) of the file named by the system property amap.pois,
// stubs/pois.tsv by default, and answers on the main thread: 1000, or 1900 when it can't read it.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.*;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.nio.file.*;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Keeps rows whose title or address contains the keyword and whose city matches exactly, limits
 * them to the bound's radius sorted nearest first, then returns the requested page. The listener
 * must be set before searchPOIAsyn. Unlike the AMap SDK, this stub ignores the Context and reads
 * no web service.
 */
public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /**
         * The type argument is ignored here, so results are never narrowed by category as in AMap.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                listener.onPoiSearched(new PoiResult(search()), 1000);
            } catch (IOException e) {
                listener.onPoiSearched(null, 1900);
            }
        });
    }

    private ArrayList<PoiItem> search() throws IOException {
        ArrayList<PoiItem> found = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("amap.pois", "stubs/pois.tsv")))) {
            String[] c = line.split("\t");
            if (c.length < 5
                    || query.keyword != null && !c[0].contains(query.keyword) && !c[1].contains(query.keyword)
                    || query.city != null && !query.city.isEmpty() && !c[2].equals(query.city)) {
                continue;
            }
            PoiItem poi = new PoiItem(c[0], c[1], new LatLonPoint(Double.parseDouble(c[3]), Double.parseDouble(c[4])));
            if (bound == null || distance(poi) <= bound.radius) {
                found.add(poi);
            }
        }
        if (bound != null) {
            found.sort(Comparator.comparingDouble(this::distance));
        }
        int from = Math.min((query.pageNum - 1) * query.pageSize, found.size());
        return new ArrayList<>(found.subList(from, Math.min(from + query.pageSize, found.size())));
    }

    private float distance(PoiItem poi) {
        float[] metres = new float[1];
        Location.distanceBetween(bound.center.getLatitude(), bound.center.getLongitude(),
                poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude(), metres);
        return metres[0];
    }
}
