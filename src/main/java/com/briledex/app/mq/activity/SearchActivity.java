/*
 * Lets the user pick a place on a map. It takes one location fix, centers the map there, searches
 * points of interest around the map center each time the camera stops, and lists them for
 * selection. A marker is pinned at the screen pixel set as the map center, so it always marks what
 * the camera is on. The allowUpdate flag decides whether a result may replace the list. Confirm
 * passes the selected point and title to the static callback and closes the screen.
 */
package com.briledex.app.mq.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.briledex.app.mq.R;
import com.briledex.app.mq.adapter.MapAdapter1;
import com.briledex.app.mq.callback.Callbacks;
import com.briledex.app.mq.util.ToastUtil;
import com.briledex.app.mq.util.LocationHelper;
import com.briledex.app.mq.util.LogUtil;
import com.briledex.app.mq.util.PermissionUtil;
import com.briledex.app.mq.fragment.SearchFragment;

import java.io.InputStream;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener, AMapLocationListener, AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener, SearchFragment.OnPointSelectedListener {
    private MapView mapView;
    private AMap aMap;
    private MarkerOptions markerOptions;
    /**
     * Static, so it is set through setCallback before this screen starts; onDestroy clears it once
     * the activity is finishing.
     */
    public static Callbacks.AddressCallback callback;//把地址传回发布页面接口
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    private String cityName;
    /**
     * Set from the first search result or from a tapped list item; confirm sends nothing while it
     * is still null.
     */
    private LatLonPoint selectedPoint;//当前选中点的
    private String selectedTitle;//选中的点的地址
    private RecyclerView recyclerView;
    private MapAdapter1 adapter;
    private TextView tipText;
    private RelativeLayout noInternetLayout;
    private MyLocationStyle locationStyle;//定位的蓝色点样式
    private ImageView returnImage;
    private RelativeLayout returnLayout;
    private ImageView locationButton;
    private TextView searchTitle, confirmText;
    private RelativeLayout searchBar;
    private ProgressDialog progressDialog;
    private boolean hasResult = false;
    /**
     * Used as both the x and the y pixel of the map center and of the pinned marker, so the two
     * always coincide.
     */
    private int centerOffset;
    /**
     * Holds only the first successful fix, since the location client is destroyed after it; the
     * location button returns here.
     */
    private LatLng currentLatLng;
    private double latitude;
    private double longitude;
    private String[] permissions = {"android.permission.ACCESS_FINE_LOCATION"};
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_gaode);
        initView();
        // MapView must get onCreate before initMap calls getMap, and every lifecycle override
        // below forwards to it.
        mapView.onCreate(savedInstanceState);
        initMap();
        // Registers this activity statically, so a point picked in SearchFragment arrives in
        // onPointSelected.
        SearchFragment.setOnPointSelectedListener(this);
        /*******触摸地图后允许刷新周边搜索结果*******/
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Turns list refresh back on after an item tap paused it, so the search that runs
                // when the drag ends can replace the list.
                allowUpdate = true;
            }
        });
    }

    //初始化控件
    private void initView() {
        centerOffset = getResources().getDimensionPixelOffset(R.dimen.x180);
        noInternetLayout = findViewById(R.id.no_internet_rl);
        tipText = findViewById(R.id.tv4);
        confirmText = findViewById(R.id.confirm_tv);
        confirmText.setOnClickListener(this);
        searchTitle = findViewById(R.id.search_title);
        locationButton = findViewById(R.id.location_bt);
        returnImage = findViewById(R.id.returnIm);
        returnLayout = findViewById(R.id.returnIm_rl);
        returnImage.setOnClickListener(this);
        returnLayout.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_location);
        drawable.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.x8), getResources().getDimensionPixelOffset(R.dimen.x12));
        searchTitle.setCompoundDrawables(drawable, null, null, null);
        searchTitle.setOnClickListener(this);
        searchBar = findViewById(R.id.search_bar);
        searchBar.setOnClickListener(this);
        mapView = findViewById(R.id.map);
        recyclerView = findViewById(R.id.ry);
        // Without fine location, shows a tip whose bracketed words, characters 4 to 8, are both
        // blue and clickable.
        if (!PermissionUtil.getInstance().hasPermission("android.permission.ACCESS_FINE_LOCATION")) {        //判断是否有相应权限
            SpannableStringBuilder style = new SpannableStringBuilder("您可以「手动定位」后，重新搜索");
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.excel_status_blue)), 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //部分字体变成蓝色
            tipText.setMovementMethod(LinkMovementMethod.getInstance());  //使链接可点击
            style.setSpan(new PermissionSpan(), 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipText.setText(style);
            noInternetLayout.setVisibility(View.VISIBLE);  //显示没有网络的布局
        }
    }

    /**
     * Tries two fixed package launch intents in turn, then falls back to a settings intent: the
     * app details action with a package URI on GINGERBREAD and later, or the InstalledAppDetails
     * class with a package extra on FROYO and earlier.
     */
    private void jumpToPermissionSettings(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("com.iqoo.secure");
        if (intent != null) {
            context.startActivity(intent);
        } else {
            intent = packageManager.getLaunchIntentForPackage("com.oppo.safe");
            if (intent != null) {
                context.startActivity(intent);
            } else {
                intent = new Intent();
                // The fallback intent is flagged NEW_TASK, which lets it start from a context that
                // is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(intent);
            }
        }
    }

    //点击「手动定位」时检查定位权限

    private class PermissionSpan extends ClickableSpan {
        @Override
        public void onClick(View view) {
            // A result of 1 from checkPermission is taken as granted and confirmed with a toast;
            // any other value shows nothing.
            if (PermissionUtil.getInstance().checkPermission("android.permission.ACCESS_FINE_LOCATION") == 1) {
                ToastUtil.show("权限已获取");
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    //添加中心定位点
    private void addCenterMarker() {
        markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(loadScaledBitmap(R.drawable.icon_loaction_start, getResources().getDimensionPixelOffset(R.dimen.x20), getResources().getDimensionPixelOffset(R.dimen.x30))))
                .draggable(true);
        // Each call adds a new marker without clearing the map; addMarkerAt clears first.
        Marker marker = aMap.addMarker(markerOptions);
        // Pins the marker to a screen pixel instead of a map position, so it stays at the center
        // while the map moves under it.
        marker.setPositionByPixels(centerOffset, centerOffset);
    }

    //根据经纬度的点位获取marker
    private void addMarkerAt(double lat, double lng) {
        markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(loadScaledBitmap(R.drawable.icon_loaction_start, getResources().getDimensionPixelOffset(R.dimen.x20), getResources().getDimensionPixelOffset(R.dimen.x30))))
                .draggable(true);
        LatLng latLng = new LatLng(lat, lng);
        // Clears earlier overlays so repeated calls leave only one center marker.
        aMap.clear(true);
        Marker marker = aMap.addMarker(markerOptions);
        toScreenPoint(latLng);
        // Like addCenterMarker, the marker sits at the center pixel; the lat and lng matter only
        // because the camera is expected to be there.
        marker.setPositionByPixels(centerOffset, centerOffset);
    }

    /**
     * 写一个方法专门用于对图片进行缩放
     *
     */
    public Bitmap loadScaledBitmap(int resId, int newWidth, int newHeight) {
        //1.获得图片
        InputStream inputStream = getResources().openRawResource(resId);
        // Decodes the full-size resource first; the scaled copy is made from it below.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

        //2.获得图片的大小
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //3.创建matrix对象
        Matrix matrix = new Matrix();
        //4.缩放
        float scaleX = newWidth / (float) width;
        // The float cast avoids integer division: a 40x60 image asked for 20x30 gives scales 0.5
        // and 0.5, where int division would give 0.
        float scaleY = newHeight / (float) height;
        matrix.postScale(scaleX, scaleY);

        //5.创建新的bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private Point toScreenPoint(LatLng latlng) {    //屏幕上的对应的点的坐标
        return aMap.getProjection().toScreenLocation(latlng);
    }

    public LatLng toLatLng(Point screenPoint) {
        return aMap.getProjection().fromScreenLocation(screenPoint);
    }

    private void initMap() {
        //初始化地图控制器对象
        if (aMap == null) {
            // Fetched once and reused if initMap runs again.
            aMap = mapView.getMap();
        }

        //地图加载完成后缩放到17级
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
            }
        });
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//禁止定位按钮
        aMap.setTrafficEnabled(true);// 显示实时交通状况
        aMap.setOnCameraChangeListener(this);//监听地图移动
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 矢量地图模式
        //设置定位的样式

        locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(loadScaledBitmap(R.drawable.location_marker, getResources().getDimensionPixelOffset(R.dimen.x30), getResources().getDimensionPixelOffset(R.dimen.x30))));//设置小蓝点的图标
        // Alpha 0 in both colors makes the accuracy circle around the location dot invisible.
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(locationStyle);
        // Matches the pixel that addCenterMarker pins the marker to.
        aMap.setPointToCenter(centerOffset, centerOffset);//设置地图中心点的屏幕位置
        // Runs last so the map and its listeners are ready before the first fix arrives.
        startLocation();//开启定位
    }


    private void startLocation() {
        // The option and client come from LocationHelper, with this activity as the listener.
        locationOption = LocationHelper.createOption();
        locationClient = LocationHelper.createClient(this, locationOption, this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        LogUtil.d("定位的基类" + amapLocation);
        // Error code 0 is success. On either branch the client is stopped and destroyed, so only
        // one fix is ever handled per screen.
        if (amapLocation.getErrorCode() == 0) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            latitude = amapLocation.getLatitude();
            longitude = amapLocation.getLongitude();
            cityName = amapLocation.getCity();
            currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            LogUtil.d("xxxxxx当前位置：" + latitude + longitude);
            // Moves to the fix at zoom 17; when this camera move finishes, onCameraChangeFinish
            // starts a nearby search around it.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 17f));
            addCenterMarker();//在中心添加标记
        } else {
            // Shows only the error text before the first space, so "A B" shows as "A".
            Toast.makeText(this, "定位失败，" + amapLocation.getErrorInfo().split(" ")[0], Toast.LENGTH_LONG).show();
            locationClient.stopLocation();
            locationClient.onDestroy();
        }

    }

    /**
     * 根据经纬度进行poi的数据查询
     */
    private void searchPois(double latitude, double longitude) {
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        // Asks for the first page of up to 30 results.
        query.setPageSize(30);
        query.setPageNum(1);

        PoiSearch poiSearch = new PoiSearch(this, query);
        // The search is bounded to a circle of radius 3000 around the given point; the result
        // arrives later in onPoiSearched.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 3000));//设置周边搜索的中心点以及区域
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }


    @Override
    public void onPoiSearched(final PoiResult poiResult, int rCode) {
        // 1000 is the success code. A successful result arriving while allowUpdate is false is
        // dropped silently, which keeps the list stable while the camera animates to a tapped
        // item; failures always show a toast.
        if (rCode == 1000 && allowUpdate) {
            if (poiResult.getPois().size() > 0) {
                hasResult = true;
                Log.e("233", "" + poiResult.getPois());
                // A fresh adapter and layout manager are set for each result, and the list is
                // scrolled back to the top.
                adapter = new MapAdapter1(poiResult.getPois());
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(adapter);
                recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, 0);
                adapter.notifyDataChanged();
                // The first result becomes the selection only when the adapter reports position 0
                // as selected; otherwise the earlier selectedPoint and title stay.
                if (adapter.getSelectedPosition() == 0) {
                    selectedTitle = poiResult.getPois().get(0).getTitle();//获取第一项的地址
                    selectedPoint = poiResult.getPois().get(0).getLatLonPoint();//获取第一个经纬度
                }
                addMarkerAt(selectedPoint.getLatitude(), selectedPoint.getLongitude());//点击借口的点位（默认第一个点击）
                adapter.notifyDataChanged();
                // The listener captures this poiResult, so each clicked position indexes into the
                // same list that is shown.
                adapter.setOnItemClickListener(new MapAdapter1.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {//当点击的时候把poi点调到地图中间的marker
                        // Pausing refresh here matters because moveCameraTo triggers a new search
                        // when the animation ends, and that result would otherwise replace the
                        // list and reset the selection.
                        allowUpdate = false;//暂停周边搜索刷新
                        adapter.setSelectedPosition(position);
                        selectedTitle = poiResult.getPois().get(position).getTitle();
                        selectedPoint = poiResult.getPois().get(position).getLatLonPoint();
                        moveCameraTo(selectedPoint);
                        adapter.notifyDataChanged();
                    }
                });
            } else {
                Toast.makeText(this, "暂无结果", Toast.LENGTH_LONG).show();
            }


        } else if (rCode != 1000) {
            Toast.makeText(this, "搜索失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    /**
     * Forwarded so the map view can keep its own state across recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，暂停地图的绘制
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止并销毁定位
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            hasResult = false;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        // The static callback and fragment listener are cleared only when the activity is really
        // closing; on recreation, onCreate registers the listener again.
        if (isFinishing()) {
            callback = null;
            SearchFragment.setOnPointSelectedListener(null);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {//地图移动开始时
    }

    /**
     * 是否允许根据地图移动刷新周边搜索结果
     */
    private boolean allowUpdate = true;

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {//地图移动结束时
        LatLng target = cameraPosition.target;
        Log.i("info", "====滑动结束时地图中心点的经纬度===" + target.toString());
        // Every camera stop, from a drag, a fix or an animation, starts a nearby search at the new
        // center; allowUpdate decides later whether its result is used.
        searchPois(target.latitude, target.longitude);
    }




    public static void setCallback(Callbacks.AddressCallback mAddressCallback) {
        callback = mAddressCallback;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Falls through, so the title and the search bar both open the search fragment.
            case R.id.search_title:

            case R.id.search_bar:
                // cityName is null until a location fix succeeds.
                SearchFragment searchFragment = SearchFragment.newInstance(cityName);
                // Placed on the back stack, so Back returns to the map instead of closing the
                // activity.
                getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.map_rl, searchFragment).commit();//打开搜索地址的页面
                break;
            case R.id.returnIm_rl:
            case R.id.returnIm:
                finish();
                break;
            case R.id.confirm_tv:
                // Sends the current selection through the static callback set via setCallback,
                // when both are there.
                if (callback != null && selectedPoint != null) {
                    callback.getaddresscallback(selectedPoint.getLatitude(), selectedPoint.getLongitude(), selectedTitle);
                }
                finish();
                break;
            case R.id.location_bt:
                allowUpdate = true;
                // Moves back to the first location fix, if there was one, and turns nearby refresh
                // on again, so the list follows the move.
                if (currentLatLng != null) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng));
                    // Re-pins the center marker after the move.
                    addMarkerAt(latitude, longitude);
                }
                break;
        }
    }


    @Override
    public void onPointSelected(LatLonPoint latLonPoint) {  //点击推荐搜索的某个地址的点，点转移到中间，表一个marker
        LogUtil.d("" + latLonPoint);
        // Animates to the chosen point at zoom 17. Refresh is turned on so the search at the new
        // center fills the list, and the permission tip is hidden.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 17f));
        allowUpdate = true;
        noInternetLayout.setVisibility(View.GONE);
    }

    /**
     * Same animation as onPointSelected, but it leaves allowUpdate alone, so a caller that paused
     * refresh keeps it paused.
     */
    public void moveCameraTo(LatLonPoint latLonPoint) {
        LogUtil.d("" + latLonPoint);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 17f));
    }
}
