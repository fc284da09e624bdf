/*
 * Lets the user pick a company address on an AMap map and returns it to the calling screen.
 * Location fixes and finished camera moves each start two asynchronous lookups. A reverse geocode
 * redraws the single marker with a formatted address, and a nearby POI search fills lvPoilist.
 * Typing in the search box instead requests input tips into the inputItem list. Choosing a POI row
 * button or a tip stores selectedLat/selectedLon and opens the detail panel, whose submit returns
 * the chosen text, the typed detail and the coordinates as the activity result; which panel shows
 * is held only in view visibility flags.
 */
package com.renvatia.enterprise.ui.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.adapter.MarkerInfoWindowAdapter;
import com.renvatia.enterprise.adapter.TipsAdapter;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own listener for location fixes, camera moves, POI, tip and geocode answers,
 * search-box text changes and TipsAdapter row buttons, so all of these callbacks share the fields
 * below.
 */
public class MapViewActivity extends BaseActivity implements AMap.OnMyLocationChangeListener,
    PoiSearch.OnPoiSearchListener,
     AdapterView.OnItemClickListener,
    TextWatcher, Inputtips.InputtipsListener,
    GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener,
    TipsAdapter.OnTipClickListener {

    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.et_search_input)
    AutoCompleteTextView etSearchInput;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.lv_poilist)
    ListView lvPoilist;
    @BindView(R.id.btnBack)
    FrameLayout btnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.inputItem)
    ListView inputItem;
    @BindView(R.id.ll_titleTop)
    FrameLayout ll_titleTop;
    @BindView(R.id.ll_detial_freamlayout)
    LinearLayout ll_detial_freamlayout;
    @BindView(R.id.ll_mapView)
    LinearLayout ll_mapView;
    @BindView(R.id.et_inputjiehsao)
    EditText etInputjiehsao;
    @BindView(R.id.inputNum)
    TextView inputNum;
    @BindView(R.id.btnBack_address)
    FrameLayout btnBackbottom;
    @BindView(R.id.tvTitle_address)
    TextView tvTitlebottom;
    @BindView(R.id.btnSubmit_address)
    TextView btnSubmit;
    @BindView(R.id.address_toselected)
    TextView addressToselected;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.btnCheckaddress)
    LinearLayout btnCheckaddress;
    /**
     * Null until initMap takes it from mMapView; every map call after onCreate relies on it.
     */
    AMap aMap;
    /**
     * Latest non-empty POI page; lvPoilist row positions in onItemClick and view tags in click
     * both index into it, so it is replaced together with poiAdapter.
     */
    private List<PoiItem> poiItems;
    private TipsAdapter poiAdapter;

    private MyLocationStyle locationStyle;
    /**
     * Where the next reverse-geocode marker is drawn; location fixes, camera moves and POI row
     * taps all overwrite it, so a late geocode answer lands at the newest value.
     */
    LatLng centerLatLng;
    LatLonPoint searchPoint;
    private GeocodeSearch geocoderSearch;
    Marker poiMarker;
    private PoiResult poiResult; //当前
    private Tip selectedTip;
    /**
     * selectedLat/selectedLon at 0,0 mean no preset point; later they hold the point that submit
     * returns and that btnCheckaddress moves the camera to.
     */
    private double selectedLat = 0;
    private double selectedLon = 0;
    /**
     * Map size in pixels, 0 until onWindowFocusChanged; while either is 0, addPoiMarker leaves the
     * marker at its geographic position.
     */
    int mapWidth = 0;
    int mapHeight = 0;
    /**
     * Address text from the caller's intent; the detail watcher copies it into the search box on
     * every edit.
     */
    private String addressDescribe = "";

    /**
     * Asks for up to 30 POIs of any keyword and type within 10000 m of the point, with a new
     * PoiSearch per call; the answer reaches onPoiSearched, which refreshes lvPoilist.
     */
    private void searchPoiNearby(String keyWord, double latitude, double longitude) {
        PoiSearch.Query query = new PoiSearch.Query(keyWord, "", "");
        query.setPageSize(30);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 10000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();

    }



    // 添加输入监听，更新输入数字显示
    private void addInputWatcher() {
        etInputjiehsao.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = etInputjiehsao.getText().toString();
                // For example, 12 typed characters show "12/300".
                inputNum.setText(str.length() + "/" + 300);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit rewrites the search box with addressDescribe; because the activity
                // watches that box, a non-empty value starts an input-tips request and swaps the
                // map layout for the tips list.
                etSearchInput.setText(addressDescribe);
            }
        });
    }

    /**
     * Starts an asynchronous reverse geocode of the point; the answer goes to onRegeocodeSearched,
     * which redraws the marker. Each call replaces geocoderSearch with a new instance.
     */
    private void reverseGeocodeAt(LatLonPoint latLonPoint) {
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    private void readIntentExtras() {
        // Both extras are numeric strings; an absent or non-numeric one (a company with no
        // coordinates yet sends "null" or "") leaves 0,0, that is, no preset.
        try {
        selectedLat =
            Double.parseDouble(getIntent().getStringExtra("ADDRESS_LAT"));
        selectedLon =
            Double.parseDouble(getIntent().getStringExtra("ADDRESS_LON"));
        } catch (RuntimeException e) {
            selectedLat = selectedLon = 0;
        }
        // Stays null when the caller sends no description.
        addressDescribe = getIntent().getStringExtra("address_describe");
    }

    private void bindSearchWatcher() {
        // The activity's own onTextChanged then handles every change to the search box, including
        // the setText calls made by the detail watcher and by iv_clear.
        etSearchInput.addTextChangedListener(this);
    }

    /**
     * Initialize the map view.
     */
    private void initMap() {
        // getMap needs mMapView.onCreate to have run, which onCreate does just before initMap.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnCameraChangeListener(this);
        // The location layer enabled there produces the fixes that arrive in onMyLocationChange.
        setupLocationStyle();
    }

    private void initTitles() {
        tvTitle.setText("选择公司地址");
        tvTitlebottom.setText("选择公司地址");
        btnSearch.setText("取消");
    }

    /**
     * Hands the point to whatever app handles a geo: URI; only the location is used.
     */
    public void navigateToLocation(LatLng location, final Marker marker) {
        openGeoIntent(location, marker);
    }

    private void openGeoIntent(LatLng location, Marker marker) {
        Intent intentAMap = new Intent();
        intentAMap.setAction(Intent.ACTION_VIEW);
        intentAMap.addCategory(Intent.CATEGORY_DEFAULT);
        // For example, 31.23 and 121.47 give "geo:31.23,121.47?z=15", opening at zoom 15;
        // startActivity throws ActivityNotFoundException when no app handles the URI.
        intentAMap.setData(Uri.parse("geo:" + location.latitude + "," + location.longitude + "?z=15"));
        startActivity(intentAMap);
    }

    /**
     * Adds the marker whose title feeds the info window; callers destroy the previous poiMarker
     * first, so only one marker exists at a time.
     */
    private void addPoiMarker(LatLng latLng, String title) {

        poiMarker =
            aMap.addMarker(new MarkerOptions().position(latLng)
                .title(title)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker)));
        //设置自定义的 InfoWindow
        MarkerInfoWindowAdapter builder =
            new MarkerInfoWindowAdapter(this);
        // The adapter is set on the whole map, so it renders the info window of every marker.
        aMap.setInfoWindowAdapter(builder);
        poiMarker.setPosition(latLng);

        // 地图尺寸已知时，将 Marker 固定在地图中心
        if (mapWidth != 0 && mapHeight != 0) {
            // Pins the marker to screen pixels at the map center, for example 540,800 on a
            // 1080x1600 map, so it stays centered while the map pans under it.
            poiMarker.setPositionByPixels(mapWidth / 2, mapHeight / 2);
        }
        // 显示自定义的 InfoWindow
        poiMarker.showInfoWindow();
    }

    /**
     * 设置自定义定位蓝点
     */
    private void setupLocationStyle() {
        //初始化定位蓝点样式类
        locationStyle = new MyLocationStyle();
        //设置定位蓝点的样式
        aMap.setMyLocationStyle(locationStyle);
        //设置点击位置跳转到当前点
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        //显示定位层并且可以触发定位,默认是false
        aMap.setMyLocationEnabled(true);
        //自定义小蓝点的图标
        aMap.setMyLocationStyle(locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW)
            .strokeColor(Color.argb(0, 0, 0, 0))
            .radiusFillColor(Color.argb(0, 0, 0, 0))
            .myLocationIcon(BitmapDescriptorFactory.
                fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.point4))));
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            searchPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            centerLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // A preset from the intent wins over the fix for both the geocode point and the camera
            // target. For example, ADDRESS_LAT 30.5 and ADDRESS_LON 114.3 center there even when
            // the device is elsewhere.
            if (selectedLat == 0 && selectedLon == 0) {
                reverseGeocodeAt(searchPoint);
            } else {
                searchPoint =
                    new LatLonPoint(selectedLat, selectedLon);
                centerLatLng = new LatLng(selectedLat, selectedLon);
                reverseGeocodeAt(searchPoint);
            }

            // Overwriting with the fix means the intent preset is used only on the first callback;
            // later fixes take the else branch with the previous fix, since the values are no
            // longer 0,0.
            selectedLat = location.getLatitude();
            selectedLon = location.getLongitude();

            // The camera move and POI search happen only for fixes that carry extras. This POI
            // search is centered on the device fix even when the camera goes to the preset, and
            // the finished camera move runs onCameraChangeFinish, which searches again around the
            // new target.
            if (null != location.getExtras()) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 18));

                searchPoiNearby("", location.getLatitude(), location.getLongitude());
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view);
        ButterKnife.bind(this);
        initTitles();
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        initMap();
        // Runs after initMap, but fixes arrive later through main-thread callbacks, so the preset
        // is read before the first onMyLocationChange.
        readIntentExtras(); //地图小蓝点设到指定位置
        addInputWatcher(); //地址输入框数字显示
        bindSearchWatcher(); //搜索框输入内容变化监听
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback here and below is forwarded to mMapView, which needs them to
        // run, pause, save and release its map.
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }


    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) { //输入文字提示
        // 1000 is the AMap success code; any other code is shown raw in a toast and leaves the
        // tips list unchanged.
        if (rCode == 1000) {// 正确返回

            List<HashMap<String, String>> listString = new ArrayList<HashMap<String, String>>();
            final List<Tip> shownTips = new ArrayList<Tip>();
            if (tipList != null) {
                int size = tipList.size();
                for (int i = 0; i < size; i++) {
                    selectedTip = tipList.get(i);
                    // Null tips and tips without a point are skipped, so the list can hold fewer
                    // rows than tipList; shownTips keeps the rows in order.
                    if (selectedTip != null && selectedTip.getPoint() != null) {
                        shownTips.add(selectedTip);
                        HashMap<String, String> map = new HashMap<String, String>();

                        map.put("name", tipList.get(i).getName());
                        map.put("address", tipList.get(i).getAddress());

                        listString.add(map);
                    }
                }

                // The name and address keys fill R.id.name and R.id.address in each
                // adapter_inputtips row.
                SimpleAdapter aAdapter = new SimpleAdapter(getApplicationContext(), listString, R.layout.adapter_inputtips,
                    new String[]{"name", "address"}, new int[]{R.id.name, R.id.address});

                inputItem.setAdapter(aAdapter);
                aAdapter.notifyDataSetChanged();
                // The listener captures this answer's shownTips, so a position always indexes the
                // rows of the adapter set on the same pass.
                inputItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ll_detial_freamlayout.setVisibility(View.VISIBLE);
                        ll_mapView.setVisibility(View.GONE);
                        // Stores the tip's point and text without moving the map; submit returns
                        // them as they are.
                        selectedLat = shownTips.get(position).getPoint().getLatitude();
                        selectedLon = shownTips.get(position).getPoint().getLongitude();
                        addressToselected.setText(shownTips.get(position).getName() + shownTips.get(position).getAddress());

                    }
                });

            }
        } else {
            ToastUtils.show("" + rCode);
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) { //兴趣点
        // On a failed search the list keeps showing the previous page.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {
                poiResult = result;
                List<PoiItem> items = poiResult.getPois();  //取得第一页的poiitem数据，页数从数字0开始
                List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys(); //当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                // Only a non-empty page replaces poiItems and the adapter. An empty page with
                // suggested cities lists those cities in a toast; otherwise a no-results toast is
                // shown.
                if (items != null && items.size() > 0) {
                    poiItems = items;
                    poiAdapter = new TipsAdapter(this, poiItems, this);
                    lvPoilist.setAdapter(poiAdapter);
                    lvPoilist.setOnItemClickListener(this);

                } else if (suggestionCities != null &&
                    suggestionCities.size() > 0) {
                    showRecommendedCities(suggestionCities);
                } else {

                    ToastUtils.show("没有返回结果");

                }

            }

        }
        // Runs for every answer, failures included, on whichever adapter was set last.
        if (poiAdapter != null) {
            poiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) { //返回解析地址的结果
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        //返回逆地理编码结果
        if (poiMarker != null) {
            // Removes the old marker so each answer leaves exactly one.
            poiMarker.destroy();
        }
        // The marker is placed at centerLatLng as it is when the answer arrives, not at the point
        // that was queried. A failed lookup leaves it without a title.
        addPoiMarker(centerLatLng, rCode == 1000 && result != null && result.getRegeocodeAddress() != null
            ? result.getRegeocodeAddress().getFormatAddress() : "");
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @OnClick({R.id.btnBack, R.id.btn_search, R.id.btnBack_address, R.id.btnSubmit_address, R.id.iv_clear, R.id.btnCheckaddress})
    public void onViewClicked(View view) {
        String address = "";
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            // This button is labelled 取消 (cancel) by initTitles; it closes the tips list and
            // brings back the title, POI list and map.
            case R.id.btn_search:
                inputItem.setVisibility(View.GONE);
                ll_titleTop.setVisibility(View.VISIBLE);
                lvPoilist.setVisibility(View.VISIBLE);
                mMapView.setVisibility(View.VISIBLE);
                btnSearch.setVisibility(View.GONE);
                break;
            // Returns from the detail panel to the map panel and keeps selectedLat/selectedLon as
            // they are.
            case R.id.btnBack_address:
                ll_detial_freamlayout.setVisibility(View.GONE);
                ll_mapView.setVisibility(View.VISIBLE);
                inputItem.setVisibility(View.GONE);
                ll_titleTop.setVisibility(View.VISIBLE);
                lvPoilist.setVisibility(View.VISIBLE);
                mMapView.setVisibility(View.VISIBLE);
                break;
            case R.id.btnSubmit_address:
                ll_detial_freamlayout.setVisibility(View.GONE);

                //详细地址：
                address = addressToselected.getText().toString().trim()
                    + etInputjiehsao.getText().toString().trim();
                Intent intent = new Intent();
                // The caller gets result_address as a String and lat/lon as doubles; lat/lon stay
                // 0,0 only if no preset, fix or choice ever set them.
                intent.putExtra("result_address", address);
                intent.putExtra("lat", selectedLat);
                intent.putExtra("lon", selectedLon);
                MapViewActivity.this.setResult(RESULT_OK, intent);

                MapViewActivity.this.finish();
                break;
            case R.id.iv_clear:
                // An empty box sends no tip request, because onTextChanged ignores it, so the
                // layout is reset here when the tips list is showing.
                etSearchInput.setText("");
                if (inputItem.getVisibility() == View.VISIBLE) {
                    inputItem.setVisibility(View.GONE);
                    ll_titleTop.setVisibility(View.VISIBLE);
                    lvPoilist.setVisibility(View.VISIBLE);
                    mMapView.setVisibility(View.VISIBLE);
                    btnSearch.setVisibility(View.GONE);
                }
                break;
            case R.id.btnCheckaddress:
                if (ll_detial_freamlayout.getVisibility() == View.VISIBLE ||
                    inputItem.getVisibility() == View.VISIBLE) {
                    ll_detial_freamlayout.setVisibility(View.GONE);
                    ll_mapView.setVisibility(View.VISIBLE);
                    inputItem.setVisibility(View.GONE);
                    ll_titleTop.setVisibility(View.VISIBLE);
                    lvPoilist.setVisibility(View.VISIBLE);
                    mMapView.setVisibility(View.VISIBLE);
                }
                // changeLatLng keeps the current zoom; once the move finishes,
                // onCameraChangeFinish geocodes and searches around the new center.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(selectedLat, selectedLon)));
                break;
            case R.id.btnSearch:
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A non-empty box sends a tips query and swaps the map layout for the tips list; clearing
        // the box changes nothing here.
        if (!TextUtils.isEmpty(etSearchInput.getText().toString())) {
            // Trimmed, so " park " queries "park"; a box of only spaces passes the isEmpty check
            // and sends an empty keyword.
            String newText = s.toString().trim();

            InputtipsQuery query = new InputtipsQuery(newText, "");
            // 限定在城市范围内搜索
            query.setCityLimit(true);
            Inputtips inputTips = new Inputtips(this, query);
            inputTips.setInputtipsListener(this);  //利用inputtip做模糊搜索
            inputTips.requestInputtipsAsyn();

            inputItem.setVisibility(View.VISIBLE);
            btnSearch.setVisibility(View.VISIBLE);
            ll_titleTop.setVisibility(View.GONE);
            lvPoilist.setVisibility(View.GONE);
            mMapView.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Handles taps on lvPoilist rows; position indexes poiItems, the list backing poiAdapter. It
     * draws the marker with the POI title and moves the camera there, after which
     * onCameraChangeFinish reverse-geocodes the point and reloads the list around it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedLat = poiItems.get(position).getLatLonPoint().getLatitude();
        selectedLon = poiItems.get(position).getLatLonPoint().getLongitude();

        centerLatLng =
            new LatLng(poiItems.get(position).getLatLonPoint().getLatitude(),
                poiItems.get(position).getLatLonPoint().getLongitude());
        if (poiMarker != null) {
            poiMarker.destroy();
        }
        addPoiMarker(centerLatLng,
                poiItems.get(position).getTitle());

        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(poiItems.get(position).getLatLonPoint().getLatitude(),
            poiItems.get(position).getLatLonPoint().getLongitude())));


    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(com.amap.api.maps.model.CameraPosition cameraPosition) {
        // Runs after each finished pan, zoom or programmatic move, and each run starts both a
        // reverse geocode and a POI search around the new center.
        centerLatLng = cameraPosition.target;
        searchPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        reverseGeocodeAt(searchPoint);

        searchPoiNearby("", centerLatLng.latitude, centerLatLng.longitude);

    }


    /**
     * Called by TipsAdapter for a row's button; the view tag must be the row index stored as an
     * Integer, which is unboxed to index poiItems. Unlike a tip choice, the text here is the
     * snippet followed by the title.
     */
    @Override
    public void click(View view) {

        selectedLat = poiItems.get((int) view.getTag()).getLatLonPoint().getLatitude();
        selectedLon = poiItems.get((int) view.getTag()).getLatLonPoint().getLongitude();
        ll_detial_freamlayout.setVisibility(View.VISIBLE);
        ll_mapView.setVisibility(View.GONE);
        addressToselected.setText(poiItems.get((int) view.getTag()).getSnippet()
            + poiItems.get((int) view.getTag()).getTitle());

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Records the map size that addPoiMarker uses to pin the marker at the center; until the
        // first focus change both values stay 0.
        super.onWindowFocusChanged(hasFocus);
        mapWidth = mMapView.getWidth();
        mapHeight = mMapView.getHeight();
    }

    /**
     * 显示推荐城市
     */
    private void showRecommendedCities(List<SuggestionCity> cities) {
        String infomation = "推荐城市\n";
        // Adds one line per suggested city with its name, city code and adcode under a heading,
        // and shows all of it in one toast.
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:" + cities.get(i).getCityCode()
                + "城市编码:" + cities.get(i).getAdCode() + "\n";
        }
        ToastUtils.show(infomation);
    }

}
