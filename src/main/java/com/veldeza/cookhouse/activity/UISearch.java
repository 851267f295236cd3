/*
 * Runs the search screen. It loads hot keywords from the server into one tag layout and shows the
 * user's past keywords in another; the past keywords are kept in preferences as one '#'-separated
 * string. Tapping either kind of tag, or pressing Enter, goes through saveSearch, which fills the
 * box, opens UIFiltOrder with the keyword and then records it through saveItem. History is read
 * back and its adapter rebuilt on every onResume, so keywords saved before the results screen
 * opened show up on return.
 */
package com.veldeza.cookhouse.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.HotSearchResponse;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.KeyBoardUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.widget.flowlayout.FlowLayout;
import com.veldeza.cookhouse.widget.flowlayout.TagAdapter;
import com.veldeza.cookhouse.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UISearch extends BaseActivity {

    @BindView(R.id.img_action_left)
    ImageView mImgActionLeft;
    @BindView(R.id.tag_hot)
    TagFlowLayout mFlowHot;
    @BindView(R.id.tv_search_delete)
    TextView mTvSearchDelete;
    @BindView(R.id.tag_history)
    TagFlowLayout mFlowHistory;
    @BindView(R.id.et_search_name)
    EditText mSearch;
    @BindView(R.id.ll_history)
    LinearLayout mLinHistory;

    /**
     * Newest-first copy of the stored history, replaced by a new list on each onResume; the tag
     * click listener indexes into it by position, and the first-entry and clear paths need it to
     * exist already.
     */
    private TagAdapter<String> mHistoryAdapter;
    private ArrayList<String> mHistorys;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_uisearch;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        getHotData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        initHistoryAdapter();   // 历史记录更新
        // Restores full opacity if the search box was left fully transparent.
        if (mSearch.getAlpha() == 0f) {
            mSearch.setAlpha(1f);
        }
        // Moves the cursor to the end of any leftover text.
        if (!TextUtils.isEmpty(mSearch.getText().toString())) {
            mSearch.setSelection(mSearch.getText().toString().length());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(NotifyEvent event) {
        // Only this event value clears the box; every other value is ignored.
        if (event.getValue() == 11) {
            mSearch.setText("");
        }
    }

    private void initHistoryAdapter() {
        mHistorys = new ArrayList<>();
        String hotHistory = SPUtil.getHotHistory();
        if (!TextUtils.isEmpty(hotHistory)) {
            // String.split drops the trailing empty piece, so "a#b#" yields [a, b]. Reversing that
            // gives [b, a], newest first, because saveItem appends new keywords at the end.
            String[] split = hotHistory.split("#");
            for (int i = 0; i < split.length; i++) {
                mHistorys.add(split[i]);
            }
        }
        Collections.reverse(mHistorys);
        if (mHistorys.size() > 0) {
            mLinHistory.setVisibility(View.VISIBLE);
        } else {
            mLinHistory.setVisibility(View.GONE);
        }
        mHistoryAdapter = new TagAdapter<String>(mHistorys) {
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                TextView hot = (TextView) UIUtils.inflate(R.layout.hot_search_item);
                hot.setText(t);
                return hot;
            }
        };
        mFlowHistory.setAdapter(mHistoryAdapter);
        mFlowHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Records an analytics event, then searches with the tapped entry; saveItem moves
                // that entry to the newest end of the stored history.
                MobclickAgent.onEvent(activity, "search_page_ssjl_ck");
                saveSearch(mHistorys.get(position));
                return true;
            }
        });
    }

    private void getHotData() {
        UserApi.getHotSearchtData().subscribe(new CustomSubscriber<HotSearchResponse>(this, false) {
            @Override
            protected void onSuccess(HotSearchResponse response) {
                final List<String> tags = response.getData().getDef_key();
                try {
                    // The first default keyword becomes the hint, which dispatchKeyEvent searches
                    // for when Enter is pressed on an empty box. An empty list throws here; the
                    // exception is caught and the hint is left unchanged.
                    mSearch.setHint(tags.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mFlowHot.setAdapter(new TagAdapter<String>(tags) {
                    @Override
                    public View getView(FlowLayout parent, int position, String t) {
                        TextView hot = (TextView) UIUtils.inflate(R.layout.hot_search_item);
                        hot.setText(t);
                        return hot;
                    }
                });
                mFlowHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        MobclickAgent.onEvent(activity, "search_page_rmss_ck");
                        // tags is the final list captured above, so each position maps to the
                        // keyword the adapter shows.
                        saveSearch(tags.get(position));
                        return true;
                    }
                });
            }
        });
    }


    /**
     * 填入关键词并跳转搜索结果页, 然后保存搜索记录
     */
    private void saveSearch(String keyword) {
        mSearch.setText(keyword);
        KeyBoardUtil.hideKeyboard(activity);
        Intent intent = new Intent(this, UIFiltOrder.class);
        intent.putExtra("name", keyword);
        intent.putExtra("isSearch", true);

        // On API 21 and newer, the search box is shared with the next screen under the transition
        // name "search".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, mSearch, "search").toBundle());
        } else {
            startActivity(intent);
        }
        // History is written after the next screen has been started.
        saveItem(keyword);
    }


    /**
     * 保存搜索记录
     */
    private void saveItem(String keyword) {
        mLinHistory.setVisibility(View.VISIBLE);
        String hotHistory = SPUtil.getHotHistory();
        // Only preferences change in this branch; the visible list picks up the new order when
        // onResume rebuilds it.
        if (!TextUtils.isEmpty(hotHistory)) {
            StringBuilder sb = new StringBuilder();
            String[] split = hotHistory.split("#");
            // With 10 or more stored entries and a keyword not among them, index 0 (the oldest) is
            // skipped. Example: 10 entries leave 9, plus the keyword makes 10, so history holds at
            // most 10. A keyword already stored only moves to the newest end.
            if (split.length > 9 && !Arrays.asList(split).contains(keyword)) {
                for (int i = 1; i < split.length; i++) {
                    if (!TextUtils.equals(keyword, split[i])) {
                        sb.append(split[i] + "#");
                    }
                }
            } else {
                // Drops any existing copy so the keyword ends up stored once, at the end: "a#b#c#"
                // with keyword b becomes "a#c#b#".
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.equals(keyword, split[i])) {
                        sb.append(split[i] + "#");
                    }
                }
            }
            sb.append(keyword + "#");
            SPUtil.saveHotHistory(sb + "");
        } else {
            // First entry: it is written straight to preferences and put at the front of the
            // visible list, which relies on initHistoryAdapter having run.
            SPUtil.saveHotHistory(keyword + "#");
            mHistorys.add(0, keyword);
            mHistoryAdapter.notifyDataChanged();
        }
    }


    @OnClick({R.id.img_action_left, R.id.tv_search_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_action_left:
                onBackPressed();
                break;
            case R.id.tv_search_delete:
                MobclickAgent.onEvent(activity, "search_page_qkjl_ck");
                // Empties both the stored string and the shown list; the history section stays
                // visible until the next onResume hides it.
                SPUtil.saveHotHistory("");
                mHistorys.clear();
                mHistoryAdapter.notifyDataChanged();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        KeyBoardUtil.hideKeyboard(activity);
        mSearch.setText("");
        mSearch.setHint("搜你所需");
        mSearch.clearFocus();
        super.onBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Enter key-up and any other non-down action are consumed without effect, so one press
            // starts at most one search.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(activity.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                try {
                    View current = activity.getCurrentFocus();
                    // getCurrentFocus can return null; the exception this causes is caught, and
                    // the search still goes ahead.
                    imm.hideSoftInputFromWindow(current.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String trim = mSearch.getText().toString().trim();
            String hint = mSearch.getHint().toString().trim();
            // Empty box: search the hint instead, unless the hint is blank or still equals the
            // search_hint resource. In that case return false without calling super, so the event
            // is reported unhandled.
            if (TextUtils.isEmpty(trim)) {
                if (!TextUtils.isEmpty(hint) && !TextUtils.equals(getResources().getString(R.string.search_hint), hint)) {
                    saveSearch(hint);
                    return true;
                }
                return false;
            }
            // Typed text takes precedence over the hint.
            saveSearch(trim);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
