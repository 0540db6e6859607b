package com.sf.trtms.driver.presenter.task;

import com.google.gson.reflect.TypeToken;
import com.sf.library.base.app.AppContext;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.JsonUtil;
import com.sf.trtms.driver.request.RouteInfoRequest;
import com.sf.trtms.driver.support.bean.RouteInfo;
import com.sf.trtms.driver.support.bean.RouteNode;
import com.sf.trtms.driver.support.util.RouteInfoHelper;

import java.util.List;

/**
 * 执行中页面：从服务器取司机执行中的任务交给页面显示，没有时显示空页面
 */
public class TaskExecutingPresenter {
    private TaskExecutingView view;

    public interface TaskExecutingView {
        void initView();

        void initListener();

        void setOnCloseCallback();

        void showLoading();

        void hideLoading();

        void onRoutesLoaded(List<RouteInfo<RouteNode>> routes);

        void showEmptyFrame();
    }

    public TaskExecutingPresenter(TaskExecutingView view) {
        attachView(view);
        view.initView();
        view.initListener();
        view.setOnCloseCallback();
    }

    public void attachView(TaskExecutingView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public void loadRoutes() {
        view.showLoading();
        new RouteInfoRequest(AppContext.getContext())
                .setAccount(DriverPrefs.getDriverAccount(AppContext.getContext()))
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        if (view != null) {
                            view.hideLoading();
                            List<RouteInfo<RouteNode>> routes = RouteInfoHelper.toRouteInfoList(
                                    JsonUtil.fromJson(response.data, new TypeToken<RouteInfo<RouteNode>[]>() {
                                    }));
                            if (routes.isEmpty()) {
                                view.showEmptyFrame();
                            } else {
                                view.onRoutesLoaded(routes);
                            }
                        }
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        onLoadFailed(message);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String message) {
                        onLoadFailed(message);
                    }
                }).sendRequest();
    }

    private void onLoadFailed(String message) {
        if (view != null) {
            view.hideLoading();
            view.showEmptyFrame();
            ToastUtil.show(message);
        }
    }
}
