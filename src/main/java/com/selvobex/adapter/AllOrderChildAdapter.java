/*
 * Builds the product rows of one order for a ListView: getView reads the OrderDetail at the row's
 * position and writes its name, its price after ￥ and its count after x. The booking number is one
 * value for the whole adapter, so every row shows or hides the same booking line.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvobex.entity.OrderListE;
import com.selvobex.yixue.R;

import java.util.List;

/**
 * 订单里的商品行；拼团号不为空时显示
 */
public class AllOrderChildAdapter extends BaseAdapter {

    private Context context;
    private List<OrderListE.EntityOrder.OrderInfo.OrderDetail> list;
    private String bookingNum;

    public AllOrderChildAdapter(Context context, List<OrderListE.EntityOrder.OrderInfo.OrderDetail> list, String bookingNum) {
        this.context = context;
        this.list = list;
        this.bookingNum = bookingNum;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates a row only when there is none to recycle; a recycled row's texts are
            // overwritten below.
            convertView = LayoutInflater.from(context).inflate(R.layout.screens_order_child, parent, false);
        }
        OrderListE.EntityOrder.OrderInfo.OrderDetail detail = list.get(position);
        ((TextView) convertView.findViewById(R.id.screens_detail_name)).setText(detail.getName());
        ((TextView) convertView.findViewById(R.id.screens_detail_price)).setText("￥" + detail.getPrice());
        ((TextView) convertView.findViewById(R.id.screens_detail_num)).setText("x" + detail.getNum());
        TextView booking = convertView.findViewById(R.id.screens_detail_booking);
        // Hidden when bookingNum is null or empty; the text is still set, so a null value would
        // read 拼团号：null but stay hidden.
        booking.setVisibility(TextUtils.isEmpty(bookingNum) ? View.GONE : View.VISIBLE);
        booking.setText("拼团号：" + bookingNum);
        return convertView;
    }
}
