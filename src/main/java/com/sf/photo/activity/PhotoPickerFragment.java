package com.sf.photo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sf.library.ui.widget.recyclerview.BaseRecyclerAdapter;
import com.sf.library.ui.widget.recyclerview.OnItemClickListener;
import com.sf.library.ui.widget.recyclerview.RecyclerViewHolder;
import com.sf.photo.R;
import com.sf.photo.util.AlbumLoader;
import com.sf.photo.view.Photo;
import com.sf.photo.view.PhotoFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Album browser: a grid of the photos of one folder (at first the folder of all photos); the folder name
 * opens the list of album folders to pick another one. A tap on a photo goes to the adapter's listener.
 */
public class PhotoPickerFragment extends Fragment {

    /**
     * Created together with the fragment, so the host can set its click listener before the view
     * exists.
     */
    private final PhotoAdapter photoAdapter = new PhotoAdapter();
    private final List<PhotoFolder> folders = new ArrayList<>();
    private TextView folderName;
    private ListView folderList;

    public static PhotoPickerFragment newInstance() {
        return new PhotoPickerFragment();
    }

    public PhotoAdapter getPhotoAdapter() {
        return photoAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_picker, container, false);
        RecyclerView photoGrid = (RecyclerView) view.findViewById(R.id.rv_photos);
        // Photos are laid out three per row.
        photoGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        photoGrid.setAdapter(photoAdapter);
        folderName = (TextView) view.findViewById(R.id.tv_folder);
        folderList = (ListView) view.findViewById(R.id.lv_folders);
        folderName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the folder name shows or hides the folder list.
                folderList.setVisibility(folderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // position indexes folders, which is in the same order as the names given to the
                // list adapter.
                showFolder(folders.get(position));
            }
        });
        AlbumLoader.load(getActivity(), new Bundle(), new AlbumLoader.Callback() {
            @Override
            public void onLoaded(List<PhotoFolder> list) {
                // The fragment may already be detached when the albums finish loading; the result
                // is then dropped.
                if (getActivity() == null) {
                    return;
                }
                folders.addAll(list);
                List<String> names = new ArrayList<>();
                for (PhotoFolder folder : list) {
                    // Each entry shows the folder name with its photo count, e.g. "name (12)".
                    names.add(folder.getName() + " (" + folder.getPhotos().size() + ")");
                }
                folderList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
                // Shows the first folder; needs at least one, as get(0) throws on an empty list.
                showFolder(list.get(0));
            }
        });
        return view;
    }

    private void showFolder(PhotoFolder folder) {
        folderName.setText(folder.getName());
        // Picking a folder also closes the folder list.
        folderList.setVisibility(View.GONE);
        photoAdapter.setNewData(folder.getPhotos());
    }

    public static class PhotoAdapter extends BaseRecyclerAdapter<Photo, RecyclerViewHolder> {

        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public List<Photo> getPhotos() {
            // Returns the adapter's own list, not a copy.
            return mData;
        }

        @Override
        protected int getLayoutResourceId(int viewType) {
            return R.layout.item_photo;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
            ImageView image = (ImageView) holder.getView(R.id.iv_photo);
            // Loads the file path, cropped to fill the cell.
            Glide.with(image.getContext()).load(getItem(position).getPath()).centerCrop().into(image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the position captured when the row was bound.
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }
}
