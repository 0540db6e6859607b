/*
 * Shows one stored list of push messages, with pull-to-refresh and an empty view: tasks for type 0
 * and system messages for type 1. The type comes from the arguments set by newInstance.
 * refreshData queries DaoManager for that type and hands the result to the adapter. The host
 * fragment drives selection through setDeleteMode and removal through deleteChecked, and attaches
 * its callbacks through getAdapter.
 */
package com.sf.trtms.driver.ui.fragment.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.sf.library.ui.base.BaseFragment;
import com.sf.library.ui.widget.RefreshHeaderView;
import com.sf.library.ui.widget.recyclerview.EmptyRecyclerView;
import com.sf.library.support.util.RefreshLayoutUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.dao.DaoManager;
import com.sf.trtms.driver.dao.entity.PushMessage;
import com.sf.trtms.driver.ui.adapter.PushMessageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表: 这里分为任务和通知
 */
public class MessageInnerFragment extends BaseFragment {
  @BindView(R.id.recycleview) EmptyRecyclerView mRecyclerView;
  @BindView(R.id.refreshLayout) TwinklingRefreshLayout refreshLayout;
  @BindView(R.id.layoutEmpty) View layoutEmpty;
  private PushMessageAdapter adapter;
  private List<PushMessage> messages;

  private int messageType;

  /**
   * Only this factory sets the messageType argument that onInitView reads, so an instance made
   * with the plain constructor lacks it.
   */
  public static MessageInnerFragment newInstance(int mType) {
    MessageInnerFragment f = new MessageInnerFragment();
    Bundle args = new Bundle();
    args.putInt("messageType", mType);
    f.setArguments(args);
    return f;
  }

  public MessageInnerFragment() {
    // The adapter is created with the fragment, not with its view, so getAdapter returns a usable
    // adapter the host can wire before onInitView runs.
    adapter = new PushMessageAdapter();
  }

  @Override
  public int getLayoutId() {
    return R.layout.ui_fragment_task_message;
  }

  @Override
  protected void onInitView(LayoutInflater inflater, Bundle container) {
    super.onInitView(inflater, container);
    messageType = getArguments().getInt("messageType");
    initViews();
  }


  public PushMessageAdapter getAdapter() {
    return adapter;
  }

  private void initViews() {
    TextView emptyView = (TextView) layoutEmpty.findViewById(R.id.text_empty);
    // Type 0 or 1 picks the empty-list text; any other type leaves the layout's own text.
    if (messageType == 0) {
      emptyView.setText(R.string.no_task_message_temp);
    } else if (messageType == 1) {
      emptyView.setText(R.string.no_system_message_temp);
    }

    // Any type other than 0 gets the system page name.
    String pageName = messageType == 0 ? "taskMessageFragment" : "systemMessageFragment";
    RefreshLayoutUtil.setupRefreshLayout(refreshLayout, new RefreshHeaderView(this.getContext(), pageName), new RefreshListenerAdapter() {
      @Override
      public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        refreshData();

        // Called right after refreshData returns, so the pull indicator closes once the new list
        // has been handed to the adapter.
        refreshLayout.finishRefreshing();
      }
    });

    // Starts empty; only refreshData fills it.
    messages = new ArrayList<>();
    final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(layoutManager);
    adapter.setNewData(messages);
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setEmptyView(layoutEmpty);
  }


  @Override
  public void refreshData() {
    // Replaces messages with the query result, so later setDeleteMode and deleteChecked calls work
    // on the freshly loaded list.
    messages = DaoManager.getInstance().queryPushMessages(messageType);
    adapter.setNewData(messages);
  }


  public void setDeleteMode(boolean isDeleteMode, boolean isAllCheck) {
    // Needs initViews to have run, since messages is null until then. Example: with 3 messages and
    // isAllCheck true, every item shows its checkbox and is checked, and the adapter count becomes
    // 3; with false the count becomes 0.
    for (int i = 0; i < messages.size(); i++) {
      PushMessage msg = messages.get(i);
      msg.setShowDeleteCb(isDeleteMode);
      msg.setChecked(isAllCheck);
      adapter.setCheckedCount(isAllCheck ? messages.size() : 0);
    }
    adapter.notifyDataSetChanged();
  }

  public void deleteChecked() {
    // Checked messages are copied out first so the set to delete is fixed, even if the host clears
    // the check flags right after this call returns.
    final List<PushMessage> checkedMessages = new ArrayList<>();

    for (int i = 0; i < messages.size(); i++) {
      PushMessage msg = messages.get(i);
      if (msg.isChecked()) {
        checkedMessages.add(msg);
      }
    }

    DaoManager.getInstance().deletePushMessages(checkedMessages, new org.greenrobot.greendao.async.AsyncOperationListener() {
      @Override
      public void onAsyncOperationCompleted(org.greenrobot.greendao.async.AsyncOperation result) {
        // Runs when the asynchronous delete completes; removing the same objects from the
        // adapter's data keeps the list in step with storage.
        adapter.getData().removeAll(checkedMessages);
        adapter.notifyDataSetChanged();
        // An empty list reports no ticked items and not all checked, which clears the tab's unread
        // dot and all-check box in MessageFragment.
        if (adapter.getData().isEmpty()) {
          adapter.itemCheckListener.onItemCheckChanged(false);
          adapter.selectionListener.onAllCheckedChanged(false);
        }
      }
    });
  }


  @Override
  public boolean onBackPressed() {
    //返回时关闭删除勾选框的显示
    for (int i = 0; i < messages.size(); i++) {
      // Only hides the checkboxes; the check flags stay as they are.
      messages.get(i).setShowDeleteCb(false);
    }
    return super.onBackPressed();
  }
}
