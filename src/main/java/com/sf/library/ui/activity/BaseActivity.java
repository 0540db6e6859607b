package com.sf.library.ui.activity;

import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.sf.library.R;
import com.sf.library.ui.dialog.LoadingDialog;
import com.sf.library.ui.widget.NavigationBar;

/**
 * Base screen: binds the subclass's views after setContentView, puts a navigation bar showing the
 * screen's title above its layout (unless hasTitleBar() says not), closes on a fling from the left edge
 * (unless isSlidingEnabled() says not) and shows a loading dialog on demand.
 */
public class BaseActivity extends FragmentActivity {

    private NavigationBar navigationBar;
    private LoadingDialog loadingDialog;
    private GestureDetector slideDetector;

    public boolean hasTitleBar() {
        return true;
    }

    public boolean isSlidingEnabled() {
        return true;
    }

    /** Returns true when the back press was handled here and must not close the screen. */
    public boolean interceptBackPress() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (hasTitleBar()) {
            ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.ui_base_title_layout, null);
            getLayoutInflater().inflate(layoutResID, root, true);
            super.setContentView(root);
            bindNavigationBar(R.id.navigation_bar);
        } else {
            super.setContentView(layoutResID);
        }
        ButterKnife.bind(this);
    }

    protected void bindNavigationBar(int navigationBarId) {
        navigationBar = (NavigationBar) findViewById(navigationBarId);
        if (navigationBar != null) {
            navigationBar.setTitle(String.valueOf(getTitle()));
            navigationBar.setOnBackButtonClickedListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackButtonClicked();
                }
            });
        }
    }

    public NavigationBar getNavigationBar() {
        return navigationBar;
    }

    protected void onBackButtonClicked() {
        onBackPressed();
    }

    /** The screen's own setTitle shows on its bar; the title replayed at onPostCreate does not overwrite the bar. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (navigationBar != null) {
            navigationBar.setTitle(String.valueOf(title));
        }
    }

    @Override
    public void onBackPressed() {
        if (!interceptBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSlidingEnabled()) {
            if (slideDetector == null) {
                slideDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        float edge = 24 * getResources().getDisplayMetrics().density;
                        if (e1 != null && e1.getX() < edge && e2.getX() - e1.getX() > 4 * edge
                                && velocityX > 2 * Math.abs(velocityY)) {
                            onBackPressed();
                            return true;
                        }
                        return false;
                    }
                });
            }
            slideDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Whether the screen point (rawX, rawY) falls on the view. */
    protected boolean isTouchInsideView(View view, int rawX, int rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return rawX >= location[0] && rawX < location[0] + view.getWidth()
                && rawY >= location[1] && rawY < location[1] + view.getHeight();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getText(resId));
    }
}
