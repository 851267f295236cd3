/*
 * Runs the feedback screen. The user picks one feedback type from a horizontal list, writes a
 * suggestion under a live character counter and submits it. The same screen shows a vertical list
 * of existing suggestions that can be liked or unliked. doBusiness sets up both lists before
 * getData, because a single response fills both of them. The selected type lives only in the
 * isChecked flags of mTypeList, and refreshChecked keeps at most one of them set. The right-hand
 * title text opens UIMyAdvice.
 */
package com.veldeza.cookhouse.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.AdviseTypeAdapter;
import com.veldeza.cookhouse.adapter.OptimizeAdviseAdapter;
import com.veldeza.cookhouse.entity.AdviseTypeResponse;
import com.veldeza.cookhouse.entity.MsgResponse;
import com.veldeza.cookhouse.entity.OptimizeAdviseResponse;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.widget.dialog.AdviceOKDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见建议页面
 */
public class UIAdvice extends BaseActivity implements TextWatcher
        ,BaseQuickAdapter.OnItemChildClickListener
        ,BaseQuickAdapter.OnItemClickListener{

    /**
     * Adapter over mList. A click on a child view inside a row goes to onItemChildClick, which
     * toggles the like for that row.
     */
    private OptimizeAdviseAdapter mAdapter;
    /**
     * Suggestion rows. getData appends to this list and praiseRenewList edits its items in place;
     * each change is followed by mAdapter.notifyDataSetChanged.
     */
    private List<OptimizeAdviseResponse.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Feedback types built from the response's type strings. The isChecked flag on each item is
     * the only record of which type the user chose.
     */
    private List<AdviseTypeResponse> mTypeList = new ArrayList<>();
    private AdviseTypeAdapter mTypeAdapter;

    @BindView(R.id.et_advice)
    EditText mEtAdvice;
    @BindView(R.id.tv_input_number)
    TextView mTvNumber;
    @BindView(R.id.recyclerview_advise)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerView_type)
    RecyclerView mRecyclerViewType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uiadvice;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitleAndRightText("意见建议","我的建议");
        initRecyclerView();
        initTypeRecyclerView();
        // Shows the counter for empty input before anything is typed; onTextChanged makes every
        // later update.
        setSpanText("0/300");
        mEtAdvice.addTextChangedListener(this);
        // Runs after both init methods, since its success handler notifies both adapters.
        getData();
    }

    @OnClick({R.id.tv_commit, R.id.txt_action_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit://提交
                MobclickAgent.onEvent(activity, "my_page_proposal_submission_ck");
                // Validation runs before any request; commit is reached only when a type is
                // checked and the text is not blank.
                isEmpty();
                break;
            case R.id.txt_action_right:
                MobclickAgent.onEvent(activity, "my_page_proposal_my_proposal_ck");
                startActivity(UIMyAdvice.class);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the current length over 300, so 12 characters give "12/300". This only updates the
        // display and does not cut the text.
        setSpanText(s.length() + "/" + 300);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    /**
     * 初始化优化建议recyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new OptimizeAdviseAdapter(this,R.layout.item_advise_optimize,mList);
        // Row child clicks are routed to onItemChildClick.
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }
    /**
     * 初始化问题类型recyclerView
     */
    private void initTypeRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Types scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewType.setLayoutManager(linearLayoutManager);
        mTypeAdapter = new AdviseTypeAdapter(R.layout.item_advise_type,mTypeList,this);
        // Whole-item clicks on a type go to onItemClick, which selects it.
        mTypeAdapter.setOnItemClickListener(this);
        mRecyclerViewType.setAdapter(mTypeAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions past the end of the type list are ignored.
        int size = mTypeList == null ? 0 : mTypeList.size();
        if(position < size){
            // Tapping the type that is already selected does nothing, so tapping can't clear a
            // selection; only a successful commit clears it.
            if(mTypeList.get(position).isChecked) return;
            refreshChecked(position);
            mTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 网络请求优化建议数据
     */
    private void getData() {
        UserApi.versionRenewList()
                .subscribe(new CustomSubscriber<OptimizeAdviseResponse>(this){
                    @Override
                    protected void onSuccess(OptimizeAdviseResponse optimizeAdviseResponse) {
                        // Rows are appended, not replaced; getData runs once, from doBusiness.
                        mList.addAll(optimizeAdviseResponse.data.list);
                        mAdapter.notifyDataSetChanged();
                        List<String> typeList = optimizeAdviseResponse.data.type;
                        // A missing type list counts as empty. No type can then be selected, so
                        // isEmpty always stops at the type check.
                        int typeSize = typeList == null ? 0 : typeList.size();
                        for(int i = 0 ; i < typeSize; i++){
                            AdviseTypeResponse response = new AdviseTypeResponse();
                            response.type = typeList.get(i);
                            mTypeList.add(response);
                        }
                        mTypeAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MobclickAgent.onEvent(this, "my_page_proposal_like_ck");
        // The row at position is passed on as is; its like state decides which action is sent.
        praiseRenewList(mList.get(position));
    }
    /**
     * 点赞或取消点赞
     */
    private void praiseRenewList(final OptimizeAdviseResponse.DataBean.ListBean item) {
        // Sends action "2" when the item is already liked and "1" otherwise, together with the
        // item's id and its current like count.
        UserApi.praiseRenewList(item.id,item.praise_points,item.is_praise ? "2" : "1")
                .subscribe(new CustomSubscriber<OptimizeAdviseResponse>(this,false) {
                    @Override
                    protected void onSuccess(OptimizeAdviseResponse optimizeAdviseResponse) {
                        // Local state changes only in onSuccess, so a failed request leaves the
                        // row unchanged.
                        boolean is_praise = item.is_praise;
                        int praise_points = item.praise_points;
                        item.is_praise = !is_praise;
                        // The count moves by one, in the direction opposite to the old flag: liked
                        // with 5 points becomes unliked with 4, and unliked with 5 becomes liked
                        // with 6.
                        item.praise_points = is_praise ? --praise_points : ++praise_points;
                        mAdapter.notifyDataSetChanged();
                    }
                });

    }
    /**
     * 判断输入框是否输入合法
     */
    private void isEmpty(){
        AdviseTypeResponse response;
        String type = "";
        // Takes the first checked type. refreshChecked keeps at most one checked, so this is the
        // user's selection.
        for(int i = 0 ; i < mTypeList.size() ; i++){
            response = mTypeList.get(i);
            if(response.isChecked){
                type = response.type;
                break;
            }
        }
        if(TextUtils.isEmpty(type)){
            showToastWithDuration(R.drawable.icon_collection_warning,"请选择问题反馈类型");
            return;
        }
        // The text is trimmed before the check, so input of only spaces counts as empty and gets
        // the second toast.
        String advice = mEtAdvice.getText().toString().trim();
        if(TextUtils.isEmpty(advice)){
            showToastWithDuration(R.drawable.icon_collection_warning,"请描述您的建议");
            return;
        }
        commit(advice,type);
    }
    /**
     * 提交建议
     */
    private void commit(String suggestion,String type) {
        UserApi.putAdvice(suggestion,type)
                .subscribe(new CustomSubscriber<MsgResponse>(this){
                    @Override
                    protected void onSuccess(MsgResponse msgResponse) {
                        showOkDialog();
                        // Clearing the text fires onTextChanged, which resets the counter to
                        // "0/300".
                        mEtAdvice.setText("");
                        // No index equals -1, so every type is unchecked and the type list is
                        // redrawn.
                        refreshChecked(-1);
                    }
                });
    }

    private void showOkDialog() {
        AdviceOKDialog adviceOKDialog = new AdviceOKDialog();
        adviceOKDialog.show(getSupportFragmentManager(),adviceOKDialog.getClass().getSimpleName());
    }

    /**
     * Checks the type at position, unchecks all the others, then redraws the list. A position
     * outside the list leaves none checked.
     */
    private void refreshChecked(int position){
        int size = mTypeList == null ? 0 : mTypeList.size();
        AdviseTypeResponse response;
        for(int i = 0 ; i < size ; i++){
            response = mTypeList.get(i);
            if(i == position) {
                response.isChecked = true;
            }else if(response.isChecked){
                response.isChecked = false;
            }
        }
        mTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 设置字数变色
     */
    private void setSpanText(String text) {
        SpannableString string = new SpannableString(text);
        // Colours the last three characters black. For "12/300" that is "300", so the limit stays
        // black while the count keeps the TextView's own colour.
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), text.length() - 3, text.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvNumber.setText(string);
    }
}
