/*
 * Shows a swipeable gallery of images whose strings arrive in the image_urls extra, opening at
 * image_index and keeping a "current of total" indicator in step with the selected page.
 * ImagePagerAdapter builds one PhotoFragment per string and passes the same is_local flag to each.
 * The page listener rewrites the indicator on each selection. onSaveInstanceState stores the
 * current page so a recreated activity reopens there instead of at the intent index.
 */
package com.sf.trtms.driver.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.fragment.me.PhotoFragment;
import com.sf.trtms.driver.ui.widget.photoview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends FragmentActivity {

  private HackyViewPager viewPager;
  private TextView indicatorView;

  private int currentPosition;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.image_detail_pager);

    currentPosition = getIntent().getIntExtra("image_index", 0);
    ArrayList<String> imageUrls = getIntent().getStringArrayListExtra("image_urls");
    boolean isLocal = getIntent().getBooleanExtra("is_local", false);

    viewPager = (HackyViewPager) findViewById(R.id.pager);
    ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls, isLocal);
    viewPager.setAdapter(adapter);
    indicatorView = (TextView) findViewById(R.id.indicator);

    // The indicator starts at 1 whatever the start index; the listener below shows position + 1,
    // so selecting page index 2 of 5 shows 3.
    String text = getString(R.string.viewpager_indicator, 1,
        viewPager.getAdapter().getCount());
    indicatorView.setText(text);

    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrollStateChanged(int state) {}

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

      @Override
      public void onPageSelected(int position) {
        String text = getString(R.string.viewpager_indicator, position + 1, viewPager
            .getAdapter().getCount());
        indicatorView.setText(text);
      }
    });
    // A saved position wins over the intent index, so after recreation the user stays on the page
    // they were viewing.
    if (savedInstanceState != null) {
      currentPosition = savedInstanceState.getInt("STATE_POSITION");
    }
    viewPager.setCurrentItem(currentPosition);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
  }

  private class ImagePagerAdapter extends FragmentStatePagerAdapter {

    private List<String> imageUrls;
    private boolean isLocal;

    public ImagePagerAdapter(FragmentManager fm, List<String> imageUrls, boolean isLocal) {
      super(fm);
      this.imageUrls = imageUrls;
      this.isLocal = isLocal;
    }

    @Override
    public int getCount() {
      // A missing image_urls extra gives an empty pager instead of a null dereference.
      return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Fragment getItem(int position) {
      // FragmentStatePagerAdapter can destroy pages that leave the screen and ask for them again,
      // so each call builds a new fragment from the string at that position.
      return PhotoFragment.newInstance(imageUrls.get(position), isLocal);
    }
  }
}
