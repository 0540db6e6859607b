package com.sf.threecheck;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.g;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.ui.fragment.BaseFragment;
import com.sf.library.ui.widget.RefreshHeaderView;
import com.sf.library.ui.widget.recyclerview.EmptyRecyclerView;
import com.sf.library.ui.widget.recyclerview.LoadMoreAdapter;
import com.sf.library.ui.widget.recyclerview.OnItemClickListener;
import com.sf.library.ui.widget.recyclerview.loadmore.LoadMoreFooterView;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.utils.common.RefreshLayoutUtil;
import com.sf.threecheck.activity.ThreeCheckAbnormalDetailActivity;
import com.sf.threecheck.other.ThreeCheckQueryResp;
import com.sf.threecheck.other.VehicleInspectHistoryAdapter;
import com.sf.threecheck.request.ThreeCheckRequest;

import java.io.Serializable;
import java.util.List;

public class VehicleInspectHistoryFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recycle_view)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.layoutEmpty)
    View layoutEmpty;
    @BindView(R.id.text_empty)
    TextView textEmpty;
    private int checkType;//0 对应 "01"，其它对应 "02"


    public static VehicleInspectHistoryFragment newInstance(int checkType) {
        VehicleInspectHistoryFragment vehicleInspectHistoryFragment = new VehicleInspectHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("check_type", checkType);
        vehicleInspectHistoryFragment.setArguments(args);
        return vehicleInspectHistoryFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_fragment_vehicle_inspection_history;
    }

    @Override
    protected void onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
        super.onInitView(inflater, savedInstanceState);
        checkType = getArguments().getInt("check_type");
        initViews();
        loadData(false);

    }

    private VehicleInspectHistoryAdapter adapter;
    public int pageNum = 1;

    public void initViews() {
        textEmpty.setText(getString(R.string.no_check_history));
        adapter = new VehicleInspectHistoryAdapter();
        adapter.setCheckType(checkType);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNum++;
                refreshLayout.e();
                loadData(true);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(layoutEmpty);
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                if (position < adapter.getDataCount()) {
                    ThreeCheckQueryResp threeCheckQueryResp = (ThreeCheckQueryResp) adapter.getItem(position);
                    if (!threeCheckQueryResp.getNormal()) {
                        Intent intent = new Intent(getContext(), ThreeCheckAbnormalDetailActivity.class);
                        intent.putExtra("intent_key_three_check_detail", (Serializable) adapter.getItem(position));
                        startActivity(intent);
                    }
                }
            }
        });

        RefreshLayoutUtil.init(refreshLayout, new RefreshHeaderView(getContext(), VehicleInspectHistoryFragment.class.getSimpleName()), new g() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                adapter.setEnableLoadMore(false);
                pageNum = 1;
                loadData(false);
                refreshLayout.e();
            }
        });

    }

    public void loadData(final boolean isLoadMore) {
        new ThreeCheckRequest(getContext())
                .setCheckType(checkType == 0 ? "01" : "02")
                .setPageNum(pageNum)
                .withProgressMessage(getResources().getString(R.string.loading), getActivity())
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        adapter.setEnableLoadMore(true);
                        refreshLayout.e();
                        List<ThreeCheckQueryResp> threeCheckQueryResps =
                                JsonUtil.fromJson(response.data,
                                        new TypeToken<List<ThreeCheckQueryResp>>() {
                                        });
                        if (isLoadMore) {
                            adapter.addLoadMoreData(threeCheckQueryResps, 6);
                        } else {
                            adapter.setNewData(threeCheckQueryResps);
                        }
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        onRequestError(message);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String message) {
                        onRequestError(message);
                    }
                })
                .sendRequest();
    }

    private void onRequestError(String message) {
        if (pageNum != 1) {
            pageNum--;
        }
        ToastUtil.show(message);
    }

}
