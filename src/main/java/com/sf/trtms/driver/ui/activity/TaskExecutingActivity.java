/*
 * Shows the routes of tasks in progress and keeps the screen on while open. onCreate creates a
 * TaskExecutingPresenter bound to this activity and asks it to load routes. In onRoutesLoaded,
 * exactly one route opens that route's detail and closes this screen, and any other count fills a
 * horizontal swipeable card list with a position indicator. Returning from request 4096 clears the
 * cards and reloads routes after 300 ms. onDestroy detaches and drops the presenter, so a pending
 * reload then does nothing.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.ui.callback.Callbacks;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.presenter.task.TaskExecutingPresenter;
import com.sf.trtms.driver.support.bean.RouteInfo;
import com.sf.trtms.driver.support.bean.RouteNode;
import com.sf.trtms.driver.ui.adapter.TaskExecutingAdapter;
import com.sf.trtms.driver.ui.widget.flingcard.FlingCardHelper;
import com.sf.trtms.driver.ui.widget.flingcard.FlingCardIndicator;
import com.sf.trtms.driver.ui.widget.flingcard.FlingCardView;

import java.util.List;

/**
 * 执行中页面。
 */
public class TaskExecutingActivity extends BaseActivity2 implements View.OnClickListener, TaskExecutingPresenter.TaskExecutingView {

    private TaskExecutingPresenter presenter;

    @BindView(R.id.rl_middle_executing)
    RelativeLayout btnClose;

    @BindView(R.id.recycleview)
    FlingCardView flingCardView;

    @BindView(R.id.indicator)
    FlingCardIndicator indicator;

    @BindView(R.id.layoutEmpty)
    LinearLayout emptyFrame;
    /**
     * Same object as this, kept so the anonymous callbacks below can reach the activity.
     */
    private TaskExecutingActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity = this;
        initPresenter();
    }

    /**
     * Every close, including the one after opening a single route's detail, slides the screen out
     * toward the bottom with no enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_close_to_bottom);
    }

    @Override
    protected int getTitleResId() {
        return R.string.executing;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_executing;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cards are emptied first so the old routes are not shown while the delayed reload
        // runs.
        if (requestCode == 4096) {
            resetFlingCards();
            refreshPresenterDelayed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_middle_executing:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        // hideLoadingState also hides the empty frame, and an adapter without data is set up so
        // the card list and indicator exist before any routes arrive.
        hideLoadingState();
        setupEmptyFlingCards();
    }

    @Override
    public void initListener() {
        btnClose.setOnClickListener(this);
        bindCardSwipeListener();
    }

    public void onRoutesLoaded(List<RouteInfo<RouteNode>> routes) {
        showRoutes(routes);
    }

    public void setOnCloseCallback() {
        setSimpleCallback(new Callbacks.SimpleCallback() {
            @Override
            public void call() {
                activity.finish();
            }
        });
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    public void showEmptyFrame() {
        emptyFrame.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter is built only to call startTaskDetail on the single route; this screen then
     * closes.
     */
    private void showSingleRoute(List<RouteInfo<RouteNode>> routes) {
        TaskExecutingAdapter adapter = new TaskExecutingAdapter(activity, routes);
        adapter.startTaskDetail(routes.get(0));
        activity.finish();
    }

    /**
     * A null list first clears the cards already shown; the new adapter still receives null.
     */
    private void showFlingCards(List<RouteInfo<RouteNode>> routes) {
        if (routes == null) {
            flingCardView.clearCards();
        }
        flingCardView.setAdapter(new TaskExecutingAdapter(activity, routes));
        indicator.bind(flingCardView);
    }

    private void setupEmptyFlingCards() {
        // The horizontal layout manager is set only here; later reloads only swap the adapter.
        flingCardView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        flingCardView.setAdapter(new TaskExecutingAdapter(activity, null));
        indicator.bind(flingCardView);
    }

    private void bindCardSwipeListener() {
        // Each call attaches a new helper starting at position 0, and it keeps the indicator in
        // step with the card in view.
        FlingCardHelper flingCardHelper = new FlingCardHelper();
        flingCardHelper.setSelectedPosition(0);
        flingCardHelper.attach(flingCardView);
        flingCardHelper.setPositionListener(new FlingCardHelper.FlingCardPositionListener() {

            @Override
            public void onPositionChanged(int position) {
                if (indicator != null) {
                    indicator.setCurrent(position, 0);
                }
            }
        });

    }

    private void showRoutes(List<RouteInfo<RouteNode>> routes) {
        // A size of 1 takes the detail path; zero or several routes go to the cards.
        if (routes.size() == 1) {
            showSingleRoute(routes);
        } else {
            showFlingCards(routes);
        }
    }

    private void hideLoadingState() {
        hideLoading();
        emptyFrame.setVisibility(View.GONE);
    }

    private void initPresenter() {
        presenter = new TaskExecutingPresenter(activity);
        presenter.loadRoutes();
    }

    private void releasePresenter() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    private void refreshPresenterDelayed() {
        // Runs on the main thread after 300 ms. By then the presenter may have been released, and
        // a detached one is reattached to this activity before reloading.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    if (!presenter.isViewAttached()) {
                        presenter.attachView(activity);
                    }
                    presenter.loadRoutes();
                }
            }
        }, 300);
    }

    private void resetFlingCards() {
        // After clearing, a new swipe helper is attached so the selection starts again at position
        // 0.
        showFlingCards(null);
        bindCardSwipeListener();
    }

}
