/*
 * Shows a full-screen popup that slides up from the bottom with three fields: consignee, phone and
 * address. The fields start blank, or are prefilled from an existing AddressBean. Each constructor
 * runs init to inflate and wire the views, then records whether this is an edit. Tapping submit
 * validates the fields and, if they pass, hands a filled AddressBean to the AddressSendClick
 * listener registered through setAddressSendClick. The popup does not dismiss itself on submit,
 * while cancel simply dismisses it.
 */
package com.td.muticalendar.ui.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.entity.AddressBean;
import com.vondear.rxtools.RxRegTool;
import com.vondear.rxtools.view.RxToast;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class AddressEditPop extends PopupWindow implements View.OnClickListener {
    private TextView mTvSubmit;
    private TextView mTvCancel;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtAddress;
    protected View mView;
    private Context mContext;
    /**
     * Decides in onClick whether submit reuses mAddressBean or builds a new bean; only the
     * two-argument constructor sets it true.
     */
    private boolean mIsEdit = false;
    /**
     * Holds the very object passed to the constructor, so an edit submit changes that caller-owned
     * bean in place.
     */
    private AddressBean mAddressBean;
    LayoutInflater mInflater;

    public AddressEditPop(Context context) {
        this.mContext = context;
        init(context,null);
        mIsEdit = false;
    }
    public AddressEditPop(Context context ,AddressBean address) {
        this.mContext = context;
        init(context,address);
        // Edit mode expects a non-null address: submit reads mAddressBean, which init assigns only
        // when its argument is non-null.
        mIsEdit = true;
    }

    /**
     * 初始化界面
     */
    private void init(final Context context,AddressBean addressBean){
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView=mInflater.inflate(R.layout.view_address_edit, null);
        mEtName = mView.findViewById(R.id.et_name);
        mEtPhone = mView.findViewById(R.id.et_phone);
        mEtAddress = mView.findViewById(R.id.et_address);
        mTvSubmit = mView.findViewById(R.id.tv_submit);
        mTvCancel = mView.findViewById(R.id.tv_cancel);
        mTvSubmit.setOnClickListener(this::onClick);
        mTvCancel.setOnClickListener(this::onClick);
        // Prefills only when a bean is given; the one-argument constructor passes null and leaves
        // the fields empty.
        if (addressBean != null) {
            mEtName.setText(addressBean.getConsignee());
            mEtPhone.setText(addressBean.getPhone());
            mEtAddress.setText(addressBean.getAddress());
            mAddressBean = addressBean;
        }
        //设置PopupWindow的View
        this.setContentView(mView);
        //设置PopupWindow弹窗宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹窗高度
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹窗可点击
        this.setFocusable(true);
        //设置PopupWindow弹出动画及背景
        this.setAnimationStyle(R.style.PopupBottomIn);
        // A translucent dark background fills the rest of the full-screen window behind the form.
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(cd);
        mView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = mView.findViewById(R.id.ll_address_edit).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                    }
                }
                // Returning true consumes every touch that reaches the content view; this listener
                // never dismisses the popup.
                return true;
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                String name = mEtName.getText().toString();
                String phone = mEtPhone.getText().toString();
                String address = mEtAddress.getText().toString();
                // Checks run in the order name, phone, address, phone format, and only the first
                // failure is reported. For example, an empty name together with an empty phone
                // shows just the name message.
                if (name.isEmpty()) {
                    ToastUtils.showShort("收件人不能为空");
                    break;
                }else if (phone.isEmpty()) {
                    ToastUtils.showShort("手机号不能为空");
                    break;
                }else if (address.isEmpty()) {
                    ToastUtils.showShort("收件地址不能为空");
                    break;
                }else if (!RxRegTool.isMobile(phone)) {
                    // A malformed phone only warns and falls through to the final break, leaving
                    // the form open for correction.
                    RxToast.warning("手机号有误");
                }else {
                    AddressBean addressBean;
                    if (mIsEdit) {
                        addressBean = mAddressBean;
                    } else {
                        // New addresses start with status 1; edited ones keep whatever status they
                        // already had.
                        addressBean = new AddressBean();
                        addressBean.setStatus(1);
                    }
                    addressBean.setPhone(phone);
                    addressBean.setConsignee(name);
                    addressBean.setAddress(address);
                    // With no listener set, a valid submit has no visible effect, since the popup
                    // stays open.
                    if (mAddressSendClick!=null) {
                        // The view passed is the submit button, and isEdit tells the receiver
                        // whether the bean is an update or a new address.
                        mAddressSendClick.onAddressSend(addressBean,v,mIsEdit);
                    }
                }
                break;
        }
    }

    AddressSendClick mAddressSendClick;
    public void setAddressSendClick(AddressSendClick addressSendClicK){
        this.mAddressSendClick = addressSendClicK;
    }
    public interface AddressSendClick {
        void onAddressSend(AddressBean addressBean,View view,boolean isEdit);
    }
}
