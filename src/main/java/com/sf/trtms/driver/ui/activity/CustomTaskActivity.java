package com.sf.trtms.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.g;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.support.util.RefreshLayoutUtil;
import com.sf.library.util.common.StringUtils;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.ui.widget.RefreshHeaderView;
import com.sf.library.ui.widget.recyclerview.EmptyRecyclerView;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.request.CustomTaskTemplateListRequest;
import com.sf.trtms.driver.request.DeleteCustomTaskTemplateRequest;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.CustomizeTaskTemplate;
import com.sf.trtms.driver.ui.adapter.CustomTaskTemplateAdapter;
import com.sf.trtms.driver.ui.widget.dialog.ConfirmDialog2;

import java.util.List;

public class CustomTaskActivity extends BaseActivity2 {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.task_recycler_view)
    EmptyRecyclerView taskRecyclerView;
    @BindView(R.id.newly_build_button)
    Button newlyBuildButton;
    @BindView(R.id.layoutEmpty)
    View layoutEmpty;
    @BindView(R.id.txtLoadEmpty)
    ImageView txtLoadEmpty;
    @BindView(R.id.text_empty)
    TextView textEmpty;

    private LinearLayoutManager layoutManager;
    private CustomTaskTemplateAdapter adapter;

    private List<CustomizeTaskTemplate> templates;

    private int pageIndex = 1;
    private boolean canLoadMore = true;

    private boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initRecyclerView();
        requestTemplates();

        bindEvents();
    }

    private void requestTemplates() {
        canLoadMore = false;

        CustomTaskTemplateListRequest getter = new CustomTaskTemplateListRequest(TransitApplication.getInstance(),
                DriverPrefs.getUserName(TransitApplication.getInstance()), pageIndex);
        getter.withSuccessListener(new SuccessListener() {
            @Override
            public void onSuccess(Response response) {
                // The local templates are cleared once, before the first page is stored
                if (firstLoad) {
                    DaoManager.getInstance().clearCustomizeTaskTemplates();
                    firstLoad = false;
                }

                if (StringUtils.isBlank(response.data)) {
                    refreshLayout.e();
                    canLoadMore = true;
                } else {
                    List<CustomizeTaskTemplate> newTemplates = JsonUtil.fromJsonList(
                            response.data, TypeToken.get(CustomizeTaskTemplate[].class));
                    templates = DaoManager.getInstance().getCustomizeTaskTemplates();
                    DaoManager.getInstance().saveCustomizeTaskTemplates(newTemplates);
                    refreshTemplates();

                    refreshLayout.e();
                    pageIndex ++;
                    canLoadMore = true;
                }
            }
        }).withFailedListener(new FailedListener() {
            @Override
            public void onFailed(String code, String msg) {
                ToastUtil.show(msg);
                refreshLayout.e();
                canLoadMore = true;
            }
        }).withNetworkErrorListener(new NetworkErrorListener() {
            @Override
            public void onNetworkError(String code, String msg) {
                ToastUtil.show(msg);
                refreshLayout.e();
                canLoadMore = true;
            }
        }).sendRequest();
    }

    private void initRecyclerView() {
        txtLoadEmpty.setImageResource(R.drawable.pic_no_custom_task_empty);
        textEmpty.setText(R.string.no_custom_task_empty_text);

        layoutManager = new LinearLayoutManager(this);
        taskRecyclerView.setLayoutManager(layoutManager);

        adapter = new CustomTaskTemplateAdapter();
        refreshTemplates();

        taskRecyclerView.setAdapter(adapter);
        taskRecyclerView.setEmptyView(layoutEmpty);
    }

    private void refreshTemplates() {
        templates = DaoManager.getInstance().getCustomizeTaskTemplates();
        adapter.setNewData(templates);
    }

    private void bindEvents() {
        RefreshLayoutUtil.init(refreshLayout,
                new RefreshHeaderView(this, CustomTaskActivity.class.getSimpleName()),
                new g() {
                    @Override
                    public void a(TwinklingRefreshLayout refreshLayout) {
                        if (canLoadMore) {
                            pageIndex = 1;
                            requestTemplates();
                        } else {
                            refreshLayout.e();
                        }
                    }
                });

        taskRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Load the next page once the list cannot scroll further down
                if (!ViewCompat.b(taskRecyclerView, 1) && canLoadMore) {
                    requestTemplates();
                }
            }
        });

        adapter.setOnItemClickListener(new CustomTaskTemplateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CustomizeTaskTemplate template = adapter.getItem(position);
                Intent intent = new Intent(CustomTaskActivity.this, CustomTaskTemplateAcceptActivity.class);
                intent.putExtra("CustomizeTaskTemplate", template);
                startActivityForResult(intent, 6636);
            }
        });

        adapter.setOnEditListener(new CustomTaskTemplateAdapter.OnItemActionListener() {
            @Override
            public void onAction(int position) {
                CustomizeTaskTemplate template = adapter.getItem(position);
                Intent intent = new Intent(CustomTaskActivity.this, NewlyBuildCustomTaskActivity.class);
                intent.putExtra("CustomizeTaskTemplate", template);
                startActivityForResult(intent, 6636);
            }
        });

        adapter.setOnDeleteListener(new CustomTaskTemplateAdapter.OnItemActionListener() {
            @Override
            public void onAction(final int position) {
                final ConfirmDialog2 dialog = new ConfirmDialog2();
                dialog.setMessage(getString(R.string.confirm_delete));
                dialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        final CustomizeTaskTemplate template = adapter.getItem(position);
                        DeleteCustomTaskTemplateRequest getter = new DeleteCustomTaskTemplateRequest(
                                TransitApplication.getInstance(), template.getSerial(), template.getDeptCode());
                        getter.withProgressMessage(getString(R.string.delete_task_now), CustomTaskActivity.this)
                                .withSuccessListener(new SuccessListener() {
                                    @Override
                                    public void onSuccess(Response response) {
                                        DaoManager.getInstance().deleteCustomizeTaskTemplate(template);
                                        templates.remove(template);
                                        adapter.notifyDataSetChanged();

                                        ToastUtil.show(R.string.delete_success);
                                    }
                                }).withFailedListener(new FailedListener() {
                            @Override
                            public void onFailed(String code, String msg) {
                                if ("EMPTY".equals(msg)) {
                                    new MaterialDialog.Builder(CustomTaskActivity.this)
                                            .a(R.string.tips)
                                            .b(R.string.cache_data_error_pls_clear)
                                            .d(R.string.cancel_text)
                                            .b(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    dialog.dismiss();
                                                }
                                            }).c(R.string.confirm)
                                            .a(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    DaoManager.getInstance().deleteCustomizeTaskTemplate(template);
                                                    dialog.dismiss();
                                                }
                                            }).c();
                                } else {
                                    ToastUtil.show(getString(R.string.delete_fail));
                                }
                            }
                        }).withNetworkErrorListener(new NetworkErrorListener() {
                            @Override
                            public void onNetworkError(String code, String msg) {
                                ToastUtil.show(R.string.net_error);
                            }
                        }).sendRequest();
                    }
                });
                dialog.show(getSupportFragmentManager(), "DeleteTemplate");
            }
        });

        newlyBuildButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomTaskActivity.this, NewlyBuildCustomTaskActivity.class);
                startActivityForResult(intent, 6636);
            }
        });
    }

    @Override
    protected int getTitleId() {
        return R.string.custom_task;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ui_activity_custom_task;
    }

    @Override
    protected int getNavigationBarId() {
        return R.id.navigation_bar;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 6636) {
            refreshTemplates();
        }
    }
}
