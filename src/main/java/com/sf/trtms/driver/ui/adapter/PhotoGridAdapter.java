package com.sf.trtms.driver.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sf.trtms.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 异常照片的网格：上报时最多三张，末尾一格用来拍照，每张可删除；详情里只显示服务器上的照片
 */
public class PhotoGridAdapter extends BaseAdapter {
    private static final int MAX_PHOTOS = 3;

    public interface OnDeleteListener {
        void onDelete(int position, View view);
    }

    private final Context context;
    private List<String> photos;
    private final OnDeleteListener deleteListener;

    public PhotoGridAdapter(Context context) {
        this(context, new ArrayList<String>(), null);
    }

    public PhotoGridAdapter(Context context, List<String> photos, OnDeleteListener deleteListener) {
        this.context = context;
        this.photos = photos;
        this.deleteListener = deleteListener;
    }

    public void setData(List<String> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    public void addPhoto(String path) {
        photos.add(path);
        notifyDataSetChanged();
    }

    public void removePhoto(int position) {
        photos.remove(position);
        notifyDataSetChanged();
    }

    public int getPhotoCount() {
        return photos.size();
    }

    public List<String> getPhotoPaths() {
        return photos;
    }

    private boolean hasAddCell() {
        return deleteListener != null && photos.size() < MAX_PHOTOS;
    }

    @Override
    public boolean isEmpty() {
        return photos.isEmpty();
    }

    @Override
    public int getCount() {
        return photos.size() + (hasAddCell() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < photos.size() ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_photo_grid, parent, false);
        ImageView photo = (ImageView) view.findViewById(R.id.iv_grid_photo);
        View delete = view.findViewById(R.id.iv_grid_delete);
        if (position == photos.size()) {
            Glide.clear(photo);
            photo.setImageResource(R.drawable.icon_add_photo);
            delete.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(photos.get(position)).centerCrop().into(photo);
            delete.setVisibility(deleteListener == null ? View.GONE : View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteListener.onDelete(position, v);
                }
            });
        }
        return view;
    }
}
