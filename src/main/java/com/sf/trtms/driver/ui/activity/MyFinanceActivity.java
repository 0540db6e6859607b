/*
 * Shows the user's finance records in a list loaded from the server in pages of 15.
 * Pull-to-refresh reloads from the first page, and load-more appends the next page. The pageNumber
 * field is shared state: refresh and load-more set it before loadData, the request reads it when
 * building its parameters, and failed or empty loads step it back. Each response either replaces
 * the list (page 1) or extends it. Tapping a row opens the detail screen for that record's driver
 * task id.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.request.BaseRequest;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.util.common.StringUtils;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.support.bean.FinanceDetail;
import com.sf.trtms.driver.ui.adapter.base.BaseGridAdapter;
import com.sf.trtms.driver.ui.widget.BaseItemView;
import com.sf.trtms.driver.ui.widget.SwipeLoadRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFinanceActivity extends BaseActivity2 {
	private SwipeLoadRefreshLayout refreshLayout;
	private MyFinanceActivity.FinanceListAdapter adapter;
	private List<FinanceDetail> financeList;
	/**
	 * The 1-based page to request next; rollbackPageNumber keeps it in step with what the list
	 * actually holds.
	 */
	private int pageNumber;

	public MyFinanceActivity() {
		this.pageNumber = 1;
		this.financeList = new ArrayList<>();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_my_finance;
	}

	@Override
	protected int getNavigationBarResId() {
		return R.id.navigation_bar;
	}

	@Override
	protected int getTitleResId() {
		return R.string.my_finance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initViews();
		this.loadData();
	}

	private void initViews() {
		ListView listView = (ListView) this.findViewById(R.id.finance_list_view);
		this.refreshLayout = (SwipeLoadRefreshLayout) this.findViewById(R.id.swipe_refresh_layout);
		this.adapter = this.new FinanceListAdapter(this.getApplicationContext());
		listView.setAdapter(this.adapter);
		// The refresh layout watches this list to decide when to trigger load-more.
		this.refreshLayout.setLoadMoreListView(listView);
		this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				MyFinanceActivity.this.pageNumber = 1;
				MyFinanceActivity.this.loadData();
			}
		});
		this.refreshLayout.setOnLoadMoreListener(new SwipeLoadRefreshLayout.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Advanced before the request so that initParameters sends the next page. For
				// example, after page 2 is shown, load-more asks for page 3.
				++MyFinanceActivity.this.pageNumber;
				MyFinanceActivity.this.loadData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's item at the tapped position is cast to FinanceDetail. Its driver
				// task id is the only value passed to the detail screen.
				FinanceDetail financeDetail = (FinanceDetail) MyFinanceActivity.this.adapter.getItem(position);
				Intent intent = new Intent(MyFinanceActivity.this.getApplicationContext(), FinanceDetailActivity.class);
				intent.putExtra("driverTaskId", financeDetail.getDriverTaskId());
				MyFinanceActivity.this.startActivity(intent);
			}
		});
	}

	private void loadData() {
		(new MyFinanceActivity.FinanceListRequest(TransitApplication.getInstance().getApplicationContext()))
				.withSuccessListener(new SuccessListener() {
					@Override
					public void onSuccess(Response response) {
						// An empty body means no further pages, so load-more is turned off and the
						// advanced page number is stepped back. On a refresh, the list already
						// shown is left as it was.
						if (StringUtils.isEmpty(response.data)) {
							MyFinanceActivity.this.refreshLayout.setHasMoreData(false);
							MyFinanceActivity.this.rollbackPageNumber();
							MyFinanceActivity.this.finishLoading();
						} else {
							List financeDetailList = JsonUtil.fromJsonList(response.data,
									TypeToken.get(FinanceDetail[].class));
							// A full page of 15, matching pageSize in the request, means more may
							// follow, and a shorter page ends load-more. For example, 15 items
							// keep it on and 9 turn it off.
							MyFinanceActivity.this.refreshLayout.setHasMoreData(financeDetailList.size() >= 15);
							// Page 1 replaces everything: the backing list is cleared and
							// refilled, and the adapter gets the fresh page. Later pages are
							// appended to financeList, and the adapter is given the whole
							// accumulated list.
							if (MyFinanceActivity.this.pageNumber == 1) {
								if (!MyFinanceActivity.this.financeList.isEmpty()) {
									MyFinanceActivity.this.financeList.clear();
								}

								MyFinanceActivity.this.adapter.setItems(financeDetailList);
								MyFinanceActivity.this.financeList.addAll(financeDetailList);
							} else {
								MyFinanceActivity.this.financeList.addAll(financeDetailList);
								MyFinanceActivity.this.adapter.setItems(MyFinanceActivity.this.financeList);
							}

							MyFinanceActivity.this.finishLoading();
						}

					}
				}).withFailedListener(new FailedListener() {
					@Override
					public void onFailed(String code, String message) {
						// Failed and network-error responses behave alike: they show the message,
						// undo the page advance and stop both indicators.
						ToastUtil.show(message);
						MyFinanceActivity.this.rollbackPageNumber();
						MyFinanceActivity.this.finishLoading();
					}
				}).withNetworkErrorListener(new NetworkErrorListener() {
					@Override
					public void onNetworkError(String code, String message) {
						ToastUtil.show(message);
						MyFinanceActivity.this.rollbackPageNumber();
						MyFinanceActivity.this.finishLoading();
					}
				}).sendRequest();
	}

	/**
	 * Ends both the refresh and load-more indicators, whichever one started this load.
	 */
	private void finishLoading() {
		this.stopRefresh();
		this.stopLoadMore();
	}

	private void stopLoadMore() {
		if (this.refreshLayout != null) {
			this.refreshLayout.finishLoadMore();
		}

	}

	private void stopRefresh() {
		if (this.refreshLayout != null) {
			this.refreshLayout.setRefreshing(false);
		}

	}

	// undoes the page advance of a load that brought nothing, never going below the first page
	private void rollbackPageNumber() {
		// For example, pageNumber 3 after a failed load-more becomes 2. A failed refresh at 1
		// drops to 0 and comes back to 1.
		--this.pageNumber;
		if (this.pageNumber < 1) {
			++this.pageNumber;
		}

	}

	/**
	 * A new request is built for each load. It reads pageNumber from the enclosing activity when
	 * its parameters are created, so the page must be set before sendRequest.
	 */
	private class FinanceListRequest extends BaseRequest {
		private FinanceListRequest(Context context) {
			super(context);
		}

		@Override
		protected String initUrl() {
			return "/resource/bill/extranlly/query";
		}

		@Override
		protected Map<String, Object> initParameters() {
			Map<String, Object> params = new HashMap<>();
			params.put("username", DriverPrefs.getUserName(this.context));
			params.put("page", MyFinanceActivity.this.pageNumber);
			// This must equal the 15 used in the has-more check in loadData. If it were smaller,
			// every page would fall short of 15 and load-more would stop after the first page. If
			// it were larger, short pages would still report more data.
			params.put("pageSize", Integer.valueOf(15));
			return params;
		}
	}

	/**
	 * Creates FinanceItemView rows and binds each one to the FinanceDetail at its position. The
	 * View overload of bindItem casts to FinanceItemView, so every row view must come from
	 * createView.
	 */
	private class FinanceListAdapter extends BaseGridAdapter {
		private FinanceListAdapter(Context context) {
			super(context);
		}

		protected MyFinanceActivity.FinanceItemView createItemView(ViewGroup parent) {
			return MyFinanceActivity.this.new FinanceItemView(this.context);
		}

		@Override
		protected void bindItem(View v, int position) {
			this.bindItem((MyFinanceActivity.FinanceItemView) v, position);
		}

		protected void bindItem(MyFinanceActivity.FinanceItemView itemView, int position) {
			itemView.bind((FinanceDetail) this.getItem(position));
		}

		protected View createView(ViewGroup parent) {
			return this.createItemView(parent);
		}
	}

	private class FinanceItemView extends BaseItemView {
		private TextView tradeNumberView;
		private TextView incomeView;

		public FinanceItemView(Context context) {
			super(context);
		}

		@Override
		public int getLayoutId() {
			return R.layout.finance_item_view;
		}

		@Override
		public void initView(View v) {
			this.tradeNumberView = (TextView) v.findViewById(R.id.trade_number);
			this.incomeView = (TextView) v.findViewById(R.id.income_view);
		}

		public void bind(FinanceDetail financeDetail) {
			this.tradeNumberView.setText(StringUtils.safeString(financeDetail.getDriverTaskId()));
			// Positive amounts get a leading '+', while zero and negative amounts get no added
			// sign. For example, 12.5 shows as '+' followed by its safeString text.
			String prefix = financeDetail.getAmount() > 0.0D ? "+%s" : "%s";
			this.incomeView.setText(String.format(prefix, new Object[]{StringUtils.safeString(financeDetail.getAmount())}));
		}
	}
}
