/*
 * Lets the user choose a city, search for places by keyword with the Baidu POI search API, and
 * return the tapped result to the calling activity. onCreate loads the supported cities through
 * AddressApi into dataList and wires the POI result listener. An editor action on the address
 * field starts a city-scoped search using the city text currently shown in tvCity. Search results
 * replace poiInfoList and rebuild the list, and itemClick reads the tapped entry from that same
 * list to build the result Intent. The city popup changes tvCity, which only affects searches made
 * after the change.
 */
package com.veldeza.cookhouse.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.FillAddressAdapter;
import com.veldeza.cookhouse.entity.DispatchingAddressListBean;
import com.veldeza.cookhouse.http.Api.AddressApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class UIFillAddress extends BaseActivity implements FillAddressAdapter.MyClickIncident {
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.close_address)
    ImageView closeAddress;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_address)
    LinearLayout emptyAddress;
    @BindView(R.id.img_city)
    ImageView imgCity;
    /**
     * Latest successful search results. Adapter positions passed to itemClick index into this
     * list, so it must be replaced together with the adapter.
     */
    private List<PoiInfo> poiInfoList;
    private PoiSearch mPoiSearch;
    /**
     * Holds the beans received from the dispatching-address request; only the first element is
     * read by the city popup.
     */
    List<DispatchingAddressListBean.DataBean> dataList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_fill_in;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        // Shows the clear button only while the trimmed text is non-empty, so text made only of
        // spaces keeps it hidden.
        editAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    closeAddress.setVisibility(View.GONE);
                } else {
                    closeAddress.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        dataList = new ArrayList<>();
        // The request runs asynchronously. Until onNext adds a bean, or for good if the request
        // fails, dataList stays empty and tapping the city views does nothing.
        AddressApi.getDispathchingAddress().subscribe(new Observer<DispatchingAddressListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(DispatchingAddressListBean dispatchingAddressListBean) {
                dataList.add(dispatchingAddressListBean.getData());
            }
        });
        //POI检索实例
        mPoiSearch = PoiSearch.newInstance();
        // Search results come back through this listener, not as a return value of searchInCity.
        OnGetPoiSearchResultListener onGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // The two conditions are exact complements. A null or failed result shows the
                // empty view and keeps the previous list. A successful one hides the empty view
                // and rebuilds the list.
                if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    emptyAddress.setVisibility(View.VISIBLE);
                }
                if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    emptyAddress.setVisibility(View.GONE);
                    poiInfoList = poiResult.getAllPoi();
                    fitAdapter();
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }
        };
        mPoiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);
        // Every editor action is consumed here (the method returns true), whatever the actionId
        // is.
        editAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A blank keyword skips the search but still toggles the keyboard. The city comes
                // from tvCity's text and at most 20 results are requested.
                if (editAddress.getText().toString().trim().length() != 0) {
                    mPoiSearch.searchInCity(new PoiCitySearchOption()
                            .city(tvCity.getText().toString())
                            .keyword(editAddress.getText().toString().trim())
                            .pageCapacity(20));
                }   //关闭软键盘
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, 2);
                return true;
            }
        });
    }

    /**
     * Builds a new layout manager and adapter on each successful search rather than updating the
     * existing one. The adapter reports taps back through itemClick.
     */
    private void fitAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(UIFillAddress.this, LinearLayoutManager.VERTICAL, false));
        FillAddressAdapter adapter = new FillAddressAdapter(UIFillAddress.this, poiInfoList);
        adapter.setClickIncident(this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_city, R.id.tv_cancel, R.id.close_address, R.id.img_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
            case R.id.img_city:
                // Without a loaded city bean the popup has nothing to show, so the click is
                // ignored.
                if (dataList.isEmpty()) {
                    break;
                }
                View contentView = LayoutInflater.from(this).inflate(R.layout.activity_select_the_city, null, false);

                TextView tvAttention = (TextView) contentView.findViewById(R.id.tv_attention);
                TextView tvNanjing = (TextView) contentView.findViewById(R.id.tv_nanjing);
                TextView tvChangzhou = (TextView) contentView.findViewById(R.id.tv_changzhou);
                // Full-width popup, wrapped to its content height. The focusable flag together
                // with a non-null background drawable lets a touch outside dismiss it.
                PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //设置popupwindow点击外部可以取消
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // location is never filled in, so the y offset passed below is 0 and the popup
                // sits at the bottom-left of the window.
                int[] location = new int[2];
                popupWindow.showAtLocation(contentView, Gravity.LEFT | Gravity.BOTTOM, 0, -location[1]);
                //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
                backgroundAlpha(0.4f);
                popupWindow.setOnDismissListener(new popupDismissListener());
                tvAttention.setText(dataList.get(0).getText());
                // The popup has two city buttons. With fewer than two cities the second one is
                // hidden, so its click handler, which reads index 1, cannot fire.
                if (dataList.get(0).getCityList().size() < 2) {
                    tvChangzhou.setVisibility(View.GONE);
                }
                tvNanjing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a city writes it into tvCity for the next search and swaps the
                        // highlighted and grey styles between the two buttons.
                        tvCity.setText(dataList.get(0).getCityList().get(0));
                        tvNanjing.setTextColor(Color.parseColor("#ffffff"));
                        tvNanjing.setBackgroundResource(R.drawable.city_bg_jacinth);
                        tvChangzhou.setTextColor(Color.parseColor("#6C6C6C"));
                        tvChangzhou.setBackgroundResource(R.drawable.city_bg_gray);
                        popupWindow.dismiss();
                    }
                });
                tvChangzhou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvCity.setText(dataList.get(0).getCityList().get(1));
                        tvChangzhou.setTextColor(Color.parseColor("#ffffff"));
                        tvChangzhou.setBackgroundResource(R.drawable.city_bg_jacinth);
                        tvNanjing.setTextColor(Color.parseColor("#6C6C6C"));
                        tvNanjing.setBackgroundResource(R.drawable.city_bg_gray);
                        popupWindow.dismiss();
                    }
                });
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.close_address:
                // Clearing the text fires the TextWatcher, which would hide the button too; the
                // explicit call keeps the button hidden either way.
                editAddress.setText("");
                closeAddress.setVisibility(View.GONE);
                break;
        }
    }

    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /** 设置添加屏幕的背景透明度 */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not just the popup, so each dimming call
        // needs a matching restore.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void itemClick(int position) {
        // Sends the chosen POI back with result code 1. Longitude and latitude are passed as
        // strings, together with city, area and name, and the screen then closes.
        Intent intent = new Intent(UIFillAddress.this, UIStoreList.class);
        intent.putExtra("lng", String.valueOf(poiInfoList.get(position).getLocation().longitude));
        intent.putExtra("lat", String.valueOf(poiInfoList.get(position).getLocation().latitude));
        intent.putExtra("city", poiInfoList.get(position).city);
        intent.putExtra("area", poiInfoList.get(position).area);
        intent.putExtra("name", poiInfoList.get(position).name);
        setResult(1, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the POI search instance before the activity is torn down; it may be null if
        // onCreate did not get that far.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        super.onDestroy();
    }

}
