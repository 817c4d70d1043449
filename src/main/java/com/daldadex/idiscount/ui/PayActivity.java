/*
 * Shows a checkout screen for one order and starts an Alipay payment for it. The order JSON,
 * product name and amount arrive as intent extras; findViewById shows the name and amount and
 * keeps the JSON. initView wires the back header to close the screen and the pay row to doPay.
 * doPay posts the order with the stored user id to the red_PayOrder endpoint, and on a success
 * response hands the returned order id to AlipayReq. A nested adapter renders payment options as
 * single-choice radio rows.
 */
package com.daldadex.idiscount.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.esunapp.db.R;
import com.google.gson.reflect.TypeToken;
import com.daldadex.idiscount.entity.OrderEntity;
import com.daldadex.idiscount.entity.ThirdPayEntity;
import com.daldadex.idiscount.entity.UserData;
import com.daldadex.idiscount.ui.base.BaseActivity;
import com.daldadex.idiscount.utils.AlipayReq;
import com.daldadex.idiscount.utils.ApiConstants;
import com.daldadex.idiscount.utils.CommonRequest;
import com.daldadex.idiscount.utils.GsonUtils;
import com.daldadex.idiscount.utils.OkhttpClient;
import com.daldadex.idiscount.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.RequestBody;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayActivity extends BaseActivity {
    private LinearLayout llBack;
    private RelativeLayout rlCommit;
    private RadioButton rbPay, rbWXPay;
    private PayListAdapter myAdapter;
    private String platpkey;
    private TextView tvShopName,tvShopMoney;
    /**
     * Raw order JSON from the "jsonData" extra, sent unchanged as the "order" form field; it is
     * null when the extra is absent.
     */
    private String dataList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        findViewById();
        initView();
        // Restores the saved user id and token into UserData. doPay reads the id only when the pay
        // row is clicked, so loading here, after the listeners are set, still comes before any
        // request.
        UserData.loadLoginInfo(PayActivity.this);
    }

    @Override
    protected void findViewById() {
        tvShopName = findViewById(R.id.tv_shopname);
        tvShopMoney = findViewById(R.id.tv_moneys);
        llBack = findViewById(R.id.header_back);
        rlCommit=findViewById(R.id.ly_zhifubao);
        dataList =getIntent().getStringExtra("jsonData");
        String name=getIntent().getStringExtra("shopName");
        // An empty or missing name or amount leaves the label with its layout text, and the amount
        // is shown exactly as passed, with no formatting.
        if (!StringUtil.isEmpty(name)){
            tvShopName.setText("商品："+name);
        }
        if (!StringUtil.isEmpty(getIntent().getStringExtra("shopMoney"))){
            tvShopMoney.setText(getIntent().getStringExtra("shopMoney"));
        }

    }

    @Override
    protected void initView() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayActivity.this.finish();
            }
        });

        rlCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doPay(dataList);
            }
        });
    }

    public void doPay(String arrOrder) {
        // Combines the current user id and the order JSON with fixed values for type, isprepay,
        // paytype, redid, redpay and paymenttype, then posts the form; the response arrives
        // through the listener below.
        CommonRequest commonRequest = new CommonRequest(this, "red_PayOrder").add("type", "neworder")
                .add("userid", UserData.getUserid())
                .add("order", arrOrder)
                .add("isprepay", "1")
                .add("paytype", "1")
                .add("redid", "0")
                .add("redpay", "1")
                .add("paymenttype", "alipay");
        RequestBody formBody = commonRequest.build();
        OkhttpClient.getInstance().putPost(PayActivity.this, ApiConstants.getIntence.ip+"red_PayOrder",
                formBody, new OkhttpClient.HttpUtilAccessListener() {
                    @Override
                    public void onSuccess(String content) {
                        // The TypeToken gives Gson OrderEntity as the target type. The local named
                        // dataList shadows the String field, so inside this callback that name
                        // means the parsed response.
                        Type type = new TypeToken<OrderEntity>() {
                        }.getType();
                        OrderEntity dataList = GsonUtils.parseJSONArray(content, type);
                        // If parsing yields null, nothing is shown and the screen stays open; a
                        // result other than "success" shows the server's message instead.
                        if (dataList != null) {
                            if (dataList.getResult().equals("success")) {
                                OrderEntity.DataBean.PaydataBean paydata=dataList.getData().getPaydata();
                                String orderid=paydata.getOrderid();
                                // Creating the AlipayReq with this activity and the returned order
                                // id is all that happens here, and the instance is not kept. When
                                // dataSet runs is up to AlipayReq; the override toasts completion
                                // and finishes this activity.
                                new AlipayReq(PayActivity.this,orderid) {
                                    @Override
                                    public void dataSet() {

                                        Toast.makeText(PayActivity.this, "支付完成", Toast.LENGTH_SHORT).show();
                                        PayActivity.this.finish();
                                    }
                                };
                            } else {
                                Toast.makeText(PayActivity.this, dataList.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // Request errors are shown as their raw text, and the screen stays open
                        // with the pay row still active.
                        Toast.makeText(PayActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                }, true);


    }


    /**
     * View holder cached on each row view through setTag, so recycled rows skip the findViewById
     * lookups.
     */
    class MyHolder {
        TextView tvName;
        TextView tvDes;
        ImageView ivIcon;
        RadioButton rbCheck;
        LinearLayout llCheck;
    }


    // listview适配器
    private class PayListAdapter extends BaseAdapter {
        private List<ThirdPayEntity.DataBean> mList = new ArrayList<>();
        private Map<Integer, Boolean> check = new HashMap<Integer, Boolean>();
        private Activity activity;

        public PayListAdapter(Activity activity, List<ThirdPayEntity.DataBean> mList) {
            this.mList = mList;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * clear() empties the list held before the swap, which after construction is the list the
         * caller passed in. Every position of the new data is then reset to unchecked, so a
         * refresh drops the current selection.
         */
        public void setData(List<ThirdPayEntity.DataBean> data) {
            mList.clear();
            mList = data;
                for (int i = 0; i < mList.size(); i++) {
                    check.put(i, false);
                }
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            MyHolder myHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_paylist, null);
                myHolder = new MyHolder();
                myHolder.tvName = convertView.findViewById(R.id.pay_title);
                myHolder.tvDes = convertView.findViewById(R.id.pay_describe);
                myHolder.ivIcon = convertView.findViewById(R.id.pay_icon);
                myHolder.rbCheck = convertView.findViewById(R.id.rb_pay_type);
                myHolder.llCheck = convertView.findViewById(R.id.ll_pay);

                convertView.setTag(myHolder);
            } else {
                myHolder = (MyHolder) convertView.getTag();
            }

            ThirdPayEntity.DataBean t = mList.get(position);

            myHolder.tvName.setText(t.getName());
            myHolder.tvDes.setText(t.getDes());
            DisplayImageOptions options = new DisplayImageOptions.Builder().build();
            ImageLoader.getInstance().displayImage(t.getThumb(), myHolder.ivIcon, options);
            // 设置选中
            myHolder.rbCheck.setChecked(check.get(position));

            // 选择事件
            myHolder.llCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // Marks only the tapped position true, which gives single choice. With
                        // three rows and a tap on row 1, check becomes 0 false, 1 true, 2 false,
                        // and the redraw updates every radio button.
                        for (int i = 0; i < mList.size(); i++) {
                            if (i == position) {
                                check.put(i, true);
                            } else {
                                check.put(i, false);
                            }
                            notifyDataSetChanged();
                        }
                }
            });

            return convertView;
        }
    }

}
