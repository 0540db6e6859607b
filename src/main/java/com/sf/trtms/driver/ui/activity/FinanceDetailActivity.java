/*
 * Shows the billing detail of one driver task. onCreate reads the task id from the intent, sets up
 * the grid, then sends FinanceDetailRequest for that id. The success callback parses the response
 * JSON into a FinanceDetail. showDetail turns it into an income figure plus an ordered list of
 * value strings for FinanceGridAdapter. Each grid cell, a FinanceGridItemView, pairs its value
 * with the label at the same index of the finance_detail_type array, so the list order in
 * showDetail decides which label each value gets.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.request.BaseRequest;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.util.common.StringUtils;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.PricingManner;
import com.sf.trtms.driver.support.util.DetailTextUtils;
import com.sf.trtms.driver.support.bean.FinanceDetail;
import com.sf.trtms.driver.ui.adapter.base.BaseGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinanceDetailActivity extends BaseActivity2 
{
	/**
	 * Task to query. It stays 0 when the launching intent carries no driverTaskId extra, and that
	 * 0 is still sent.
	 */
	private long driverTaskId;
 
	private TextView incomeTextView;
	
	private FinanceGridAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{   
		super.onCreate(savedInstanceState); 
		Intent incomin = getIntent();
		driverTaskId  = incomin.getLongExtra("driverTaskId", 0); 
		initViews();
		// initViews must run first: loadDetail's callback ends in showDetail, which writes to
		// incomeTextView and adapter.
		loadDetail();
	} 
	
	private void initViews()
	{
		incomeTextView = (TextView)findViewById(R.id.income_value);
		GridView gridView = (GridView) findViewById(R.id.finance_detail_grid);
		// Built with the application context, so every grid cell is created from that context
		// rather than from the activity.
		adapter = new FinanceGridAdapter(getApplicationContext());
		
		gridView.setAdapter(adapter);
	}
	
	private void loadDetail()
	{
		new FinanceDetailRequest(FinanceDetailActivity.this)
	     .setDriverTaskId(driverTaskId)
	     .withSuccessListener(new SuccessListener() 
		 {
			@Override
			public void onSuccess(Response response) 
			{  
				// An empty or missing data payload skips rendering, leaving the income text and
				// grid as laid out.
				if (!StringUtils.isEmpty(response.data))
				{
					FinanceDetail detail = JsonUtil.fromJson(response.data, TypeToken.get(
							FinanceDetail.class));
					showDetail(detail); 
				}
			}
		}).withFailedListener(new FailedListener() {
			
			@Override
			public void onFailed(String errorCode, String message) 
			{ 
				// Failures and network errors only toast the server message; nothing is retried
				// and the screen stays unfilled.
				ToastUtil.show(message); 
			}
		}).withNetworkErrorListener(new NetworkErrorListener() {

			@Override
			public void onNetworkError(String errorCode, String message)
			{ 
				ToastUtil.show(message); 
			}
		}).sendRequest(); 
	}
	 
	private void showDetail(FinanceDetail detail)
	{  
		// The amount goes to the income text alone and is not part of the grid list.
		incomeTextView.setText( String.format("%s", StringUtils.safeString(detail.getAmount())));
		PricingManner pm = PricingManner.fromValue(detail.getPricingManner());
		List<String> items = new ArrayList<String>();
		
		// Seven values in a fixed order. Position i is labelled by entry i of
		// R.array.finance_detail_type, so inserting or reordering items here shifts every label
		// after it.
		items.add(String.format("%s", StringUtils.safeString(detail.getDriverTaskId())));
		items.add(String.format("%s", TimeUtil.formatTime(detail.getPlanSendTime())));
		items.add(String.format("%s", TimeUtil.formatTime(detail.getPlanArriveTime())));
		// Line level name with the pricing manner in brackets; level 4 shows the TYPE_FOUR display
		// text followed by pm.getValue() in parentheses. An unknown level makes findDisplayByType
		// return null, which %s prints as the word null.
		items.add(String.format("%s(%s)", LineLevel.findDisplayByType(detail.getLineLevel()), pm.getValue()));
		items.add(String.format("%s", pm.getValue()));
		items.add(String.format("%s", StringUtils.safeString(detail.getLinePrice()))); 
		items.add(String.format("%s", StringUtils.safeString(detail.getLineDistance())));
		// Replaces the adapter's whole list; createItemView and bindItem below turn each string
		// into a cell.
		adapter.setItems(items);
	}
	
	//GridAdapter///////////////////////////////////////////////////////////////
	private class FinanceGridAdapter extends BaseGridAdapter<String, FinanceGridItemView>
	{  
		public FinanceGridAdapter(Context context) 
		{
			super(context);  
		}

		@Override
		protected FinanceGridItemView createItemView(ViewGroup viewGroup) 
		{ 
			return new FinanceGridItemView(context);
		}

		@Override
		protected void bindItem(FinanceGridItemView view, int position) 
		{  
			// Passes the position too, so the item view can pick its label from the resource
			// array.
			view.bindData(getItem(position), position);
		}
	}
	 
	private class FinanceGridItemView extends LinearLayout
	{
		private TextView tipTextView;
		private TextView valueTextView;

		public FinanceGridItemView(Context context) 
		{
			super(context); 
			initView();
		}

		private void initView()
		{
			LayoutInflater factory =  (LayoutInflater)getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			// attachToRoot is true, so the inflated children become children of this LinearLayout
			// and the findViewById calls below find them.
			factory.inflate(R.layout.finance_detail_grid_item_view, this,true);
			tipTextView = (TextView) this.findViewById(R.id.item_tip);
			valueTextView = (TextView) this.findViewById(R.id.item_value);
		}
		
		public void bindData(String value, int pos)
		{ 
			// Label chosen by index from the finance_detail_type array; getArrayText is also
			// handed a literal fallback label.
			tipTextView.setText(DetailTextUtils.getArrayText(getContext(),
					R.array.finance_detail_type, pos, "其他："));
			valueTextView.setText(value);
		}
	}
	/**
	 * Maps the numeric line level from FinanceDetail (1 to 4) to its display text.
	 */
	enum LineLevel
	{ 
		TYPE_ONE(1, "一级运输"),
		TYPE_TWO(2, "二级运输"),
		TYPE_THREE(3, "三级运输"),
		TYPE_FOUR(4, "短驳");
		public final int type;
		public final String display;
		private LineLevel(int t, String d)
		{ 
			this.type = t;
			this.display = d;
		}
		/**
		 * Linear scan over the four constants; returns the first matching display text, or null
		 * when no type equals t.
		 */
		public static String findDisplayByType(int t)
		{
			for (LineLevel item : LineLevel.values())
			{
				if (item.type == t)
				{
					return item.display;
				}
			}
			return null;
		}
	} 
	/**
	 * Sends the task id to the bill query path; BaseRequest supplies the sending and the listener
	 * chaining that loadDetail uses.
	 */
	private class FinanceDetailRequest extends BaseRequest
	{
		private long driverTaskId;

		public FinanceDetailRequest(Context context) 
		{
			super(context);
		}
		public FinanceDetailRequest setDriverTaskId(long driverTaskId)
		{
			this.driverTaskId = driverTaskId;
			return this;
		}

		@Override
		protected String initUrl() 
		{
			// Relative path; the single parameter below carries the task id as a long.
			return "/resource/bill/queryByDriverTaskId";
		}

		@Override
		protected Map<String, Object> initParameters() 
		{
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("driverTaskId", driverTaskId);
			return param;
		} 
	}
	@Override
	protected int getTitleResId() { 
		return R.string.finance_detail;
	}

	@Override
	protected int getLayoutResId() { 
		return R.layout.activity_finance_detail;
	}

	@Override
	protected int getNavigationBarResId() {

		return R.id.navigation_bar;
	}
}
