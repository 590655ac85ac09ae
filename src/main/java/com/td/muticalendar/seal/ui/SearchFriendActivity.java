/*
 * Lets the user enter an 8- or 11-character query, looks up the matching user on the server, and
 * shows a result row with avatar, nickname and either an add button or a status label. A search
 * click stores the query in mPhone and fires SEARCH_PHONE. doInBackground turns each request code
 * into a call on action, and onSuccess and onFailure update the row from the response. A
 * successful search stores the found user's idcard in mFriendId, which the add button's ADD_FRIEND
 * request then sends, so adding relies on an earlier search.
 */
package com.td.muticalendar.seal.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.imageloader.ImageLoader;
import com.td.muticalendar.http.imageloader.glide.ImageConfigImpl;
import com.td.muticalendar.seal.SealUserInfoManager;
import com.td.muticalendar.seal.network.async.AsyncTaskManager;
import com.td.muticalendar.seal.network.http.HttpException;
import com.td.muticalendar.seal.response.FriendInvitationResponse;
import com.td.muticalendar.seal.response.GetUserInfoByIdCardResponse;
import com.td.muticalendar.seal.widget.LoadDialog;
import com.td.muticalendar.util.SettingPrefUtil;
import com.vondear.rxtools.view.RxToast;

import io.rong.imlib.model.UserInfo;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SearchFriendActivity extends BaseActivity {

	/**
	 * Request codes passed to request() and handed back to doInBackground, onSuccess and
	 * onFailure, so the two values must stay distinct.
	 */
	private static final int SEARCH_PHONE = 10;
	private static final int ADD_FRIEND = 11;
	private TextView mTvAdd, mTvStatus;
	private EditText mEtSearch;
	private String mPhone;
	private ImageView searchImage;
	private TextView searchName;
	/**
	 * Set only by a successful search; ADD_FRIEND sends whatever value is here, which is null
	 * before any search has succeeded.
	 */
	private String mFriendId;
	private LinearLayout searchItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		setTitle(R.string.search_friend);
		mEtSearch = (EditText) findViewById(R.id.et_search);
		ImageView ivSearch = (ImageView) findViewById(R.id.iv_search);
		searchItem = (LinearLayout) findViewById(R.id.search_result);
		searchName = (TextView) findViewById(R.id.search_name);
		mTvAdd = (TextView) findViewById(R.id.tv_add);
		mTvStatus = (TextView) findViewById(R.id.tv_status);
		searchImage = (ImageView) findViewById(R.id.search_header);
		ivSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String string = mEtSearch.getText().toString().trim();
				if (string.isEmpty()) {
					return;
				}
				// Only queries of exactly 8 or 11 characters are searched; for example, a
				// 10-character entry hides any earlier result and sends nothing.
				if (string.length()==8 || string.length()==11) {
					mPhone = string.toString().trim();
				}else {
					searchItem.setVisibility(View.GONE);
					return;
				}
				hintKbTwo();
				// isSelf compares the query with the logged-in user's idcard, so a search for
				// oneself shows a warning instead of a request.
				if (isSelf(mPhone)) {
					RxToast.warning("不能搜索自己哦");
				}else {
					LoadDialog.show(mContext);
					request(SEARCH_PHONE, true);
				}
			}
		});


		mTvAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The result row is hidden before the invitation goes out; onSuccess then sets the
				// add button and status label again.
				if (searchItem.getVisibility() == View.VISIBLE) {
					searchItem.setVisibility(View.GONE);
				}
				request(ADD_FRIEND, true);
			}
		});
	}

	@Override
	public Object doInBackground(int requestCode, String parameter) throws HttpException {
		// Runs off the UI thread, and any code other than these two is passed to the base
		// implementation.
		switch (requestCode) {
			case SEARCH_PHONE:
				return action.getUserInfoFromPhone(mPhone);
			case ADD_FRIEND:
				return action.sendFriendInvitation(mFriendId);
		}

		return super.doInBackground(requestCode, parameter);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// Each branch requires a non-null result, so a null result skips every view update for
		// both codes.
		if (ADD_FRIEND == requestCode && result != null) {
			FriendInvitationResponse fres = (FriendInvitationResponse) result;
			if (fres.getCode() == Api.RequestSuccess) {
				LoadDialog.dismiss(mContext);
				RxToast.showToast(getString(R.string.request_success));
				mTvStatus.setVisibility(View.VISIBLE);
				mTvAdd.setVisibility(View.GONE);
				mTvStatus.setText("已发送申请");
			}else {
				// A server message equal to this literal is shown like a success, with the status
				// label in place of the add button; any other message brings the add button back.
				if (fres.getMsg().equals("已申请")) {
					mTvStatus.setVisibility(View.VISIBLE);
					mTvAdd.setVisibility(View.GONE);
					mTvStatus.setText("已发送申请");
				}else {
					mTvAdd.setVisibility(View.VISIBLE);
					mTvStatus.setVisibility(View.GONE);
				}
				RxToast.showToast(fres.getMsg());
				LoadDialog.dismiss(mContext);
			}
		} else if (SEARCH_PHONE == requestCode && result != null) {
			GetUserInfoByIdCardResponse userInfoByPhoneResponse = (GetUserInfoByIdCardResponse) result;
			if (userInfoByPhoneResponse.getCode() == Api.RequestSuccess) {
				LoadDialog.dismiss(mContext);
				if (userInfoByPhoneResponse.getData() != null && userInfoByPhoneResponse.getData().getNickname() != null) {
					// The invitation target is the found user's idcard, while the UserInfo below
					// is built from the numeric id; the "" + turns each value into a String.
					mFriendId = "" + userInfoByPhoneResponse.getData().getIdcard();
					searchItem.setVisibility(View.VISIBLE);
					UserInfo userInfo = new UserInfo("" + userInfoByPhoneResponse.getData().getId(), userInfoByPhoneResponse.getData().getNickname(), Uri.parse(userInfoByPhoneResponse.getData().getImage()));
					// SealUserInfoManager picks the portrait URI from the UserInfo, and the image
					// is loaded into searchImage with a circular crop.
					String userPortraitUri = SealUserInfoManager.getInstance().getPortraitUri(userInfo);
					ImageLoader.getInstance().loadImage(mContext, ImageConfigImpl.builder().transformation(new CropCircleTransformation()).url(userPortraitUri).imageView(searchImage).build());
					searchName.setText(userInfoByPhoneResponse.getData().getNickname());
					// A status of 0 counts as already friends: the add button is hidden and the
					// label is shown in the primary colour. Any other status shows the add button.
					if (userInfoByPhoneResponse.getData().getStatus() == 0) {
						//判断是否是好友
						mTvAdd.setVisibility(View.GONE);
						mTvStatus.setVisibility(View.VISIBLE);
						mTvStatus.setText("我的好友");
						mTvStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
					} else {
						mTvStatus.setVisibility(View.GONE);
						mTvAdd.setVisibility(View.VISIBLE);
					}
				} else {
					// A success code with no data or no nickname only shows a toast, and the
					// result row keeps its earlier state.
					RxToast.showToast("用户不存在");
				}
			}else {
				RxToast.showToast("" + userInfoByPhoneResponse.getMsg());
				LoadDialog.dismiss(mContext);
			}
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		switch (requestCode) {
			case SEARCH_PHONE:
				// HTTP error and null-response states go to the base handler; any other failed
				// search is reported as a missing user.
				if (state == AsyncTaskManager.HTTP_ERROR_CODE || state == AsyncTaskManager.HTTP_NULL_CODE) {
					super.onFailure(requestCode, state, result);
				} else {

					RxToast.showToast("用户不存在");
				}
				LoadDialog.dismiss(mContext);
				break;
			case ADD_FRIEND:
				super.onFailure(requestCode, state, result);
				LoadDialog.dismiss(mContext);
				break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Hides the keyboard and finishes for any menu item, not just the home button.
		hintKbTwo();
		finish();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 隐藏键盘
	 */
	private void hintKbTwo() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the input method is active and a focused view with a window
		// token exists.
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	private boolean isSelf(String phone) {
		// The cached Constants.idCard is reloaded from the saved login info only when it turns
		// into an empty string, and the loaded value stays cached for later calls.
		String idcard = ""+Constants.idCard;
		if (idcard.equals("")) {
			Constants.idCard = SettingPrefUtil.getLoginUserInfo(this).getIdcard();
			idcard = ""+Constants.idCard;
		}

		return phone.equals(idcard);
	}
}
