/*
 * Shows an order for goods passed in the starting intent as a serialized OrderBean under "goods",
 * with a count under "goods_count". The address row opens AddressListActivity for a result. A
 * returned address is passed to the view model's refreshAddress.
 */
package com.td.muticalendar.ui.activity;

import android.content.Intent;
import android.view.View;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityOrderDetailsBinding;
import com.td.muticalendar.entity.AddressBean;
import com.td.muticalendar.entity.OrderBean;
import com.td.muticalendar.ui.vm.OrderDetailsViewModel;

public class OrderDetailsActivity extends BaseThemeActivity<ActivityOrderDetailsBinding, OrderDetailsViewModel> {
    /**
     * Kept here so that onActivityResult can send the chosen address to the same view model that
     * initViewModel returned.
     */
    OrderDetailsViewModel orderDetailsViewModel;

    @Override
    public int initContentView() {
        return R.layout.activity_order_details;
    }


    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public OrderDetailsViewModel initViewModel() {
        if (getIntent()!=null){
            // When the intent has no count, the count defaults to 0.
            int mCount = getIntent().getIntExtra("goods_count", 0);
            OrderBean mOrderBean = (OrderBean) getIntent().getSerializableExtra("goods");
           orderDetailsViewModel =  new OrderDetailsViewModel(this, binding,mCount,mOrderBean);
            return orderDetailsViewModel;
        }
        // With no intent, no view model is built and this field stays null.
        return null;
    }

    @Override
    public void initData() {
        if (getIntent()==null){
            finish();
        }
        binding.llSelectAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(OrderDetailsActivity.this,AddressListActivity.class);
                i.putExtra("intent_type",OrderDetailsActivity.class.getSimpleName());
                // The shared request code is how onActivityResult tells this answer apart from
                // other results.
                startActivityForResult(i,Constants.REQUEST_CODE_SELECT_ADDRESS);
            }
        });
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void initViewObservable() {

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass: the request code, the address-update result code and a
        // non-null intent. Any other result is ignored.
        if (requestCode==Constants.REQUEST_CODE_SELECT_ADDRESS&&resultCode==Constants.RESULT_CODE_ADDRESS_UPDATE&&data!=null){
            AddressBean addressBean  = (AddressBean) data.getSerializableExtra("address");
            orderDetailsViewModel.refreshAddress(addressBean);
        }
    }
}
