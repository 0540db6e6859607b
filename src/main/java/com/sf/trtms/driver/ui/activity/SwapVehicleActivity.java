/*
 * Lets a driver report a vehicle swap for a task, either as a normal or an abnormal swap, each
 * shown as a page of a swipeable pager under a tab strip. onCreate shows a loading indicator and
 * reads the task identifiers from the launching Intent, which also sends the mileage request; only
 * after that are the views built, so the business type is known when the normal page is created.
 * The two pages sit in a SparseArray keyed 0 (normal) and 1 (abnormal). The page-change listener,
 * the confirm click and onActivityResult all find a page by the pager's current position. On
 * confirm, the activity fills a request object from its own fields and passes it to the current
 * page to submit.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.request.MilesInfoRequest;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.support.util.ExecutingTaskManager;
import com.sf.trtms.driver.support.bean.MilesInfoResult;
import com.sf.trtms.driver.support.bean.SwapAbnormalReqParam;
import com.sf.trtms.driver.support.bean.SwapNormalReqParam;
import com.sf.trtms.driver.ui.adapter.SwapVehiclePagerAdapter;
import com.sf.trtms.driver.ui.adapter.swap.AbnormalSwapPage;
import com.sf.trtms.driver.ui.adapter.swap.BaseSwapPage;
import com.sf.trtms.driver.ui.adapter.swap.NormalSwapPage;
import com.sf.trtms.driver.ui.widget.SlidingTabLayout;
import com.sf.trtms.driver.ui.widget.SwapScrollViewPager;

/**
 * 换车
 */
public class SwapVehicleActivity extends BaseActivity2 {

    private static final String simpleName = SwapVehicleActivity.class.getSimpleName();

    /**
     * Reference to this activity, passed as the host to both pages and to the pager adapter.
     */
    private final SwapVehicleActivity self = this;

    /**
     * 滑动标题
     */
    private SlidingTabLayout tabLayout;

    /**
     * 换车页面容器
     */
    private SwapScrollViewPager viewPager;

    /**
     * 换车按钮
     */
    private TextView confirmButton;

    /**
     * 换车提示文本
     */
    private TextView tipText;

    /**
     * 页面adapter
     */
    private android.util.SparseArray<BaseSwapPage> pageAdapters;

    /**
     * 网点代码
     */
    private String deptCode;

    /**
     * 任务id
     */
    private long taskId;

    /**
     * 当前车牌号
     */
    private String vehicleNumber;

    /**
     * 子任务id
     */
    private long childTaskId;

    /**
     * 天气状况
     * <p><b>描述:</b>正常换车的时候上报天气状况</p>
     */
    private int weather;

    /**
     * 开始公里数（里程信息接口返回）
     */
    private int startMiles;
    
    /**
     * 业务类型
     */
    private int taskBizType;

    @Override
    protected int getTitleResId() {
        return R.string.swap_vehicle;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_swap_vehicle;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    /**
     * Order matters here. readIntent must come before setupViews because setupPageAdapters passes
     * taskBizType to the normal page. The mileage request is sent from readIntent before any view
     * exists, and its callbacks touch only startMiles and the loading indicator.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 显示加载框
        showLoading();
        // 读取传递参数
        readIntent();
        // 设置控件
        setupViews();
        // 初始化执行任务管理
        ExecutingTaskManager.init();
    }

    /**
     * Missing extras fall back to null strings and to zero for the ids, weather and business type.
     * The mileage request is sent only when an Intent is present.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            deptCode = intent.getStringExtra("deptCode");
            taskId = intent.getLongExtra("taskId", 0L);
            vehicleNumber = intent.getStringExtra("vehicleNumber");
            childTaskId = intent.getLongExtra("childTaskId", 0L);
            weather = intent.getIntExtra("weather", 0);
            taskBizType = intent.getIntExtra("taskBizType", 0);

            // 里程信息查询
            requestMilesInfo();
        }
    }

    /**
     * 请求里程信息
     */
    private void requestMilesInfo() {
        // Fetches the mileage info for this task, branch and vehicle, and every outcome hides the
        // loading indicator. Until a callback runs, startMiles keeps its default of 0, and a
        // normal swap submitted in that window sends 0.
        new MilesInfoRequest(TransitApplication.getInstance(), taskId, deptCode, vehicleNumber).withSuccessListener(new SuccessListener() {
            @Override
            public void onSuccess(Response response) {
                hideLoading();
                // 解析数据
                MilesInfoResult result = JsonUtil.fromJson(response.data, TypeToken.get(MilesInfoResult.class));
                // 开始里程
                startMiles = result.getStartShiftsMiles();
            }
        }).withNetworkErrorListener(new NetworkErrorListener() {
            @Override
            public void onNetworkError(String method, String networkMsg) {
                // A network error is handled like a failed request: the starting mileage falls
                // back to 0, so a later normal swap reports 0.
                hideLoading();
                // 开始里程默认0
                startMiles = 0;
            }
        }).withFailedListener(new FailedListener() {
            @Override
            public void onFailed(String method, String msg) {
                hideLoading();
                // 开始里程默认0
                startMiles = 0;
            }
        }).sendRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is forwarded. It goes to the page shown in
        // the pager right now, whichever page started the request.
        if (null != pageAdapters && pageAdapters.size() > 0 && resultCode == RESULT_OK && null != data) {
            pageAdapters.get(viewPager.getCurrentItem()).handleActivityResult(requestCode, data);
        }
    }

    /**
     * findViews must run first because every later step dereferences the view fields. The adapter
     * is set on the pager before bindViewPager hands the pager to the tab layout.
     */
    private void setupViews() {
        // 查找控件
        findViews();
        // 设置滑动显示条
        setupTabLayout();
        // 页面条目集合
        setupPageAdapters();
        // 配置适配器和ViewPager。
        bindViewPager();
        // 确认换车点击
        setupConfirmClick();
    }

    private void bindViewPager() {
        tabLayout.setViewPager(viewPager);
    }

    private void setupTabLayout() {
        tabLayout.setTitleColors(ContextCompat.getColor(getApplicationContext(), R.color.comm_white), ContextCompat.getColor(getApplicationContext(),
                R.color.comm_white));
        tabLayout.setTabView(R.layout.swap_vehicle_title_btn, R.id.tv_sliding_swap_title);
        tabLayout.setTabStripWidth(0);
        tabLayout.setDistributeEvenly(true);
        // Page changes are observed through the tab layout, and only onPageSelected does any work.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // On each page switch, the button background is refreshed from the new page's
            // canSubmit, and the tip and button label change. Position 0 shows the normal tip and
            // the restart label; any other position shows the abnormal tip and the confirm label.
            @Override
            public void onPageSelected(int position) {
                // 根据页面逻辑控制确认按钮可点击状态
                updateConfirmButton(pageAdapters.get(position).canSubmit(), position);
                // 更改提示信息文本
                tipText.setText(position == 0 ? getString(R.string.swap_vehicle_tip_normal)
                        : getString(R.string.swap_vehicle_tip_abnormal));

                confirmButton.setText(position == 0 ?
                        getString(R.string.swap_vehicle_restart) :
                        getString(R.string.confirm));
            }
        });
    }

    /**
     * Keys are pager positions, with 0 for the normal page and 1 for the abnormal page, and both
     * the confirm switch and onPageSelected rely on this mapping. Each page is also given its own
     * index.
     */
    private void setupPageAdapters() {
        // 页面列表
        pageAdapters = new SparseArray<>();
        // 页面添加
        pageAdapters.put(0, new NormalSwapPage(self, 0, taskBizType));
        pageAdapters.put(1, new AbnormalSwapPage(self, 1));
        // 适配器
        SwapVehiclePagerAdapter pagerAdapter = new SwapVehiclePagerAdapter(self, pageAdapters);
        // 适配设置
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 确认换车
     * <p><b>描述:</b>点击确认按钮后，根据当前页面组装参数并提交。</p>
     */
    private void setupConfirmClick() {
        // The click builds the request for the current pager position; an index other than 0 or 1
        // does nothing.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 根据当前页面做相应的上报
                if (null != pageAdapters && pageAdapters.size() > 0) {
                    int index = viewPager.getCurrentItem();
                    BaseSwapPage page = pageAdapters.get(index);
                    switch (index) {
                        case 0:
                            // The cast relies on key 0 holding a NormalSwapPage. Besides the task
                            // identifiers, the request carries the starting mileage from the
                            // mileage request and the weather read from the Intent.
                            NormalSwapPage normalPage = (NormalSwapPage) page;
                            SwapNormalReqParam normalParam = new SwapNormalReqParam();
                            // 子任务id
                            normalParam.setChildTaskId(childTaskId);
                            // 网点代码
                            normalParam.setDeptCode(deptCode);
                            // 任务id
                            normalParam.setTaskId(taskId);
                            // 车牌
                            normalParam.setVehicleNumber(vehicleNumber);
                            // 开始公里数
                            normalParam.setStartMiles(startMiles);
                            // 天气情况
                            normalParam.setWeather(weather);
                            // 执行上报
                            normalPage.submitNormalSwap(normalParam);
                            break;

                        case 1:
                            // The abnormal request carries only the task id, branch code, current
                            // vehicle and child task id, with no mileage or weather.
                            AbnormalSwapPage abnormalPage = (AbnormalSwapPage) page;
                            SwapAbnormalReqParam abnormalParam = new SwapAbnormalReqParam();
                            // 任务id
                            abnormalParam.setTaskId(taskId);
                            // 网点代码
                            abnormalParam.setDeptCode(deptCode);
                            // 车牌
                            abnormalParam.setCurrentVehicle(vehicleNumber);
                            // 子任务id
                            abnormalParam.setChildTaskId(childTaskId);
                            // 执行上报
                            abnormalPage.submitAbnormalSwap(abnormalParam);
                            break;
                    }
                }
            }
        });
    }

    private void findViews() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.st_change_vehicle_title);
        viewPager = (SwapScrollViewPager) findViewById(R.id.vp_change_vehicle_content);

        confirmButton = (TextView) findViewById(R.id.tv_change_vehicle_btn);
        tipText = (TextView) findViewById(R.id.tv_change_vehicle_tip);
    }

    /**
     * 更新确认按钮
     * <p><b>描述:</b>根据业务是否满足，更新确认按钮背景。</p>
     *
     * @param enable
     * @param position
     */
    public void updateConfirmButton(boolean enable, int position) {
        // The method is public, so it can be called from outside. A call whose position is not the
        // current pager item is ignored, so only the visible page decides the background. Only the
        // background drawable changes: for example, enable true at position 1 while page 1 is
        // shown gives the valid background.
        if (null != confirmButton) {
            if (position == viewPager.getCurrentItem()) {
                confirmButton.setBackgroundResource(enable ? R.drawable.bg_activity_button_valid : R.drawable.bg_activity_button_invalid);
            }
        }
    }

    /**
     * Clears the ExecutingTaskManager listener when the activity is destroyed. The cast passes the
     * null as the Listener-typed argument.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清除监听
        ExecutingTaskManager.setListener((ExecutingTaskManager.Listener) null);
    }
}
