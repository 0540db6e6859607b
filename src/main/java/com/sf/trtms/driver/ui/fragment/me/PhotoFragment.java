package com.sf.trtms.driver.ui.fragment.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 大图浏览的一页：整屏显示一张图片（本地文件或服务器上的地址）
 */
public class PhotoFragment extends Fragment {

    public static PhotoFragment newInstance(String imageUrl, boolean isLocal) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putBoolean("is_local", isLocal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        String url = getArguments().getString("url");
        if (getArguments().getBoolean("is_local")) {
            Glide.with(getActivity()).load(new File(url)).into(imageView);
        } else {
            Glide.with(getActivity()).load(url).into(imageView);
        }
        return imageView;
    }
}
