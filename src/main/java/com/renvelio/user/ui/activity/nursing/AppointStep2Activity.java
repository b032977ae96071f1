/*
 * Second booking step, where the user picks a service address on a map. On creation it marks the
 * map and search privacy terms as shown and accepted, starts a repeating location client and sets
 * up the map. Each successful fix stores the position, takes its POI name as the keyword and runs
 * a POI search in a fixed city code; the results fill the list and the map markers. Typing in the
 * search box requests input tips limited to one city, and picking a tip searches again. Tapping a
 * result checks its straight-line distance from a fixed center and, within 15 km, forwards the
 * data to step three.
 */
package com.renvelio.user.ui.activity.nursing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.renvelio.user.R;
import com.renvelio.user.adapter.PoiSearchResultAdapter;
import com.renvelio.user.ui.widget.PoiOverlayManager;
import com.renvelio.user.util.StringNumberUtils;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.NursingProjectResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import utils.KeyboardUtils;
import utils.LogUtil;

public class AppointStep2Activity extends CheckPermissionsActivity implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.edt_search)
    AppCompatAutoCompleteTextView edtSearch;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Stays null until initMap takes it from the MapView; onPoiSearched draws its markers on it.
     */
    AMap aMap = null;

    /**
     * Search text, set either from a location fix's POI name or from a picked tip, and read by
     * doSearchQuery.
     */
    private String keyWord = "";
    /**
     * Backing list for the result adapter; onPoiSearched replaces its contents, and the click
     * handler indexes into it by position.
     */
    ArrayList<PoiItem> data = new ArrayList<PoiItem>();
    PoiSearchResultAdapter adapter;

    private PoiResult poiResult; // poi返回的结果
    private PoiSearch.Query query; // poi查询条件类
    private PoiSearch poiSearch;

    public AMapLocationClient mLocationClient = null;
    /**
     * Runs on every location update. On success it stores the fix, makes the nearby POI name the
     * keyword and searches. A non-empty name also stops updates and sets locationDone, so onResume
     * will not restart them. With an empty name, updates keep running and a search is repeated on
     * each fix.
     */
    public AMapLocationListener mLocationListener = location -> {
        if (null != location) {
            //判断返回的时候是否失败
            if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                location.getLocationType();
                location.getLatitude();
                location.getLongitude();
                location.getAddress();
                dPoint = new DPoint();
                this.dPoint.setLatitude(location.getLatitude());
                this.dPoint.setLongitude(location.getLongitude());

                LogUtil.log(location.toStr());

                keyWord = location.getPoiName();

                // TextUtils.isEmpty treats null as empty too, so a fix without a POI name does not
                // stop location.
                if (!TextUtils.isEmpty(keyWord)) {
                    //如果获取到了位置信息，停止定位
                    locationDone = true;
                    stopLocation();
                }

                //搜索附近地址
                this.doSearchQuery();
            } else {
                //定位失败时，记录错误码和错误信息
                LogUtil.log("location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }
    };
    /**
     * Holds the latest fix or the last tapped result; only the distance check reads it.
     */
    DPoint dPoint;
    private boolean locationDone = false;
    private AMapLocationClientOption locationOption = null;
    /**
     * City code sent with every POI search; the input-tip search passes a city name string
     * instead.
     */
    private String cityCode = "0577";
    /**
     * Lets another screen finish this one through closeSelf without holding it alive.
     */
    static WeakReference<Activity> mActivity;
    public static void closeSelf() {
        if (mActivity != null && mActivity.get() != null) {
            mActivity.get().finish();
        }
    }
    NursingProjectResponse.ChargeItemsBean chargeItemsBean;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so closeSelf can reach this instance as soon as it exists.
        mActivity = new WeakReference<>(this);
        // mMapView is used right after super.onCreate, so the view must already be bound by then;
        // the map's lifecycle calls are forwarded from each matching activity callback.
        mMapView.onCreate(savedInstanceState);

        // Both the map SDK and the search SDK are marked as shown and agreed before initLocation
        // and initMap create any client or map objects.
        MapsInitializer.updatePrivacyShow(this,true,true);
        MapsInitializer.updatePrivacyAgree(this, true);

        ServiceSettings.updatePrivacyShow(this,true,true);
        ServiceSettings.updatePrivacyAgree(this,true);

        // Location starts before the map is set up; onPoiSearched needs aMap, which initMap
        // assigns in this same call.
        initLocation();
        initMap();
    }

    /**
     * Alternative consent path: shows a dialog, and only on agreement records consent and runs
     * initLocation and initMap; refusal records disagreement and starts nothing. The span colors
     * characters 35 to 41 of the message blue.
     */
    private void privacyCompliance() {
        MapsInitializer.updatePrivacyShow(this,true,true);
        String content = "\"亲，感谢您对XXX一直以来的信任！我们依据最新的监管要求更新了XXX《隐私权政策》，特向您说明如下\n" +
                "1.为向您提供交易相关基本功能，我们会收集、使用必要的信息；\n" +
                "2.基于您的明示授权，我们可能会获取您的位置（为您提供附近的商品、店铺及优惠资讯等）等信息，您有权拒绝或取消授权；\n" +
                "3.我们会采取业界先进的安全措施保护您的信息安全；\n" +
                "4.未经您同意，我们不会从第三方处获取、共享或向提供您的信息；\n";

        SpannableStringBuilder spannedString = new SpannableStringBuilder(content);
        spannedString.setSpan(new ForegroundColorSpan(Color.BLUE), 35, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        new AlertDialog.Builder(this).setTitle("温馨提示(隐私合规示例)")
                .setMessage(spannedString).setPositiveButton("同意", (dialog, which) -> {
                    //用户同意隐私政策
                    MapsInitializer.updatePrivacyAgree(AppointStep2Activity.this, true);
                    initLocation();
                    initMap();

                }).setNegativeButton("不同意", (dialog, which) -> {
                    //用户不同意隐私政策
                    MapsInitializer.updatePrivacyAgree(AppointStep2Activity.this, false);
                }).show();
    }

    private void initMap() {
        // The null check keeps setUpMap from running twice if initMap is called again; the intent
        // item is read again on each call.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }

        // The click handler forwards this as "item" to step three; it is null if the extra was
        // absent.
        chargeItemsBean = (NursingProjectResponse.ChargeItemsBean) getIntent().getSerializableExtra("item");

    }


    private void setUpMap() {
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//显示默认的定位按钮
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        setupLocationStyle();
    }


    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        final MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(6);
        // The location dot style updates every 2000 ms.
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /***
     * 初始化定位
     *
     */
    private void initLocation() {
        // If creating the client throws, mLocationClient stays null, and startLocation,
        // stopLocation and destroyLocation then skip it.
        try {
            //初始化client
            mLocationClient = new AMapLocationClient(getApplicationContext());
            locationOption = getDefaultOption();
            //设置定位参数
            mLocationClient.setLocationOption(locationOption);
            // 设置定位监听
            mLocationClient.setLocationListener(mLocationListener);

            startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        try {
            if (null != mLocationClient) {
                //启动定位
                mLocationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        try {
            if (null != mLocationClient) {
                mLocationClient.stopLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // Nulling the client after onDestroy turns later start or stop calls into no-ops.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            locationOption = null;
        }
    }


    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        //高精度
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //是否需要文字地址信息
        option.setNeedAddress(true);
        //定位间隔
        option.setInterval(5L);

        option.setGpsFirst(true);  // GPS优先

        option.setHttpTimeOut(30000L);//设置网络请求超时时间

        // Continuous rather than one-shot updates, which is why the listener has to stop location
        // itself.
        option.setOnceLocation(false);  //设置是否单次定位
        option.setOnceLocationLatest(false);//设置是否等待WiFi刷新

        // setLocationProtocol is static, so it sets the protocol for every client, not only for
        // this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议

        option.setSensorEnable(false);//设置是否使用传感器

        option.setWifiScan(true); //设置是否开启wifi扫描

        option.setLocationCacheEnable(true); //设置是否使用缓存定位

        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言

        return option;
    }

    public void doSearchQuery() {
        // The type string is empty, so the keyword alone drives the search within cityCode. Each
        // call replaces query, and onPoiSearched ignores any result whose query is not equal to
        // the current one.
        query = new PoiSearch.Query(keyWord, "", cityCode);//查询在此关键字及城市类型的Poi点
        // keyWord表示搜索字符串，第二个参数表示POI搜索类型，二者选填其一，
        // 第三个参数表示所在城市cityCode或adcode
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        // Only the first page, of at most 10 items, is ever requested.
        query.setPageNum(0);// 设置查询页码

        try {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);//设置数据返回的监听器

            if (poiSearch != null) {
                poiSearch.searchPOIAsyn();// 执行POI搜索, 异步网络请求
            }
        } catch (AMapException e) {
            LogUtil.log(e.getErrorMessage());
            // Closes the loading dialog from initViews when the search cannot start; otherwise
            // onPoiSearched closes it.
            dismissLoadingDialog();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_nursing_appoint_step2;
    }

    /**
     * Names from the latest input tips, shared with the autocomplete adapter.
     */
    List<String> listString = new ArrayList<String>();

    @Override
    public void initData() {
        // Fixed reference point for the 15 km service-range check in the result click handler.
        centerPoint = new DPoint(28.007848,120.672057);
    }


    DPoint centerPoint;
    @Override
    public void initViews() {
        tvTitle.setText("选择地址");

        tvNext.setOnClickListener(v -> {
            //跳转到第三步
            startActivity(new Intent(this,AppointStep3Activity.class));
        });

        // Every change leaving non-blank text sends a new asynchronous tip request; each reply
        // replaces the suggestion list, so the reply that arrives last decides what is shown.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newText = s.toString().trim();
                if (!StringNumberUtils.isNullOrEmpty(newText)) {
                    InputtipsQuery inputquery = new InputtipsQuery(newText, "温州");
                    inputquery.setCityLimit(true);//限制在当前城市
                    Inputtips inputTips = new Inputtips(AppointStep2Activity.this, inputquery);
                    inputTips.setInputtipsListener((tipList, rCode) -> {
                        showTipSuggestions(tipList, rCode);
                    });
                    inputTips.requestInputtipsAsyn();
                }
            }

            private void showTipSuggestions(List<Tip> tipList, int rCode) {
                // Only success counts; any other code is shown raw in a toast.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    // The item click listener below reads the picked name from the shown, filtered list.
                    listString.clear();
                    // Only names are copied and the tip's location is not kept, so picking one
                    // runs a fresh keyword search.
                    for (int i = 0; i < tipList.size(); i++) {
                        listString.add(tipList.get(i).getName());
                    }
                    ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_search_poi, listString);
                    edtSearch.setAdapter(aAdapter);
                    aAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showCenterToast(mContext, rCode + "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtSearch.setOnItemClickListener(((parent, view, position, id) -> {
            //执行搜索
            keyWord = (String) parent.getItemAtPosition(position);

            doSearchQuery();
            KeyboardUtils.hideKeyboard(mContext);
        }));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 创建适配器
        adapter = new PoiSearchResultAdapter(data);
        recyclerView.setAdapter(adapter);

        // Distance is measured from centerPoint, not from the user's own fix. For example, a
        // result 12000 m away goes on to step three, while one at 15001 m shows the out-of-range
        // toast.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                if (dPoint == null) {
                    dPoint = new DPoint();
                }
                dPoint.setLatitude(data.get(position).getLatLonPoint().getLatitude());
                dPoint.setLongitude(data.get(position).getLatLonPoint().getLongitude());

                // Straight-line distance in meters.
                float distanceM = CoordinateConverter.calculateLineDistance(centerPoint, dPoint);

                if (distanceM > 15000) {
                    ToastUtils.showCenterToast(mContext, "该地址超出服务范围");
                    return;
                }

                //下一步
                Bundle bundle = new Bundle();
                bundle.putSerializable("item",chargeItemsBean);
                bundle.putString("address",data.get(position).getTitle());
                // Distance and coordinates travel as strings built by concatenation; for example,
                // a float 1234.5 becomes "1234.5".
                bundle.putString("distance",distanceM + "");
                bundle.putString("longitude",data.get(position).getLatLonPoint().getLongitude() + "");
                bundle.putString("latitude",data.get(position).getLatLonPoint().getLatitude() + "");
                startActivity(AppointStep3Activity.class,bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });


        // Stays up until onPoiSearched, or a doSearchQuery that fails to start, dismisses it.
        showLoadingDialog(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();

        // The location client is released after the map, and the static reference is cleared so
        // closeSelf becomes a no-op.
        destroyLocation();
        if (mActivity != null && mActivity.get() == this) {
            mActivity.clear();
            mActivity = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume() ，重新绘制加载地图
        mMapView.onResume();
        // Restarts updates on return only while no POI name has been found; onStop stops them each
        // time the screen is hidden.
        if (!locationDone) {
            startLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause() ，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopLocation();
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
        LogUtil.log("onPoiItemSearched");
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {// 搜索poi的结果
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Drops replies that belong to an earlier query.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();
                    data.clear();
                    data.addAll(poiItems);
                    adapter.notifyDataSetChanged();
                    // An empty result still clears the list but leaves the previous markers on the
                    // map.
                    if (poiItems.size() > 0) {
                        //防治重叠
                        aMap.clear();
                        PoiOverlayManager poiOverlayManager = new PoiOverlayManager(aMap, poiItems);
                        poiOverlayManager.addToMap();
                        poiOverlayManager.zoomToFit();
                        poiOverlayManager.showOverlays();

                    }
                }
            } else {
                // Shown when a success code arrives with no result or no query.
                ToastUtils.showCenterToast(mContext, "没有结果");
            }

            LogUtil.log("onPoiSearched搜索成功");
        } else {
            LogUtil.log("搜索poi错误：" + rcode);
        }

        // Runs for success and failure alike, closing the dialog shown in initViews.
        dismissLoadingDialog();
    }
}
