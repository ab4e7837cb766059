/*
 * Shows the user's paid orders in a pull-to-refresh list that loads five orders per page from the
 * order endpoint, using type "payorder". initView requests page 1, onRefresh restarts at page 1,
 * and onLoadMore moves the shared page counter forward; all three go through getData. The getData
 * callback merges each response into waitList and switches between the list and the empty layout.
 * WaitAdapter draws each order from waitList and opens the order detail screen when a row is
 * tapped. cancelOrder removes a row by its position once the server confirms the cancellation.
 */
package com.selvobex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.AllOrderChildAdapter;
import com.selvobex.application.BaseFragment;
import com.selvobex.entity.BaseEntity;
import com.selvobex.entity.OrderListE;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.IDialog;
import com.selvobex.utils.ToastUtil;
import com.selvobex.view.NoScrollListView;
import com.selvobex.view.XListView;
import com.selvobex.yixue.OrderInfoA;
import com.selvobex.yixue.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class OrderPayedF extends BaseFragment implements XListView.IXListViewListener {
	private View mRootView;
	private XListView wait_order_list;
	private LinearLayout wait_empty_layout;
	private TextView wait_goto_mall;
	/**
	 * Rows drawn by WaitAdapter; getData appends each page to it and clears it only when page 1
	 * arrives, and onRefresh also clears it.
	 */
	private List<OrderListE.EntityOrder.OrderInfo> waitList;
	private WaitAdapter adapter;
	private OrderListE publicEntity;
	
	/**
	 * One holder shared by every getView call; each call reassigns it first, so the texts and
	 * listeners set later in that call apply to the row being drawn.
	 */
	private HolderView holderView = null;
	/**
	 * Last page requested: it starts at 1, onLoadMore raises it before each request, and onRefresh
	 * sets it back to 1.
	 */
	private int page = 1;

	@Override
	public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated only once, so a recreated fragment view reuses the same tree
		// and the views found in initView stay valid.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_wait_order, container, false);
		}
		return mRootView;
	}

	@Override
	public void initView() {
		waitList = new ArrayList<>();
		wait_order_list = mRootView.findViewById(R.id.wait_order_list);
		wait_goto_mall = mRootView.findViewById(R.id.wait_goto_mall);
		wait_empty_layout = mRootView.findViewById(R.id.wait_empty_layout);
		
		// Loading more starts enabled; getData turns it off once a response's page reaches the
		// server's total page count.
		wait_order_list.setPullLoadEnable(true);
		wait_order_list.setXListViewListener(this);

		getData(page, 5);
	}

	@Override
	public void addOnClick() {
		wait_goto_mall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The "changePage" broadcast goes out before this activity finishes, so a receiver
				// elsewhere can switch pages while this screen closes.
				intent.setAction("changePage"); 
				getActivity().sendBroadcast(intent);  
				getActivity().finish();
			}
		});
	}

	/**
	 * The page parameter is final and shadows the field, so the callback compares against the page
	 * this request asked for, even if onLoadMore has moved the field since.
	 */
	private void getData(final int page, int num) {
		RequestParams params = new RequestParams();
		params.put("type", "payorder");
		params.put("page", page);
		params.put("num", num);
		// The catchThrowable hook and onFailure both show the empty layout and hide the list, so a
		// parse error and a network failure end in the same state.
		HH.init(Address.SHOWMYORDERSFORAPP, params).call(new EntityHttpResponseHandler(new EntityHttpResponseHandler.catchThrowable() {
			@Override
			public void catchT(String mess, Throwable e) {
				wait_empty_layout.setVisibility(View.VISIBLE);
				wait_order_list.setVisibility(View.GONE);
			}
		}, getActivity(), true, wait_order_list) {
			@Override
			public void onFailure(int statusCode, Header[] headers, String mess, Throwable e) {
				super.onFailure(statusCode, headers, mess, e);
				wait_empty_layout.setVisibility(View.VISIBLE);
				wait_order_list.setVisibility(View.GONE);
			}

			@Override
			public void callBack(String result) {
				publicEntity = JSON.parseObject(result, OrderListE.class);

				if (publicEntity.isSuccess()) {
					List<OrderListE.EntityOrder.OrderInfo> orderInfo = publicEntity.getEntity().getOrderInfo();

					// Only page 1 replaces the list and later pages append. For example, with
					// totalPage 3, page 1 replaces the rows, pages 2 and 3 append, and on page 3
					// load-more is turned off because 3 >= 3.
					if (page == 1) waitList.clear();

					if (page >= publicEntity.getEntity().getTotalPage()){
						wait_order_list.setPullLoadEnable(false);//没有更多了
					}
					if (orderInfo != null && orderInfo.size() > 0) {
						waitList.addAll(orderInfo);
					}

					// The adapter is created on the first successful response and only notified
					// after that.
					if (adapter == null) {
						adapter = new WaitAdapter();
						wait_order_list.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}

				// This check also runs when isSuccess is false, so a failed first page shows the
				// empty layout, while rows already loaded stay visible.
				if (waitList.size() == 0) {
					wait_empty_layout.setVisibility(View.VISIBLE);
					wait_order_list.setVisibility(View.GONE);
				} else {
					wait_empty_layout.setVisibility(View.GONE);
					wait_order_list.setVisibility(View.VISIBLE);
				}
			}
		}).post();
	}

	/**
	 * The position is the one captured when the row was drawn; on success that index is removed
	 * from waitList, and on failure the server's message is shown in a toast.
	 */
	private void cancelOrder(String orderId, final int position){
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		HH.init(Address.CANCELORDER, params).call(new EntityHttpResponseHandler(getActivity()) {
			@Override
			public void onFailure(int statusCode, Header[] headers, String mess, Throwable e) {
				super.onFailure(statusCode, headers, mess, e);
			}

			@Override
			public void callBack(String result) {
				BaseEntity publicEntity = JSON.parseObject(result, BaseEntity.class);
				if (publicEntity.isSuccess()) {
					ToastUtil.show(getActivity(), "取消成功", 0);
					waitList.remove(position);
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.show(getActivity(), publicEntity.getMessage(), 1);
				}
			}
		}).post();
	}

	@Override
	public void onRefresh() {
		// Clearing and notifying before the request empties the screen right away, so rows from
		// older pages do not linger while page 1 loads.
		waitList.clear();
		if (adapter != null) adapter.notifyDataSetChanged();
		this.page = 1;
		wait_order_list.setPullLoadEnable(true);
		getData(this.page, 5);
	}

	@Override
	public void onLoadMore() {
		// The counter moves before the request is sent, so the next load-more asks for the
		// following page whatever this request's outcome.
		this.page += 1;
		getData(this.page, 5);
	}

	/**
	 * Caches a row's child views; it is stored as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	class HolderView {
		TextView order_num;
		NoScrollListView all_order_child;
		TextView order_price;
		TextView yunfei_order;
		TextView cancel_order;
		TextView pay_order;
	}

	class WaitAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return waitList.size();
		}

		@Override
		public Object getItem(int position) {
			return waitList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated only when there is nothing to recycle; otherwise the holder
			// comes back from the tag.
			if (convertView == null) {
				holderView = new HolderView();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order, parent, false);
				holderView.order_num = convertView.findViewById(R.id.order_num);
				holderView.all_order_child = convertView.findViewById(R.id.all_order_child);
				holderView.order_price = convertView.findViewById(R.id.order_price);
				holderView.yunfei_order = convertView.findViewById(R.id.order_yunfeiprice);
				holderView.cancel_order = convertView.findViewById(R.id.cancel_order);
				holderView.pay_order = convertView.findViewById(R.id.pay_order);
				convertView.setTag(holderView);
			} else holderView = (HolderView) convertView.getTag();
			
			// Listeners are set on every call, not only at inflation, because a recycled row must
			// open the order at its new position; both the row and its nested item list open
			// OrderInfoA with the order id and state 1.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(getActivity(), OrderInfoA.class);
					intent.putExtra("orderId", waitList.get(position).getOrder_id());
					intent.putExtra("state", 1);
					startActivity(intent);
				}
			});

			holderView.all_order_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int posi, long id) {
					Intent intent = new Intent(getActivity(), OrderInfoA.class);
					intent.putExtra("orderId", waitList.get(position).getOrder_id());
					intent.putExtra("state", 1);
					startActivity(intent);
				}
			});
			
			holderView.order_num.setText("订单号：" + waitList.get(position).getOrder_id());
			holderView.pay_order.setTextColor(getResources().getColor(R.color.color_6E));
			holderView.order_price.setText("￥" + waitList.get(position).getPrice());
			holderView.yunfei_order.setText("(含运费：￥" + waitList.get(position).getFreight() + ")");
			
			if(waitList.get(position).getOrderDetail()!=null){
				// When the order has group-booking info, the booking number of the first booking
				// in the first group goes to AllOrderChildAdapter; otherwise an empty string is
				// passed.
				if (waitList.get(position).getGroupBookingInfo().size() != 0) {
					AllOrderChildAdapter adapter = new AllOrderChildAdapter(getActivity(),
							waitList.get(position).getOrderDetail(),
							waitList.get(position).getGroupBookingInfo().get(0).getBookingInfo().get(0).getBooking_num());
					holderView.all_order_child.setAdapter(adapter);
				} else {
					AllOrderChildAdapter adapter = new AllOrderChildAdapter(getActivity(),
							waitList.get(position).getOrderDetail(),
							"");
					holderView.all_order_child.setAdapter(adapter);
				}
			}

			holderView.pay_order.setBackgroundResource(R.drawable.text_oragy_bg_stroke_frame);
			// INVISIBLE hides the cancel button but keeps its space in the row layout.
			holderView.cancel_order.setVisibility(View.INVISIBLE);
			holderView.cancel_order.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					new IDialog() {
						@Override
						public void leftButton() {
							// The left button carries the confirm label, so confirming runs
							// cancelOrder, and the right button just closes the dialog.
							cancelOrder(waitList.get(position).getOrder_id(), position);
						}

						@Override
						public void rightButton() {

						}
					}.show(getActivity(), "提示", "确定要取消订单吗？", "确定", "取消");
				}
			});

			// This gray frame replaces the background set above, the click listener is cleared and
			// the label reads paid, so every row here ends with a pay button that does nothing.
			holderView.pay_order.setBackgroundResource(R.drawable.text_gray_bg_stroke_frame);
			holderView.pay_order.setOnClickListener(null);
			holderView.pay_order.setText("已支付");

			return convertView;
		}
	}
}
