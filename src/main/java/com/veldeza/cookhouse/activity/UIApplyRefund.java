/*
 * Collects and submits a refund request for one order item. onCreate reads the item from the
 * "shop_message" bundle, shows it, and uses status_desc to decide which selector rows are visible;
 * doBusiness caps the note length and sets up the photo grid. The popup handlers (runingState,
 * runingType, runingCause) and the quantity buttons write the shared fields state, type, cause and
 * number, and submission reads them. Every change of state, type or quantity calls
 * getRefundAmount, whose reply fills tvMaxPrice and, for received orders, resets the seek bar.
 * Submitting validates those fields, uploads any photos first, then calls runing with the
 * comma-joined image paths, and on success shows a dialog that finishes the activity.
 */
package com.veldeza.cookhouse.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.GridImageSelectAdapter;
import com.veldeza.cookhouse.adapter.RefundCauseAdapter;
import com.veldeza.cookhouse.entity.ImgUploadResponse;
import com.veldeza.cookhouse.entity.RefundAmountBean;
import com.veldeza.cookhouse.entity.RefundCauseBean;
import com.veldeza.cookhouse.entity.RefundResultBean;
import com.veldeza.cookhouse.http.Api.RefundApi;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.widget.FullyGridLayoutManager;
import com.veldeza.cookhouse.widget.dialog.CustomViewDialog;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * 申请退款页面
 */
public class UIApplyRefund extends BaseActivity implements
		GridImageSelectAdapter.OnItemClickListener, RefundCauseAdapter.MyClickIncident {

	/**
	 * Grid of chosen proof photos, filled from selectList by the adapter built in initGridAdapter.
	 */
	@BindView(R.id.recycler) RecyclerView mRecycler;
	@BindView(R.id.et_title) EditText mEtTitle;//退款原因说明
	@BindView(R.id.tv_max_price) TextView tvMaxPrice;//退款最大数额
	@BindView(R.id.tv_type_select) TextView tvTypeSelect;//选择退款类型
	@BindView(R.id.tv_cause_select) TextView tvCauseSelect;//选择退款原因
	@BindView(R.id.tv_state_select) TextView tvStateSelect;//选择退款状态
	@BindView(R.id.button_put_in) Button buttonPutIn;//确认提交
	@BindView(R.id.img_view) ImageView imgView;//商品图
	@BindView(R.id.shop_name)TextView shopName;//商品名称
	@BindView(R.id.shop_spec) TextView shopSpec;//商品规格
	@BindView(R.id.shop_price)TextView shopPrice;//商品价格
	@BindView(R.id.shop_num)TextView shopNum;//商品数量
	/**
	 * Shows the quantity currently chosen for refund; every handler that changes number also
	 * rewrites this text.
	 */
	@BindView(R.id.tv_numcount)TextView tvNumcount;//商品数量
	@BindView(R.id.img_add)ImageView imgAdd;//添加数量
	@BindView(R.id.img_delete)ImageView imgDelete;//减数量数量
	@BindView(R.id.ll_seekbar) LinearLayout llSeekbar;//滚动条类型
	/**
	 * Progress is counted in hundredths of the refund amount, so a progress of 1234 means 12.34.
	 */
	@BindView(R.id.shop_seekbar) SeekBar shopSeekbar;//滚动条类型
	@BindView(R.id.tv_quota) TextView tvQuota;//退款额度
	@BindView(R.id.tv_shop_price) TextView tvShopPrice;//退款额度
	@BindView(R.id.tv_shop_min)TextView tvShopMin;//退款最小价格
	/**
	 * Shown only while the seek bar sits at its maximum.
	 */
	@BindView(R.id.tv_mast)TextView tvMast;//退款最大价格
	@BindView(R.id.view_type) View viewType;//退款类型分隔线
	@BindView(R.id.ll_type)LinearLayout llType;//退款类型布局
	@BindView(R.id.view_state) View viewState;//退款状态分隔线
	@BindView(R.id.ll_state)LinearLayout llState;//退款状态布局

	/**
	 * 通过Intent传入的商品数据
	 */
	private String status_desc;
	private String pic_path;
	private String title;
	private String goods_spec;
	private String price;
	/**
	 * Purchased quantity as a string. It is the upper bound for number, and it is parsed with
	 * Integer.valueOf in many places, so it must hold an integer.
	 */
	private String num;
	private String oid;
	/**
	 * For received orders, "0" hides the type row and fixes type to "0".
	 */
	private String refund_return;
	private String shop_id;
	private String tid;

	/**
	 * Replaced, not appended to, on each picker result. The adapter and the upload both read it.
	 */
	private List<LocalMedia> selectList = new ArrayList<>();
	/**
	 * "" until chosen. Set to "0" when the item was not received and "1" when it was. Sent to
	 * getRefundCause and with the refund request.
	 */
	private String state = "";
	/**
	 * "0" means refund only and "1" means return and refund; a value of "" blocks submission.
	 */
	private String type = "";
	/**
	 * Quantity to refund, kept as a string. It starts at num, and the add and delete handlers keep
	 * it within 1..num.
	 */
	private String number;
	/**
	 * A value of "" blocks submission. It is cleared when the state changes so that a cause tied
	 * to the old state is not kept.
	 */
	private String cause = "";
	/**
	 * Stays "" unless the note field has text at submit time.
	 */
	private String message = "";

	private GridImageSelectAdapter mSelectAdapter;
	private RefundCauseAdapter refundCauseAdapter;
	/**
	 * Non-null while the explanation dialog exists; runingExplain uses it to avoid opening a
	 * second dialog.
	 */
	private CustomViewDialog mCustomViewDialog;

	/**
	 * Kept as a field so that itemClick, called back by the cause adapter, can dismiss it.
	 */
	private PopupWindow popupWindowCause;
	//带两位小数点格式类
	NumberFormat priceFormat = new DecimalFormat("0.00");

	/**
	 * Sets the title, limits the refund note to 100 characters and builds the photo grid.
	 */
	@Override
	public void doBusiness(Bundle mContext) {
		setTitle("申请退款");

		mEtTitle.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//限制最大字数100
				if (s.length() > 100)
				{
					// Trimming with setText fires onTextChanged again, but that pass sees exactly
					// 100 characters and stops. For example, pasting 120 characters keeps the
					// first 100, and setSelection puts the cursor at the end.
					mEtTitle.setText(s.toString().substring(0, 100));
					mEtTitle.setSelection(100);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		//初始化图片选择适配器
		initGridAdapter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before any @BindView field below is touched, otherwise those fields are still
		// null.
		ButterKnife.bind(this);

		//防止键盘往上顶
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// Done after bind, because attaching click listeners makes a view clickable. The type and
		// cause rows become clickable only through the state popup or the not-yet-received branch
		// below.
		tvTypeSelect.setClickable(false);
		tvCauseSelect.setClickable(false);

		//1. 获取数据
		Bundle bundle = getIntent().getBundleExtra("shop_message");
		// Every key is read as a String. price and num must parse as numbers for the formatting
		// and quantity logic that follows.
		status_desc = bundle.getString("status_desc");
		pic_path = bundle.getString("pic_path");
		title = bundle.getString("title");
		goods_spec = bundle.getString("goods_spec");
		price = bundle.getString("price");
		num = bundle.getString("num");
		oid = bundle.getString("oid");
		refund_return = bundle.getString("refund_return");

		shop_id = bundle.getString("shop_id");
		tid = bundle.getString("tid");

		// The first amount request covers all purchased items.
		this.number = num;

		//2. 加载显示数据
		Glide.with(UIApplyRefund.this).load(pic_path).into(imgView);
		shopName.setText(title);
		shopSpec.setText(goods_spec);
		// For example, a price of "12.5" shows as ¥12.50.
		shopPrice.setText("¥" + priceFormat.format(Double.valueOf(price)));
		shopNum.setText("x" + num);

		//3. 设置退款数量
		tvNumcount.setText(num);

		// number starts at num, so add can't step further and shows its _normal icon. With a
		// single item, delete can't step either, so it shows its _normal icon too.
		if (Integer.valueOf(num) == 1){
			imgAdd.setImageResource(R.drawable.img_buyer_add_normal);
			imgDelete.setImageResource(R.drawable.img_buyer_delete_normal);
		}else {
			imgAdd.setImageResource(R.drawable.img_buyer_add_normal);
		}

		// 4. 已付款：待配送、待自提
		// 已收货:待评价、已完成
		if (status_desc.equals("待评价") || status_desc.equals("已完成")) {
			//refund_return为0时隐藏退款类型布局
			if (refund_return.equals("0")) {
				// The user never picks a type here; the preset "0" satisfies the type check at
				// submit time.
				llType.setVisibility(View.GONE);
				viewType.setVisibility(View.GONE);

				//退款类型type为0
				type = "0";
			}

		} else {
			llState.setVisibility(View.GONE);
			viewState.setVisibility(View.GONE);

			llType.setVisibility(View.GONE);
			viewType.setVisibility(View.GONE);

			llSeekbar.setVisibility(View.GONE);

			//如果退款状态布局隐藏，则tvCauseSelect可点击、状态设为未收到货、退款类型设为仅退款
			tvCauseSelect.setClickable(true);

			// These fixed values replace the hidden selectors, so submission's type check passes
			// without a choice.
			state = "0";
			type = "0";
		}

		//5. 获取退款额度
		getRefundAmount(number);

	}


	/**
	 * 获取退款额度
	 */
	private void getRefundAmount(String number){
		RefundApi.getRefundAmount(oid, number)
				.subscribe(new Observer<RefundAmountBean>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						tvMaxPrice.setText("0.00");
						showToast("获取退款额度失败");
					}

					@Override
					public void onNext(RefundAmountBean refundAmountBean) {
						tvMaxPrice.setText(UIUtils.formateRate(String.valueOf(refundAmountBean.getData().getTotal_price())));

						// Only received orders get the slider. getSeekBar resets it to the new
						// total, so any earlier drag is discarded whenever quantity, state or type
						// changes.
						if (status_desc.equals("待评价") || status_desc.equals("已完成")){
							tvShopPrice.setText("¥" + UIUtils.formateRate(String.valueOf(refundAmountBean.getData().getTotal_price())));
							getSeekBar(refundAmountBean.getData().getTotal_price());
						}

					}
				});
	}
	/**
	 * 滚动条
	 */
	private void getSeekBar(Double getTotal_price){
		//此处滑动条的精确度是小数点后两位，此处设置最大值为总价*100;
		shopSeekbar.setMax((int) Math.round(getTotal_price * 100));
		shopSeekbar.setProgress((int) Math.round(getTotal_price * 100));
		tvQuota.setText("¥" + UIUtils.formateRate(String.valueOf(getTotal_price)));

		// At the start the thumb sits at the maximum, where the thumb label covers the max-price
		// label.
		tvShopPrice.setVisibility(View.INVISIBLE);

		shopSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				if (progress == seekBar.getMax()){
					tvMast.setVisibility(View.VISIBLE);
				}else {
					tvMast.setVisibility(View.GONE);
				}

				// Progress 1234 becomes 12.34. Both views are updated so that tvMaxPrice always
				// matches the slider.
				tvQuota.setText("¥" + UIUtils.formateRate(String.valueOf((Double.valueOf(progress) / 100))));
				tvMaxPrice.setText(UIUtils.formateRate(String.valueOf((Double.valueOf(progress) / 100))));

				//滑动条跟随显示退款金额
				int textWidth = tvQuota.getWidth();
				Drawable bitmap = seekBar.getThumb();
				int left = bitmap.getBounds().left;
				int thumbWidth = bitmap.getIntrinsicWidth();
				// Centers the amount label over the thumb. The thumb bounds are relative to the
				// seek bar, so seekBar.getX() shifts them into the parent's coordinates. With left
				// 100, thumb 40, text 80 and seek bar x 16, the offset is 100 + (40 - 80) / 2 + 16
				// = 96. The halving is integer division.
				float offset = left + (thumbWidth - textWidth) / 2 + seekBar.getX();
				tvQuota.setX(offset);

				//退款最大金额
				if (progress == seekBar.getMax()){
					tvShopPrice.setVisibility(View.INVISIBLE);
				}else if (progress == 0){
					tvShopMin.setVisibility(View.INVISIBLE);
				}else {
					tvShopPrice.setVisibility(View.VISIBLE);
					tvShopMin.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

	}

	/**
	 * 初始化图片选择适配器
	 */
	private void initGridAdapter() {
		FullyGridLayoutManager manager = new FullyGridLayoutManager(UIApplyRefund.this,
				5, GridLayoutManager.VERTICAL, false);
		mRecycler.setLayoutManager(manager);
		mSelectAdapter = new GridImageSelectAdapter(UIApplyRefund.this,
				onAddPicClickListener, true);
		mSelectAdapter.setList(selectList);
		// Matches maxSelectNum(3) in the picker call below.
		mSelectAdapter.setSelectMax(3);
		mRecycler.setAdapter(mSelectAdapter);
		mSelectAdapter.setOnItemClickListener(this);

		RxPermissions rxPermission = new RxPermissions(UIApplyRefund.this);
		rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(new io.reactivex.Observer<Boolean>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Boolean aBoolean) {
						if (aBoolean)
						{
							//删除图片缓存
							PictureFileUtils.deleteCacheDirFile(UIApplyRefund.this);
						} else
						{
							showToast("读取内存卡权限被拒");
						}
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * 设置添加图片监听
	 */
	private GridImageSelectAdapter.onAddPicClickListener onAddPicClickListener = new GridImageSelectAdapter.onAddPicClickListener() {
		@Override
		public void onAddPicClick(int position) {
			PictureSelector.create(UIApplyRefund.this)
					.openGallery(PictureMimeType.ofImage())
					.theme(R.style.picture_default_style)
					.maxSelectNum(3)
					.minSelectNum(1)
					.imageSpanCount(4)
					.selectionMode(PictureConfig.MULTIPLE)
					.previewImage(true)
					.previewVideo(true)
					.enablePreviewAudio(true)
					.isCamera(true)
					.isZoomAnim(true)
					.enableCrop(false)
					.compress(true)
					.synOrAsy(true)
					.glideOverride(100, 100)
					.withAspectRatio(1, 1)
					.hideBottomControls(true)
					.isGif(true)
					.freeStyleCropEnabled(true)
					.circleDimmedLayer(false)
					.showCropFrame(true)
					.showCropGrid(false)
					.openClickSound(false)
					.selectionMedia(selectList)
					.minimumCompressSize(100)
					.forResult(PictureConfig.CHOOSE_REQUEST);
		}
	};

	/**
	 * 图片选择结果回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply to CHOOSE_REQUEST is handled; a cancelled picker leaves the
		// earlier selection as it was.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case PictureConfig.CHOOSE_REQUEST:
					// 图片选择结果回调

					selectList = PictureSelector.obtainMultipleResult(data);
					for (LocalMedia media : selectList) {
						Log.i("图片-----》", media.getPath());
					}
					mSelectAdapter.setList(selectList);

					mSelectAdapter.notifyDataSetChanged();
					break;
			}
		}
	}


	@OnClick({R.id.tv_state_select,R.id.img_add, R.id.img_delete, R.id.tv_cause_select,
			R.id.tv_type_select})
	public void onViewClicked(View view) {
		// Handles the state, type and cause selectors and steps the quantity. number is a string,
		// so each step parses it, and each accepted step fetches the amount again.
		switch (view.getId()) {
			// 退款状态选择
			case R.id.tv_state_select:
				runingState();

				break;

			case R.id.img_add:
				// With num 3 and number 3, i is 4 and greater than 3, so the click returns and
				// nothing changes.
				int i = Integer.valueOf(number) + 1;
				if (i > Integer.valueOf(num)) {
					return;
				}
				number = String.valueOf(Integer.valueOf(number) + 1);
				tvNumcount.setText(number);

				// At the maximum, add switches to its _normal icon; below it, both buttons show
				// active icons.
				if (Integer.valueOf(number).equals(Integer.valueOf(num))){
					imgAdd.setImageResource(R.drawable.img_buyer_add_normal);
					imgDelete.setImageResource(R.drawable.img_buyer_delete_select);
				}else {
					imgAdd.setImageResource(R.drawable.img_buyer_add);
					imgDelete.setImageResource(R.drawable.img_buyer_delete_select);
				}

				//获取退款额度
				getRefundAmount(number);

				break;
			case R.id.img_delete:
				int j = Integer.valueOf(number) - 1;
				// With number 1, j is 0, so the click is ignored and number never drops below 1.
				if (j < 1) {
					return;
				}
				number = String.valueOf(Integer.valueOf(number) - 1);
				tvNumcount.setText(number);
				if (Integer.valueOf(number) == 1){
					imgDelete.setImageResource(R.drawable.img_buyer_delete_normal);
					imgAdd.setImageResource(R.drawable.img_buyer_add);
				}else {
					imgDelete.setImageResource(R.drawable.img_buyer_delete_select);
					imgAdd.setImageResource(R.drawable.img_buyer_add);
				}

				//获取退款额度
				getRefundAmount(number);

				break;

			// 退款类型
			case R.id.tv_type_select:
				runingType();

				break;
			// 退款原因
			case R.id.tv_cause_select:
				runingCause();

				break;
		}
	}

	/**
	 * 退款原因
	 */
	private void runingCause(){
		// Opens a bottom popup listing refund causes. The list comes asynchronously from
		// getRefundCause(state), so it depends on the state chosen; an error leaves it empty.
		// Tapping a row reaches itemClick, which dismisses the popup through popupWindowCause.
		View contentView = LayoutInflater.from(this).inflate(R.layout.shop_cause_view, null, false);

		RecyclerView rv_cause = contentView.findViewById(R.id.rv_cause);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UIApplyRefund.this,
				LinearLayoutManager.VERTICAL, false);
		rv_cause.setLayoutManager(linearLayoutManager);

		//设置窗口的内容页面
		popupWindowCause = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置可以获取焦点
		popupWindowCause.setFocusable(true);
		// A non-null background lets the focusable popup close on an outside touch or a back
		// press.
		popupWindowCause.setBackgroundDrawable(new BitmapDrawable());
		// location is never filled in, so the y offset passed below is 0 and the popup sits on the
		// bottom edge.
		int[] location = new int[2];
		//在屏幕底部显示
		popupWindowCause.showAtLocation(contentView, Gravity.BOTTOM | Gravity.LEFT, 0,
				-location[1]);
		// Dims the whole activity window to 40% while the popup is open; the dismiss listener
		// restores full opacity.
		backgroundAlpha(0.4f);

		//关闭时恢复背景透明度
		popupWindowCause.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		//获取数据更新页面
		RefundApi.getRefundCause(state).subscribe(new Observer<RefundCauseBean>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(RefundCauseBean refundCauseBean) {
				// A fresh adapter is built from each response and registered for row clicks.
				refundCauseAdapter = new RefundCauseAdapter(refundCauseBean.getData(), UIApplyRefund.this);
				refundCauseAdapter.setClickIncident(UIApplyRefund.this);
				rv_cause.setAdapter(refundCauseAdapter);

				refundCauseAdapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * 退款类型
	 */
	private void runingType(){
		// Offers refund only ("0") or return and refund ("1"). Both options reset the quantity to
		// num, recheck slider visibility and fetch the amount again.
		View contentView = LayoutInflater.from(this)
				.inflate(R.layout.shop_type_view, null, false);

		TextView tv_not_received = contentView.findViewById(R.id.tv_not_received);
		LinearLayout ll_received = contentView.findViewById(R.id.ll_received);

		//设置窗口的内容页面
		PopupWindow popupWindowType = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置可以获取焦点
		popupWindowType.setFocusable(true);
		popupWindowType.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		//在屏幕底部显示
		popupWindowType.showAtLocation(contentView, Gravity.BOTTOM | Gravity.LEFT, 0,
				-location[1]);
		backgroundAlpha(0.4f);

		//关闭时恢复背景透明度
		popupWindowType.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		tv_not_received.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvTypeSelect.setText("仅退款");

				//选择退款类型后，设置退款类型字体、颜色
				tvTypeSelect.setTextSize(16);
				tvTypeSelect.setTextColor(Color.parseColor("#333333"));

				//仅退款时，退款类型type为0
				type = "0";
				// Must come after type is set, because judgeShopState reads type.
				judgeShopState();

				//切换退款类型后，退货数量回到可退货最大值
				tvNumcount.setText(num);
				// The quantity returns to the full purchased amount, and the buttons are repainted
				// as at startup.
				number = num;

				if (Integer.valueOf(num) == 1){
					imgAdd.setImageResource(R.drawable.img_buyer_add_normal);
					imgDelete.setImageResource(R.drawable.img_buyer_delete_normal);
				}else {
					imgAdd.setImageResource(R.drawable.img_buyer_add_normal);
					imgDelete.setImageResource(R.drawable.img_buyer_delete_select);
				}

				//获取退款额度
				getRefundAmount(num);

				// Dismissing triggers the listener that restores window opacity.
				popupWindowType.dismiss();
			}
		});

		ll_received.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvTypeSelect.setText("退货退款");

				//选择退款类型后，设置退款类型字体、颜色
				tvTypeSelect.setTextSize(16);
				tvTypeSelect.setTextColor(Color.parseColor("#333333"));

				//退货退款时，退款类型type为1
				type = "1";
				judgeShopState();

				//切换退款类型后，退货数量回到可退货最大值
				tvNumcount.setText(num);
				number = num;

				if (Integer.valueOf(num) == 1){
					imgAdd.setImageResource(R.drawable.img_buyer_add_normal);
					imgDelete.setImageResource(R.drawable.img_buyer_delete_normal);
				}else {
					imgAdd.setImageResource(R.drawable.img_buyer_add_normal);
					imgDelete.setImageResource(R.drawable.img_buyer_delete_select);
				}

				//获取退款额度
				getRefundAmount(num);

				popupWindowType.dismiss();
			}
		});
	}

	/**
	 * 退款状态
	 */
	private void runingState(){
		// Offers not received ("0") and received ("1"). Each option resets the quantity, rechecks
		// slider visibility and fetches the amount again.
		View contentView = LayoutInflater.from(this)
				.inflate(R.layout.shop_state_view, null, false);

		TextView tv_not_received = contentView.findViewById(R.id.tv_not_received);
		LinearLayout ll_received = contentView.findViewById(R.id.ll_received);

		//设置窗口的内容页面
		PopupWindow popupWindowState = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置可以获取焦点
		popupWindowState.setFocusable(true);
		popupWindowState.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		//在屏幕底部显示
		popupWindowState.showAtLocation(contentView, Gravity.BOTTOM | Gravity.LEFT, 0,
				-location[1]);
		backgroundAlpha(0.4f);

		//关闭时恢复背景透明度
		popupWindowState.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		//未收到货
		tv_not_received.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvStateSelect.setText("未收到货");

				//选择退款状态后，设置退款状态字体、颜色
				tvStateSelect.setTextSize(16);
				tvStateSelect.setTextColor(Color.parseColor("#333333"));

				//未收到货时退款类型固定为仅退款
				tvTypeSelect.setText("仅退款");
				tvTypeSelect.setTextSize(16);
				tvTypeSelect.setTextColor(Color.parseColor("#333333"));
				// Not received locks the type to refund only; only the received option makes the
				// type row clickable again.
				tvTypeSelect.setClickable(false);

				tvCauseSelect.setClickable(true);
				tvCauseSelect.setText("请选择");
				tvCauseSelect.setTextColor(Color.parseColor("#AEAEAE"));
				// The cause list depends on the state, so a cause picked under another state is
				// dropped.
				cause = "";

				//未收到货，退款状态state为0
				state = "0";
				type = "0";

				//根据退款状态和类型改变滑动条布局显隐
				judgeShopState();

				//切换退款状态后，退货数量回到可退货最大值
				tvNumcount.setText(num);
				number = num;

				if (Integer.valueOf(num) == 1){
					imgAdd.setImageResource(R.drawable.img_buyer_add_normal);
					imgDelete.setImageResource(R.drawable.img_buyer_delete_normal);
				}else {
					imgAdd.setImageResource(R.drawable.img_buyer_add_normal);
					imgDelete.setImageResource(R.drawable.img_buyer_delete_select);
				}

				//获取退款额度
				getRefundAmount(num);

				popupWindowState.dismiss();
			}
		});

		//已收到货
		ll_received.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvStateSelect.setText("已收到货");

				//选择退款状态后，设置退款状态字体、颜色
				tvStateSelect.setTextSize(16);
				tvStateSelect.setTextColor(Color.parseColor("#333333"));

				tvTypeSelect.setClickable(true);
				tvCauseSelect.setClickable(true);

				// Choosing received again keeps the earlier cause; switching from "" or "0" clears
				// it. type is left as it was.
				if (!state.equals("1")){
					tvCauseSelect.setText("请选择");
					tvCauseSelect.setTextColor(Color.parseColor("#AEAEAE"));
					cause = "";
				}

				//已收到货，退款状态state为1
				state = "1";
				judgeShopState();

				//切换退款状态后，退货数量回到可退货最大值
				tvNumcount.setText(num);
				number = num;

				if (Integer.valueOf(num) == 1){
					imgAdd.setImageResource(R.drawable.img_buyer_add_normal);
					imgDelete.setImageResource(R.drawable.img_buyer_delete_normal);
				}else {
					imgAdd.setImageResource(R.drawable.img_buyer_add_normal);
					imgDelete.setImageResource(R.drawable.img_buyer_delete_select);
				}

				//获取退款额度
				getRefundAmount(num);

				popupWindowState.dismiss();
			}
		});
	}

	/**
	 * 背景置暗
	 */
	private void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The alpha applies to the whole activity window; 0.4 dims it and 1 restores it.
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().setAttributes(lp);
	}


	/**
	 * 退款原因数据跟新页面
	 */
	@Override
	public void itemClick(String cause) {
		// Called by the cause adapter, which only exists after runingCause has created
		// popupWindowCause, so the dismiss below has a popup to close.
		tvCauseSelect.setText(cause);
		tvCauseSelect.setTextSize(16);
		tvCauseSelect.setTextColor(Color.parseColor("#333333"));
		this.cause = cause;

		popupWindowCause.dismiss();
	}

	/**
	 * 预览图片、播放视频
	 */
	@Override
	public void onItemClick(int position, View v) {
		// Opens a preview of the tapped item in selectList, as image, video or audio according to
		// the type that pictureToVideo returns. The size check skips taps when nothing has been
		// chosen.
		if (selectList.size() > 0) {
			LocalMedia media = selectList.get(position);
			String pictureType = media.getPictureType();
			int mediaType = PictureMimeType.pictureToVideo(pictureType);
			switch (mediaType) {
				case 1:
					// 预览图片
					PictureSelector.create(activity)
							.themeStyle(R.style.picture_default_style)
							.openExternalPreview(position, selectList);
					break;
				case 2:
					// 预览视频
					PictureSelector.create(activity)
							.externalPictureVideo(media.getPath());
					break;
				case 3:
					// 预览音频
					PictureSelector.create(activity)
							.externalPictureAudio(media.getPath());
					break;
			}
		}
	}


	/**
	 * 确认提交
	 */
	@OnClick(R.id.button_put_in)
	public void onViewClicked() {
		// Checks run in order: amount of at least 0.01, then type, then cause; the note is
		// optional. The amount is parsed from the text on screen, so a failed fetch showing "0.00"
		// stops submission here.
		if (Double.valueOf(tvMaxPrice.getText().toString()) < 0.01)
		{
			showToast("太便宜了，不能退了~");
			return;
		}

		if (type.equals("")){
			showToast("请选择退款类型");
			return;
		}
		if (cause.equals("")){
			showToast("请选择退款原因");
			return;
		}
		if (!mEtTitle.getText().toString().equals("")) {
			//退款原因
			message = mEtTitle.getText().toString();
		}

		StringBuilder builder = new StringBuilder();
		// With photos, the upload runs first and the refund request is sent from its success
		// callback; without photos, it is sent at once with an empty path string.
		if (selectList.size() > 0)
		{
			UserApi.uploadImgs(selectList).subscribe(new CustomSubscriber<ImgUploadResponse>(activity)
			{
				@Override
				protected void onSuccess(ImgUploadResponse imgUploadResponse)
				{
					List<String> data = imgUploadResponse.getData();
					if (data.size() == 0) {
						builder.append("");
					} else {
						// Joins the paths with commas, for example ["a.jpg", "b.jpg"] becomes
						// "a.jpg,b.jpg". runing is called only when the upload returned at least
						// one path.
						for (int i = 0; i < data.size(); i++) {
							if (i == 0) {
								builder.append(data.get(i));
							} else {
								builder.append("," + data.get(i));
							}
						}

						//退款、退货功能
						runing(builder);
					}
				}
			});
		} else {
			builder.append("");
			//退款、退货功能
			runing(builder);
		}
	}

	/**
	 * 退款、退货功能
	 */
	private void runing(StringBuilder builder) {
		// Sends the refund request, with the amount taken from tvMaxPrice's text and the image
		// paths as one comma-separated string.
		Log.i("参数-----》", shop_id + "\n" + tid + "\n" + oid + "\n" + number + "\n" + type + "\n" + state
				+ "\n" + cause + "\n" + message + "\n" + tvMaxPrice.getText().toString() + "\n" + builder.toString() + "\n");

		// Disabled before the request starts so that a second tap can't send it again while it is
		// in flight.
		buttonPutIn.setEnabled(false);
		RefundApi.getRefundResult(shop_id, tid, oid, number, type, state, cause, message,
				tvMaxPrice.getText().toString(), builder.toString())
				.subscribe(new Observer<RefundResultBean>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						buttonPutIn.setEnabled(true);
						Toast.makeText(activity, "退款失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onNext(RefundResultBean resultBean) {
						// Submit stays disabled after a successful request so the same refund cannot
						// be sent twice. onError enables it again so the user can retry.
						buttonPutIn.setEnabled(false);

						// A fresh layout is inflated for each successful reply and handed to
						// runingExplain.
						View contentView = getLayoutInflater().inflate(R.layout.refund_explain, null);
						runingExplain(contentView);
					}
				});

	}

	/**
	 * 说明
	 */
	private void runingExplain(View contentView) {
		// Shows the post-submit explanation and returns early if one is already showing. A 待配送
		// item shows tv_text1; a received item with type "1" rewrites tv_text2 and tv_text3. The
		// dialog ignores outside touches, and its button dismisses it and finishes the activity.
		if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) {
			return;
		}

		TextView tv_text1 = contentView.findViewById(R.id.tv_text1);
		TextView tv_text2 = contentView.findViewById(R.id.tv_text2);
		TextView tv_text3 = contentView.findViewById(R.id.tv_text3);

		//根据商品不同状态，进行对话框更新
		if (status_desc.equals("待配送")) {
			tv_text1.setVisibility(View.VISIBLE);

		} else if ((status_desc.equals("待评价") || status_desc.equals("已完成")) && type.equals("1")) {
			tv_text2.setText("请尽快到就近门店退回商品");
			tv_text2.setTextSize(14);
			tv_text3.setText("门店将尽快为您审核");
		}

		mCustomViewDialog = new CustomViewDialog.Builder(this, false)
				.style(R.style.Dialog)
				.cancelTouchout(false)
				.view(contentView)
				.addViewOnclick(R.id.btn_know, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Records an analytics event before closing.
						MobclickAgent.onEvent(activity, "xrq_gb_ck");

						if (mCustomViewDialog.isShowing()) {
							mCustomViewDialog.dismiss();

						}

						// Cleared so the guard at the top of runingExplain does not see a stale
						// dialog.
						mCustomViewDialog = null;
						finish();
					}
				})
				.build();
		mCustomViewDialog.show();
	}

	/**
	 * The slider row is visible only for a received item with refund only (state "1", type "0");
	 * every other combination hides it.
	 */
	private void judgeShopState(){
		if (state.equals("1") && type.equals("0")){
			llSeekbar.setVisibility(View.VISIBLE);
		}else {
			llSeekbar.setVisibility(View.GONE);
		}

	}

	@Override
	protected int getLayoutId() {
		// The layout whose ids the @BindView fields refer to.
		return R.layout.activity_apply_refund;
	}

}
