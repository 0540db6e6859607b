package com.sf.trtms.driver.ui.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格/列表的适配器：T 为数据项，V 为项视图；子类创建项视图并绑定数据
 */
public abstract class BaseGridAdapter<T, V extends View> extends BaseAdapter {
    protected Context context;
    private List<T> items = new ArrayList<>();

    public BaseGridAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        V view = convertView == null ? createItemView(parent) : (V) convertView;
        bindItem(view, position);
        return view;
    }

    protected abstract V createItemView(ViewGroup parent);

    protected abstract void bindItem(V view, int position);
}
