/*
 * Drives SearchActivity the way Mainactivity's add button opens it, over the map, location and
 * search stubs. It checks locating, the nearby list on each camera move, picking and confirming a
 * place, the location and close buttons, the permission link and the address search page. open
 * sets the permission and the GPS fix before the activity starts, because the stub location client
 * reads both when its posted result runs. settle drains the main looper, so posted work is
 * finished before any assertion.
 */
package com.briledex.app.mq.activity;

import android.Manifest;
import android.app.Application;
import android.graphics.Point;
import android.location.*;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.*;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.amap.api.maps.*;
import com.amap.api.maps.model.*;
import com.briledex.app.mq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.*;

/** The map picker, opened by Mainactivity's add button, over the places of stubs/pois.tsv. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class SearchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SearchActivity picker;
    private AMap map;
    private RecyclerView places;

    /**
     * Each call builds a new Mainactivity and picker and replaces the fields, so one test can open
     * the picker more than once.
     */
    private void open(boolean granted, boolean located) {
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (located) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.272);
            fix.setLongitude(120.162);
            // Makes this the GPS provider's last known location, which the stub client returns
            // through getLastKnownLocation.
            shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
        }
        Mainactivity main = Robolectric.buildActivity(Mainactivity.class).setup().get();
        main.addMore.performClick();
        // Starts SearchActivity with the exact intent that Mainactivity sent after its click had
        // set the callback.
        picker = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        map = ((MapView) picker.findViewById(R.id.map)).getMap();
        places = (RecyclerView) picker.findViewById(R.id.ry);
        settle();
    }

    private void settle() {
        // Runs every task posted to the main looper, including the stub map's loaded call and the
        // location result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void moveTo(double lat, double lng) {
        // changeLatLng keeps the current zoom, and the stub map calls the camera listeners
        // synchronously.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
        settle();
    }

    private String centre() {
        CameraPosition camera = map.getCameraPosition();
        return camera.target.latitude + "," + camera.target.longitude + " " + camera.zoom;
    }

    private static View row(RecyclerView list, int position) {
        // Only rows that are laid out have a holder; a position without one gives null, and the
        // call throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String title(int position) {
        return ((TextView) row(places, position).findViewById(R.id.poi_title)).getText().toString();
    }

    private void search(EditText keyword, String typed) {
        keyword.setText(typed);
        // Fires the search action that SearchFragment's editor listener handles; settle then runs
        // whatever the search posts.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    private void click(View view) {
        view.performClick();
        settle();
    }

    @Test
    public void locateOnceCentresOnThePositionOrSaysWhyNot() {
        open(true, false);
        // The permission is granted but no fix exists, so the stub client reports its error 4 info
        // and the activity shows it in a toast.
        assertTrue(showedToast("定位失败，无定位结果"));
        click(picker.findViewById(R.id.location_bt));
        assertTrue(map.getMapScreenMarkers().isEmpty());
        click(picker.findViewById(R.id.confirm_tv));
        assertTrue(picker.isFinishing());
        open(true, true);
        // The fix at 30.272,120.162 moves the camera onto it at zoom 17.
        assertEquals("30.272,120.162 17.0", centre());
        int centre = picker.getResources().getDimensionPixelOffset(R.dimen.x180);
        // The single marker is pinned by pixel at x180 on both axes, so the map moves under it
        // while the marker itself stays fixed.
        assertEquals(new Point(centre, centre), map.getMapScreenMarkers().get(0).pixel);
        assertEquals(1, map.getMapScreenMarkers().size());
    }

    @Test
    public void eachCameraMoveListsThePlacesWithin3000mNearestFirst() {
        open(true, true);
        // From the fix, three places lie within 3000 m, nearest first, so row 2 holds the
        // farthest.
        assertEquals(3, places.getAdapter().getItemCount());
        assertEquals("湖滨银泰", title(2));
        TextView first = (TextView) row(places, 0).findViewById(R.id.poi_title);
        // The first row starts highlighted because a new MapAdapter1 selects position 0.
        assertEquals(picker.getResources().getColor(R.color.excel_status_blue), first.getCurrentTextColor());
        moveTo(0, 0);
        // No place lies near 0,0, so the empty result is shown as a toast instead of a list.
        assertEquals("暂无结果", getTextOfLatestToast());
        // Pointing the stub search at a missing file makes it fail; the property is cleared right
        // after this move so later searches read the normal data.
        System.setProperty("amap.pois", "target/missing.tsv");
        moveTo(30.272, 120.162);
        System.clearProperty("amap.pois");
        assertEquals("搜索失败", getTextOfLatestToast());
    }

    @Test
    public void aTappedPlaceHoldsTheListUntilTheMapIsTouchedAndConfirmReturnsIt() {
        open(true, true);
        click(row(places, 1));
        assertEquals("30.278,120.163 17.0", centre());
        // A camera move made in code after a tap leaves the list as it was, so row 1 still shows
        // the earlier list's second place.
        moveTo(30.265, 120.21);
        assertEquals("西湖文化广场", title(1));
        // A touch on the map view reaches the map's touch listener and ends the hold, so the next
        // move lists the places around the new centre.
        picker.findViewById(R.id.map).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        moveTo(30.265, 120.21);
        assertEquals("杭州市民中心", title(0));
        click(row(places, 1));
        // Confirming hands the selected place to Mainactivity's callback, which toasts its title.
        click(picker.findViewById(R.id.confirm_tv));
        assertEquals("杭州东站", getTextOfLatestToast());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theLocationButtonReturnsToTheFirstPosition() {
        open(true, true);
        click(row(places, 2));
        // After another place has been picked, the location button goes back to the first fix and
        // rebuilds the list around it.
        click(picker.findViewById(R.id.location_bt));
        assertEquals("30.272,120.162 17.0", centre());
        assertEquals("武林广场", title(0));
    }

    @Test
    public void theArrowAndItsAreaClose() {
        // Both the arrow and the layout around it close the picker; each case opens a new picker
        // first.
        for (int id : new int[]{R.id.returnIm, R.id.returnIm_rl}) {
            open(true, true);
            click(picker.findViewById(id));
            assertTrue(picker.isFinishing());
        }
    }

    @Test
    public void withoutPermissionTheManualLocateLinkChecksIt() {
        // Without the permission, the hint line shows, with its manual-locate words coloured and
        // clickable.
        open(false, true);
        TextView hint = (TextView) picker.findViewById(R.id.tv4);
        Spanned text = (Spanned) hint.getText();
        assertTrue(hint.isShown());
        ForegroundColorSpan colour = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals("手动定位", text.subSequence(text.getSpanStart(colour), text.getSpanEnd(colour)).toString());
        ClickableSpan link = text.getSpans(4, 8, ClickableSpan.class)[0];
        link.onClick(hint);
        // While the permission is missing, the link shows no granted toast; after granting, the
        // same link shows it.
        assertFalse(showedToast("权限已获取"));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        link.onClick(hint);
        assertTrue(showedToast("权限已获取"));
    }

    @Test
    public void aSearchedAddressMovesTheMapThere() {
        // There is neither a permission nor a fix, so any map move can only come from the search
        // page.
        open(false, false);
        click(picker.findViewById(R.id.search_bar));
        View page = picker.getSupportFragmentManager().findFragmentById(R.id.map_rl).getView();
        EditText keyword = (EditText) page.findViewById(R.id.keyword_et);
        RecyclerView results = (RecyclerView) page.findViewById(R.id.result_ry);
        search(keyword, "站");
        assertEquals(2, results.getAdapter().getItemCount());
        // A blank keyword trims to empty, which clears the result list without searching.
        search(keyword, " ");
        assertNull(results.getAdapter());
        search(keyword, "东站");
        // Tapping a result calls the fragment's listener and pops the page, so the map centres on
        // that point and lists the places around it.
        click(row(results, 0));
        assertNull(picker.getSupportFragmentManager().findFragmentById(R.id.map_rl));
        assertEquals("30.291,120.213 17.0", centre());
        assertEquals("杭州东站", title(0));
        assertEquals(View.GONE, picker.findViewById(R.id.no_internet_rl).getVisibility());
    }
}
