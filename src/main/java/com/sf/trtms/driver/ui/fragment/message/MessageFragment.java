/*
 * Hosts two message lists in a ViewPager with a custom tab indicator, tasks at page 0 and system
 * messages at page 1, and runs a per-tab edit mode for bulk selection and deletion. onInitView
 * registers a refresh receiver, builds both inner fragments, wires their adapters' callbacks back
 * into the matching tab's all-check box, delete button and unread dot, and attaches click
 * listeners. Clicking a tab's edit label switches between edit and finish, records that tab's edit
 * state and pushes delete mode into the current page's inner fragment. The host MainActivity's
 * bottom bar is hidden while a tab is editing and shown otherwise. setCurrentTab may be called
 * before the pager exists; the index is then kept in pendingTab and applied in onViewCreated.
 */
package com.sf.trtms.driver.ui.fragment.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sf.library.ui.base.BaseFragment;
import com.sf.library.ui.adapter.pager.FragmentPagerAdapterBase;
import com.sf.library.ui.widget.RVPIndicator;
import com.sf.library.util.log.Logger;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.activity.MainActivity;
import com.sf.trtms.driver.ui.adapter.PushMessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements View.OnClickListener {
  @BindView(R.id.view_pager) ViewPager mViewPager;
  @BindView(R.id.indicator) RVPIndicator indicator;

  @BindView(R.id.tv_task_edit) TextView tv_task_edit;
  @BindView(R.id.rl_task_all_check_bottom_bar) RelativeLayout rl_task_all_check_bottom_bar;
  @BindView(R.id.cb_task_all_check) CheckBox cb_task_all_check;
  @BindView(R.id.tv_task_all) TextView tv_task_all;
  @BindView(R.id.tv_task_delete) TextView tv_task_delete;

  @BindView(R.id.tv_system_edit) TextView tv_system_edit;
  @BindView(R.id.rl_system_all_check_bottom_bar) RelativeLayout rl_system_all_check_bottom_bar;
  @BindView(R.id.cb_system_all_check) CheckBox cb_system_all_check;
  @BindView(R.id.tv_system_all) TextView tv_system_all;
  @BindView(R.id.tv_system_delete) TextView tv_system_delete;

  private MessageInnerFragment taskFragment;
  private MessageInnerFragment systemFragment;
  private int pendingTab;//储存外部想要切换的Tab,在Fragment尚未构造完成时将无法切换
  /**
   * Optional; setTabUnreadVisible skips the callback while it is null.
   */
  private TabUnreadListener tabListener;

  /**
   * Null until setupViewPager runs; setCurrentTab uses this to tell whether the pager can be
   * switched yet.
   */
  private TabAdapter pagerAdapter;

  //编辑状态(1编辑中,其他为非编辑)
  private int taskEditState;
  /**
   * Both edit states start at 0, become 1 on entering edit mode and 2 on leaving it; only 1 counts
   * as editing in updateEditBars and in the all-check handling.
   */
  private int systemEditState;

  public void setTabListener(TabUnreadListener tabListener) {
    this.tabListener = tabListener;
  }

  public interface TabUnreadListener {
    void onTabUnreadChanged(int index, boolean isUnread);
  }

  @Override
  public int getLayoutId() {
    return R.layout.ui_fragment_message;
  }

  @Override
  protected void onInitView(LayoutInflater inflater, Bundle container) {
    super.onInitView(inflater, container);
    // Registered on the host activity here and removed in onDestroy with the same receiver
    // instance, which unregisterReceiver needs to find the registration.
    getActivity().registerReceiver(refreshReceiver,
        new IntentFilter("BROADCAST_FOR_REFRESH_CARRIER_TASK_LIST"));

    setupViewPager();

    bindClickListeners();
  }

  @Override
  public void onDestroy() {
    getActivity().unregisterReceiver(refreshReceiver);
    super.onDestroy();
  }

  /**
   * A broadcast with a MessageType extra reloads one list: 0 reloads the task fragment, any other
   * value the system fragment. A broadcast without the extra is ignored rather than read as the
   * default type 0.
   */
  final private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.hasExtra("MessageType")) {
        int messageType = intent.getIntExtra("MessageType", 0);
        if (messageType == 0) {
          taskFragment.refreshData();
        } else {
          systemFragment.refreshData();
        }
      }
    }
  };

  private void bindClickListeners() {
    tv_task_edit.setOnClickListener(this);
    cb_task_all_check.setOnClickListener(this);
    tv_task_delete.setOnClickListener(this);
    tv_system_edit.setOnClickListener(this);
    cb_system_all_check.setOnClickListener(this);
    tv_system_delete.setOnClickListener(this);
  }

  private void setupViewPager() {
    List<Fragment> fragments = new ArrayList<>();
    // The inner fragments create their adapters in their constructors, so setupFragmentListeners
    // can attach callbacks here before either fragment has a view.
    taskFragment = MessageInnerFragment.newInstance(0);
    systemFragment = MessageInnerFragment.newInstance(1);
    //获取内部Fragment的回调
    setupFragmentListeners();

    fragments.add(taskFragment);
    fragments.add(systemFragment);
    // Uses the child fragment manager because the pages belong to this fragment, not to the
    // activity.
    pagerAdapter = new TabAdapter(fragments, getChildFragmentManager());
    mViewPager.setAdapter(pagerAdapter);
    // Tab views must be added in the same order as the fragments, because setTabUnreadVisible
    // picks a tab view by page index.
    addTabViews();
    indicator.setViewPager(mViewPager, 0);

    indicator.setOnPageChangeListener(new RVPIndicator.PageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        //切换后需要同步当前Tab的编辑状态
        if (position == 0) {
          // Each tab keeps its own edit label, so after a swipe the MainActivity bottom bar is
          // shown only if the new tab's label reads edit. For example, leaving the task tab
          // mid-edit for an idle system tab shows the bar again.
          String text = tv_task_edit.getText().toString().trim();
          updateEditState(text);
        } else if (position == 1) {
          String text = tv_system_edit.getText().toString().trim();
          updateEditState(text);
        }
        // Then shows only the new tab's edit label, and its check bar only while that tab's edit
        // state is 1.
        updateEditBars(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  private void addTabViews() {
    // Each inflated tab view takes its title from the string array; its v_unread_symbol child is
    // what setTabUnreadVisible toggles later.
    String[] tabTitles = getResources().getStringArray(R.array.message_tab);
    for (int i = 0; i < tabTitles.length; i++) {
      View view = LayoutInflater.from(getActivity()).inflate(R.layout.ui_item_message_tab, null);
      TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
      tv_tab_name.setText(tabTitles[i]);
      indicator.addTabView(view);
    }
  }

  /**
   * 用于控制App主页底部导航栏是否显示
   * @param text
   */
  public void updateEditState(String text) {
    //根据Tab当前文案状态显示/隐藏底部导航栏
    if (getString(R.string.edit).equals(text)) {
      ((MainActivity) getActivity()).setBottomBarVisible(true);
    } else {
      ((MainActivity) getActivity()).setBottomBarVisible(false);
    }
  }


  /**
   * Pages over a fixed list of fragments; a null list yields zero pages and null items.
   */
  class TabAdapter extends FragmentPagerAdapterBase {

    private List<Fragment> fragments;

    public TabAdapter(List<Fragment> fragments, FragmentManager fm) {
      super(fm);
      this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
      return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
      return fragments == null ? 0 : fragments.size();
    }

    @Override
    protected String getTabTitle(int position) {
      // No title: the visible tabs are the custom views added in addTabViews.
      return null;
    }
  }


  /**
   * MessageInnerFragment内部会跟具Item的选中状况回调当前的结果,于是刷新对应的全选按钮和删除按钮状态
   */
  private void setupFragmentListeners() {
    // The task adapter's callbacks keep the task tab's all-check box and delete button in step
    // with the items the user ticks.
    taskFragment.getAdapter().setSelectionListener(new PushMessageAdapter.SelectionListener() {
      @Override
      public void onAllCheckedChanged(boolean isChecked) {
        cb_task_all_check.setChecked(isChecked);
      }

      @Override
      public void onDeleteEnabledChanged(boolean isEnabled) {
        tv_task_delete.setEnabled(isEnabled);
      }
    });

    //决定Tab上未读图标是否显示
    taskFragment.getAdapter().setItemCheckListener(new PushMessageAdapter.ItemCheckListener() {
      @Override
      public void onItemCheckChanged(boolean hasChecked) {
        // hasChecked from the task adapter shows or hides the dot on tab 0.
        setTabUnreadVisible(0, hasChecked);
      }
    });
    // Same wiring for the system adapter, aimed at the system tab's controls and at tab 1.
    systemFragment.getAdapter().setSelectionListener(new PushMessageAdapter.SelectionListener() {
      @Override
      public void onAllCheckedChanged(boolean isChecked) {
        cb_system_all_check.setChecked(isChecked);
      }

      @Override
      public void onDeleteEnabledChanged(boolean isEnabled) {
        tv_system_delete.setEnabled(isEnabled);
      }
    });
    systemFragment.getAdapter().setItemCheckListener(new PushMessageAdapter.ItemCheckListener() {
      @Override
      public void onItemCheckChanged(boolean hasChecked) {
        setTabUnreadVisible(1, hasChecked);
      }
    });
  }

  /**
   * Tab上未读红点的显示状态
   * @param type
   * @param isVisible
   */
  private void setTabUnreadVisible(int type, boolean isVisible) {
    // type is a page index and must have a matching tab view; with two tab views only 0 and 1 are
    // valid.
    View tabLayout = indicator.getCustomTabViewLists().get(type);
    View unread = tabLayout.findViewById(R.id.v_unread_symbol);
    unread.setVisibility(isVisible ? View.VISIBLE : View.GONE);

    if (tabListener != null) {
      // Passes the visibility read back from the view, so the listener sees the state that was
      // actually applied.
      tabListener.onTabUnreadChanged(type, unread.getVisibility() == View.VISIBLE);
    }
  }

  /**
   * Only the current tab's edit label is visible, so an edit click always comes from the page
   * shown; the other tab's check bar is always hidden here.
   */
  private void updateEditBars(int position) {
    if (position == 0) {
      tv_task_edit.setVisibility(View.VISIBLE);
      tv_system_edit.setVisibility(View.GONE);
      if (taskEditState == 1) {
        rl_task_all_check_bottom_bar.setVisibility(View.VISIBLE);
      } else {
        rl_task_all_check_bottom_bar.setVisibility(View.GONE);
      }
      rl_system_all_check_bottom_bar.setVisibility(View.GONE);
    } else {
      tv_task_edit.setVisibility(View.GONE);
      tv_system_edit.setVisibility(View.VISIBLE);

      rl_task_all_check_bottom_bar.setVisibility(View.GONE);

      if (systemEditState == 1) {
        rl_system_all_check_bottom_bar.setVisibility(View.VISIBLE);
      } else {
        rl_system_all_check_bottom_bar.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onClick(View v) {
    String text;
    // The pager's current page decides which check bar setEditModeUi toggles; it matches the
    // clicked label because updateEditBars hides the other tab's label.
    int position = mViewPager.getCurrentItem();
    switch (v.getId()) {
      case R.id.tv_task_edit: {
        text = tv_task_edit.getText().toString().trim();
        // The label text is the mode switch: edit enters edit mode, finish leaves it, and any
        // other text does nothing.
        if (getString(R.string.edit).equals(text)) {
          taskEditState = 1;
          //设置不可点击
          tv_task_delete.setEnabled(false);
          // Shows finish, hides the MainActivity bottom bar, shows the task check bar and puts the
          // current page into delete mode with nothing checked.
          setEditModeUi(position, tv_task_edit, R.string.finish, View.VISIBLE, true);
        } else if (getString(R.string.finish).equals(text)) {
          exitTaskEditMode(position);
        }
      }
      break;
      case R.id.cb_task_all_check: {
        boolean isChecked = cb_task_all_check.isChecked();
        // Ticking the box enables delete and checks every item; unticking it disables delete and
        // unchecks them all.
        tv_task_delete.setEnabled(isChecked);
        //全选状态看编辑状态
        boolean isDeleteMode = taskEditState == 1;
        // Outside edit mode, with state 0 or 2, isDeleteMode is false, so the item checkboxes stay
        // hidden while the checked state is still applied.
        setCurrentPageAllChecked(isDeleteMode, cb_task_all_check.isChecked());
      }
      break;
      case R.id.tv_task_delete: {
        // deleteChecked collects the checked messages before exitTaskEditMode clears every check
        // flag through setDeleteMode, so this order decides what is deleted.
        taskFragment.deleteChecked();
        exitTaskEditMode(position);
      }
      break;
      case R.id.tv_system_edit: {
        text = tv_system_edit.getText().toString().trim();
        if (getString(R.string.edit).equals(text)) {
          systemEditState = 1;
          //设置不可点击
          tv_system_delete.setEnabled(false);
          setEditModeUi(position, tv_system_edit, R.string.finish, View.VISIBLE, true);
        } else if (getString(R.string.finish).equals(text)) {
          exitSystemEditMode(position);
        }
      }
      break;
      case R.id.cb_system_all_check: {
        boolean isChecked = cb_system_all_check.isChecked();
        // Same rules as the task all-check box, applied to the system tab.
        tv_system_delete.setEnabled(isChecked);
        boolean isDeleteMode = systemEditState == 1;//全选状态看编辑状态
        setCurrentPageAllChecked(isDeleteMode, cb_system_all_check.isChecked());
      }
      break;
      case R.id.tv_system_delete: {
        // Same order as for tasks: collect and delete the checked system messages first, then
        // leave edit mode.
        systemFragment.deleteChecked();
        exitSystemEditMode(position);
      }
      break;
      default:
        break;
    }
  }

  private void exitTaskEditMode(int position) {
    // 2 marks that edit mode was left; it differs from the initial 0, but both count as not
    // editing.
    taskEditState = 2;
    // Unticks the all-check box and resets its label. setEditModeUi then restores the edit label,
    // shows the MainActivity bottom bar, hides the task check bar and clears delete mode on the
    // current page.
    cb_task_all_check.setChecked(false);
    tv_task_all.setText(R.string.all_check);
    setEditModeUi(position, tv_task_edit, R.string.edit, View.GONE, false);
  }

  private void exitSystemEditMode(int position) {
    systemEditState = 2;

    tv_system_all.setText(R.string.all_check);
    cb_system_all_check.setChecked(false);
    setEditModeUi(position, tv_system_edit, R.string.edit, View.GONE, false);
  }

  /**
   * visible is applied to the tab's check bar, and the MainActivity bottom bar gets the opposite
   * state: VISIBLE hides the bottom bar and GONE shows it. The cast requires the host activity to
   * be MainActivity.
   */
  private void setEditModeUi(int position, TextView tv_msg_edit, int edit, int visible, boolean deleteMode) {
    tv_msg_edit.setText(edit);
    ((MainActivity) getActivity()).setBottomBarVisible(visible != View.VISIBLE);
    if (position == 0) {
      rl_task_all_check_bottom_bar.setVisibility(visible);
    } else {
      rl_system_all_check_bottom_bar.setVisibility(visible);
    }

    // Always resets the page to nothing checked, whether entering or leaving delete mode.
    setCurrentPageAllChecked(deleteMode, false);
  }

  /**
   * Acts on the page the pager shows, not on a tab passed in; position 0 is the task list and any
   * other position is the system list.
   */
  private void setCurrentPageAllChecked(boolean isDeleteMode, boolean toCheckAll) {
    int position = mViewPager.getCurrentItem();
    if (position == 0) {
      MessageInnerFragment innerFragment = taskFragment;
      innerFragment.setDeleteMode(isDeleteMode, toCheckAll);
    } else {
      MessageInnerFragment innerFragment = systemFragment;
      innerFragment.setDeleteMode(isDeleteMode, toCheckAll);
    }
  }

  /**
   * Example: before setupViewPager, setCurrentTab(1) only stores 1. Afterwards, with two pages,
   * index 0 or 1 refreshes that list's adapter and switches to it, while index 2 only logs an
   * error.
   */
  public void setCurrentTab(int index) {
    if (pagerAdapter == null) {
      pendingTab = index;
    } else {
      if (index <= pagerAdapter.getCount() - 1) {
        refreshTabData(index);
        mViewPager.setCurrentItem(index);
      } else {
        Logger.error(getClass().getName(), "数据异常");
      }
    }
  }

  /**
   * 刷新指定Tab展示的数据
   */
  private void refreshTabData(int index) {
    if (index == 0) {
      // Only redraws the adapter's current data; it does not reload messages from storage.
      taskFragment.getAdapter().notifyDataSetChanged();
    } else if (index == 1) {
      systemFragment.getAdapter().notifyDataSetChanged();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    //切换到外部指定的Tab
    refreshTabData(pendingTab);
    // pendingTab stays 0 unless setCurrentTab stored another index earlier, so the task tab is
    // shown by default.
    mViewPager.setCurrentItem(pendingTab);
  }
}
