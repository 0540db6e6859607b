package com.sf.trtms.driver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.g;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.tool.util.RefreshLayoutUtil;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.ui.widget.RefreshHeaderView;
import com.sf.library.ui.widget.recyclerview.BaseRecyclerAdapter;
import com.sf.library.ui.widget.recyclerview.BaseViewHolder;
import com.sf.library.ui.widget.recyclerview.EmptyRecyclerView;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.request.PortListRequest;
import com.sf.trtms.driver.support.bean.DischargePort;

import java.util.ArrayList;
import java.util.List;

public class DischargePortActivity extends BaseActivity2 {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleview)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.layoutEmpty)
    View mLayoutEmpty;
    private String requireId;

    public static Intent createIntent(Context context ,String requireId , ArrayList<DischargePort> dischargePorts ) {
        Intent intent = new Intent(context, DischargePortActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putParcelableArrayListExtra("port_list" , dischargePorts);
        intent.putExtra("requireId" , requireId);
        return intent;
    }

    @Override
    protected int getTitleResId() {
        return R.string.discharge_port;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_discharge_port;
    }

    @Override
    protected int getNavigationBarId() {
        return R.id.navigation_bar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRefreshLayout();
        initEmptyView();
        initRecyclerView();
        ArrayList<DischargePort> dischargePorts = getIntent().getParcelableArrayListExtra("port_list");
        requireId = getIntent().getStringExtra("requireId");
        if (dischargePorts != null && dischargePorts.size() > 0) {
            showPorts(dischargePorts);
        }else{
            loadPorts();
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.a(new SpacingDecoration());
        mRecyclerView.setEmptyView(mLayoutEmpty);
    }

    private void initEmptyView() {
        ((TextView)mLayoutEmpty.findViewById(R.id.text_empty)).setText(getString(R.string.discharge_empty_content));
    }

    private void initRefreshLayout() {
        RefreshLayoutUtil.init(mRefreshLayout, new RefreshHeaderView(this, "discharge_port_update_key"), new g() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                loadPorts();
                refreshLayout.e();
            }
        });
    }

    private void showPorts(List<DischargePort> dischargePorts) {
        PortAdapter dataAdapter = new PortAdapter();
        dataAdapter.setNewData(dischargePorts);
        FooterAdapter footerAdapter = new FooterAdapter(dataAdapter);
        mRecyclerView.setAdapter(footerAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        requireId = intent.getStringExtra("requireId");
        loadPorts();
    }

    private void loadPorts() {
        if (TextUtils.isEmpty(requireId)) {
            showPorts(null);

        }else{
            new PortListRequest(this, requireId).withSuccessListener(new SuccessListener() {
                @Override
                public void onSuccess(Response response) {
                    List<DischargePort> dischargePorts = JsonUtil.fromJson(response.data, new TypeToken<List<DischargePort>>() {
                    });
                    showPorts(dischargePorts);

                }
            }).withFailedListener(new FailedListener() {
                @Override
                public void onFailed(String code, String message) {
                    showPorts(null);
                    ToastUtil.show(message);
                }
            }).sendRequest();
        }
    }

    class SpacingDecoration extends RecyclerView.ItemDecoration {
        final int spacing = (int) (getResources().getDisplayMetrics().density * 10);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            // only the first item gets top spacing
            if (parent.f(view) == 0){
                outRect.top = spacing;
            }
        }
    }

    class PortAdapter extends BaseRecyclerAdapter{

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPort((BaseViewHolder) holder ,position);
        }

        @Override
        public int getLayoutResourceId(int viewType) {
            return R.layout.item_discharge_port;
        }

        public void bindPort(BaseViewHolder holder , int position) {
            holder.setText(R.id.discharge_info, ((DischargePort) mData.get(position)).getMessage()) ;
        }
    }

    /**
     * Wraps the port adapter and appends a footer row when there are ports.
     */
    class FooterAdapter extends  BaseRecyclerAdapter{

        private  final int footerType = 1 ;
        private  final int itemType = 0 ;
        private PortAdapter dataAdapter ;


        FooterAdapter(PortAdapter dataAdapter) {
            this.dataAdapter = dataAdapter;
        }

        @Override
        public int getItemViewType(int position) {
            return isFooterPosition(position) ?  footerType : itemType ;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BaseViewHolder) holder ,position);
        }

        @Override
        public int getLayoutResourceId(int viewType) {
            return  viewType == footerType ? R.layout.footer_discharge_port : dataAdapter.getLayoutResourceId(viewType);
        }

        public  void bindItem(BaseViewHolder holder , int position) {
            if (getItemViewType(position) != 1) {
                dataAdapter.bindPort(holder , position);
            }
        }

        @Override
        public int getItemCount() {
            return dataAdapter.getItemCount() > 0 ?  dataAdapter.getItemCount() + 1 : dataAdapter.getItemCount() ;
        }

        private boolean isFooterPosition(int position) {
            return position >= dataAdapter.getItemCount() ;
        }
    }

}
