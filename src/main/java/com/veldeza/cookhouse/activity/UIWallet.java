/*
 * Shows the user's wallet balance and lets them pick or type a top-up amount before handing off to
 * the recharge screen. onCreate fetches the membership card price into mMemberPrice, and each
 * onResume reloads the balance and preset amounts into a three-column grid. Typing in the amount
 * field and tapping a grid item both keep the grid's isCheck flags in step with the text. Both
 * also feed the amount into the same warning logic, which, for non-members outside a promotion,
 * shows how much of the card fee will be deducted. The recharge button checks the amount and
 * passes it to the next activity, along with the WeChat payment flag once wallet data has arrived.
 */
package com.veldeza.cookhouse.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.MemberExplainAdapter;
import com.veldeza.cookhouse.adapter.WalletChioceAdapter;
import com.veldeza.cookhouse.application.BaseApplication;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.entity.MemberPrice;
import com.veldeza.cookhouse.entity.TopUpInstructions;
import com.veldeza.cookhouse.entity.WalletResponse;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.listener.SoftKeyBoardListener;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.widget.dialog.CustomViewDialog;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * 钱包界面
 */

public class UIWallet extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.ll_activityRootView)
    LinearLayout llActivityRootView;
    /**
     * Latest wallet payload from getWalletData; it is null until the first request succeeds, which
     * is why the recharge click checks it before reading wxpayment.
     */
    private WalletResponse.DataBean mData;
    @BindView(R.id.tv_price)
    public TextView mTvPrice;
    @BindView(R.id.et_recharge_money)
    EditText mEtRechargeMoney;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private WalletChioceAdapter mAdapter;
    @BindView(R.id.tv_wallet_huiyuan_price)
    TextView mTvWalletHuiyuanPrice;
    @BindView(R.id.rl_wallet_huiyuan_wanning)
    RelativeLayout mRlWalletHuiyuanWanning;
    /**
     * A single Message reused for every amount update and handed straight to handleMessage, so it
     * is never queued on the looper; onDestroy sets it to null.
     */
    private Message message = new Message();
    /**
     * Card fee data loaded in onCreate; every fee rule treats null as not loaded yet and then
     * skips the warning or the minimum-amount check.
     */
    private MemberPrice mMemberPrice;
    /**
     * The "member" flag here defaults to false when absent, so a user without the flag is handled
     * as a non-member who owes the card fee.
     */
    SharedPreferences memberPreferences = BaseApplication.getInstance().getSharedPreferences("userMember", 0);
    /**
     * Formats fee amounts with the default locale, so a fee of 20.0 is shown as "20" rather than
     * "20.0".
     */
    NumberFormat numberFormat = NumberFormat.getInstance();
    @BindView(R.id.tv_member_rights)
    TextView mTvMemberRights;
    private List<TopUpInstructions.DataBean> mDataBeanList;
    private MemberExplainAdapter mMemberExplainAdapter;
    private Observable<TopUpInstructions> mObservable;
    private Subscription mSubscription;
    @BindView(R.id.tv_member_dredge)
    TextView mTvMemberDredge;
    private CustomViewDialog mCustomViewDialog;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 200 is the only message handled; obj carries the current amount text.
            if (msg.what == 200) {
                String inputStr = msg.obj.toString();
                // Only whole-number strings go on, so empty text or a decimal such as "12.5"
                // leaves the warning as it was.
                if (inputStr.matches("^[0-9]+$")) {
                    if (memberPreferences.getBoolean("member", false)) {
                        mRlWalletHuiyuanWanning.setVisibility(View.GONE);
                    } else if (mMemberPrice != null) {
                        // An activity value of 1 marks a promotion that waives the fee, so the
                        // warning is hidden and the waiver text is set instead.
                        if (mMemberPrice.getData().getActivity() == 1) {
                            mRlWalletHuiyuanWanning.setVisibility(View.GONE);
                            mTvWalletHuiyuanPrice.setText("充值活动期间，可减免" + mMemberPrice.getData().getBalance() + "元会员卡费用");
                        } else {
                            // Example: with overBalance 100 and a fee of 20, input "50" is below
                            // 100, so the warning shows 50 minus 20 = 30 credited; input "100"
                            // hides it.
                            if (Integer.parseInt(inputStr) < mMemberPrice.getData().getOverBalance()) {
                                mRlWalletHuiyuanWanning.setVisibility(View.VISIBLE);
                                mTvWalletHuiyuanPrice.setText("充值金额" + inputStr.toString() + "，将扣除" + numberFormat.format(mMemberPrice.getData().getBalance()) + "元卡费，实际到账" + numberFormat.format(Integer.parseInt(inputStr) - mMemberPrice.getData().getBalance()) + "元");
                            } else {
                                mRlWalletHuiyuanWanning.setVisibility(View.GONE);
                            }
                        }
                    }

                }
            }
        }
    };

    @Override
    public void doBusiness(Bundle sis) {
        //设置titleBar
        setTitleAndRightText("我的钱包", "收支明细");
        // The adapter must exist before the watcher is added, because afterTextChanged reads its
        // data.
        initAdapter();

        mEtRechargeMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String ss = mEtRechargeMoney.getText().toString();
                // matches needs the whole string to equal "0", so a lone zero is cleared while
                // "05" or "10" are kept; clearing it fires the watcher again with empty text.
                if (ss.matches("^0")) {
                    mEtRechargeMoney.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Marks only the preset whose price equals the typed text exactly, so typing "50"
                // highlights a 50 preset while "50.0" highlights none.
                List<WalletResponse.DataBean.ConfigBean> data = mAdapter.getData();
                if (data.size() > 0) {
                    for (int i1 = 0; i1 < data.size(); i1++) {
                        WalletResponse.DataBean.ConfigBean configBean = data.get(i1);
                        if (TextUtils.equals(s.toString(), configBean.getPrice())) {
                            configBean.isCheck = true;
                        } else {
                            configBean.isCheck = false;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // handleMessage is called directly rather than sent, so the fee warning updates
                // synchronously on each edit.
                message.what = 200;
                message.obj = s.toString();
                handler.handleMessage(message);

            }
        });
        mEtRechargeMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    MobclickAgent.onEvent(UIWallet.this, "my_wallet_czje_ck");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the request on every resume refreshes the balance each time the screen returns
        // to the foreground, for example after the recharge screen closes.
        getWalletData();
    }

    /**
     * Cuts text of six or more characters down to its first five, e.g. "123456" becomes "12345".
     */
    private void resetBalance(String s) {
        if ((s.length()) >= 6) {
            mEtRechargeMoney.setText(s.toString().substring(0, 5));
        }
    }

    private void initAdapter() {
        // The grid starts empty; getWalletData later swaps in the server presets through
        // setNewData.
        List<WalletResponse.DataBean.ConfigBean> config = new ArrayList<WalletResponse.DataBean.ConfigBean>();
        mAdapter = new WalletChioceAdapter(R.layout.wallet_chioce_item, config);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * 获取钱包数据
     */
    private void getWalletData() {
        // On success it stores the payload, shows the balance through UIUtils.formateLargeNumber
        // and replaces the grid's presets.
        UserApi.getWalletList("1", 1).subscribe(new CustomSubscriber<WalletResponse>(activity) {
            @Override
            protected void onSuccess(WalletResponse result) {
                mData = result.getData();
                mTvPrice.setText(UIUtils.formateLargeNumber(mData.getBalance()));
                mAdapter.setNewData(mData.getConfig());

            }
        });
    }

    @OnClick({R.id.tv_recharge, R.id.txt_action_right, R.id.tv_code_charge, R.id.tv_recharge_intr, R.id.tv_member_rights})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_member_rights:
                // The dialog content is inflated anew on each tap and shown only after the
                // instructions request delivers its data.
                View inflate = getLayoutInflater().inflate(R.layout.mine_item_membership_details, null);
                RecyclerView rvDetails = (RecyclerView) inflate.findViewById(R.id.rv_details);
                rvDetails.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                mObservable = UserApi.topUpInstructions();
                // The subscription is kept so onDestroy can cancel a request that is still
                // running.
                mSubscription = mObservable.subscribe(new Observer<TopUpInstructions>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TopUpInstructions topUpInstructions) {
                        // A new list and adapter are built for each response, so repeated taps do
                        // not add rows to earlier ones.
                        mDataBeanList = new ArrayList<>();
                        mDataBeanList.addAll(topUpInstructions.getData());
                        mMemberExplainAdapter = new MemberExplainAdapter(R.layout.member_explain_item, mDataBeanList);
                        rvDetails.setAdapter(mMemberExplainAdapter);
                        mMemberExplainAdapter.notifyDataSetChanged();
                        runing(inflate);
                    }
                });
                break;
            case R.id.tv_code_charge:
                MobclickAgent.onEvent(this, "dhmcz_ck");
                startActivity(UICodeRecharge.class);
                break;
            case R.id.txt_action_right:
                MobclickAgent.onEvent(this, "my_wallet_szmx_ck");
                startActivity(UIBanlanceList.class);

                break;
            case R.id.tv_recharge:
                MobclickAgent.onEvent(this, "my_wallet_recharge_ck");
                String balance = mEtRechargeMoney.getText().toString().trim();
                LogUtil.logFileLine(balance);
                // Rejects empty text and any value equal to zero, such as "0" or "0.00", before
                // any fee rule runs.
                if (TextUtils.isEmpty(balance) || Double.parseDouble(balance) == 0) {
                    showToast("请输入充值金额");
                    return;
                }
                //非会员充值金额不能低于会员卡费用
                if (!memberPreferences.getBoolean("member", false)) {
                    // Example: with a 20 fee, a non-member who enters 15 gets the toast and stays
                    // here, while 20 goes through; the check is skipped if the fee has not loaded.
                    if (mMemberPrice != null && Double.parseDouble(balance) < mMemberPrice.getData().getBalance()) {
                        Toast.makeText(this, "您好，充值金额不得低于" + numberFormat.format(mMemberPrice.getData().getBalance()) + "元", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Intent intent = new Intent(activity, UIRecharge.class);
                // The amount is passed on as the trimmed string, not as a number.
                intent.putExtra("balance", balance);
                if (mData != null) {
                    intent.putExtra("wxpayment", mData.wxpayment);
                }
                startActivity(intent);
                break;
            case R.id.tv_recharge_intr:
                Intent i = new Intent(this, UIWeb.class);
                i.putExtra("webUrl", AppConfig.getRechargeUrl());
                startActivity(i);
                break;
        }
    }

    private void runing(View inflate) {
        // Stops a second dialog from stacking on top of one that is already open.
        if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) {
            return;
        }

        mCustomViewDialog = new CustomViewDialog.Builder(this, false)
                .style(R.style.Dialog)
                .cancelTouchout(false)
                .view(inflate)
                .addViewOnclick(R.id.img_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobclickAgent.onEvent(activity, "xrq_gb_ck");
                        if (mCustomViewDialog.isShowing()) {
                            mCustomViewDialog.dismiss();
                        }
                    }
                }).build();
        mCustomViewDialog.show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MobclickAgent.onEvent(this, "my_wallet_kscz_ck");
        List<WalletResponse.DataBean.ConfigBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            WalletResponse.DataBean.ConfigBean configBean = data.get(i);
            if (position == i) {
                if (memberPreferences.getBoolean("member", false)) {
                    mRlWalletHuiyuanWanning.setVisibility(View.GONE);
                } else if (mMemberPrice != null) {
                    if (mMemberPrice.getData().getActivity() == 1) {
                        mRlWalletHuiyuanWanning.setVisibility(View.GONE);
                        mTvWalletHuiyuanPrice.setText("充值活动期间,可减免" + mMemberPrice.getData().getBalance() + "元会员卡费用");
                    } else {
                        if (Integer.parseInt(configBean.getPrice()) < mMemberPrice.getData().getOverBalance()) {
                            mRlWalletHuiyuanWanning.setVisibility(View.VISIBLE);
                            mTvWalletHuiyuanPrice.setText("充值金额" + configBean.getPrice() + "，将扣除" + numberFormat.format(mMemberPrice.getData().getBalance()) + "元卡费，实际到账" + numberFormat.format(Integer.parseInt(configBean.getPrice()) - mMemberPrice.getData().getBalance()) + "元");
                        } else {
                            mRlWalletHuiyuanWanning.setVisibility(View.GONE);
                        }
                    }

                }
                // Setting the text fires the watcher, which reruns the check marking and the
                // handler with the same value; the cursor is then moved to the end.
                mEtRechargeMoney.setText(configBean.getPrice());
                mEtRechargeMoney.setSelection(configBean.getPrice().length());
                // The flags set in this loop are written after setText, so they are the final
                // state the adapter renders.
                configBean.isCheck = true;
            } else {
                configBean.isCheck = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uiwallet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard listener's hide callback is what enforces the minimum amount.
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
        // Members do not need the card-opening message, so it is hidden for them.
        if (BaseApplication.getInstance().getSharedPreferences("userMember", 0).getBoolean("member", false)) {
            mTvMemberDredge.setVisibility(View.GONE);
        }
        ButterKnife.bind(this);
        //获取会员卡的费用
        UserApi.memberPrice().subscribe(new Observer<MemberPrice>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(MemberPrice memberPrice) {
                mMemberPrice = memberPrice;
                mTvMemberDredge.setText(memberPrice.getData().getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        message = null;
        // Removes any pending handler work along with the shared message.
        handler.removeCallbacksAndMessages(null);
        // Cancels the instructions request so its callback cannot open a dialog on a finished
        // activity.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }

    }

    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
        }

        @Override
        public void keyBoardHide(int height) {
            //键盘隐藏了
            if (BaseApplication.getInstance().getSharedPreferences("userMember", 0).getBoolean("member", false) || mMemberPrice == null || mMemberPrice.getData().getActivity() == 1) {
            } else {
                // Raises any non-empty amount below 20 to 20 when the keyboard closes, e.g. "5"
                // becomes "20"; empty text is left alone.
                if (!(mEtRechargeMoney.getText().toString().trim().equals("")) && Double.parseDouble(mEtRechargeMoney.getText().toString().trim()) < 20) {
                    mEtRechargeMoney.setText("20");
                    message.what = 200;
                    message.obj = mEtRechargeMoney.toString();
                    handler.handleMessage(message);
                }
            }

        }
    };
}
