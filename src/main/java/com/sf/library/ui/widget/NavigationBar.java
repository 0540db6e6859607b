/*
 * Title bar widget that inflates its own layout holding a back icon, a title and a right-side
 * container with an icon, a text label, an extra text button and a badge. Child views are looked
 * up only after the bar itself finishes inflating, and every setter and getter reads those fields.
 * The bar must therefore come from XML before any of them is called. Callers either style views
 * through the getters or use the visibility setters, where showing any right-side piece also shows
 * its container.
 */
package com.sf.library.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.library.R;

public class NavigationBar extends RelativeLayout {

    private TextView titleView, rightButtonText;
    private ImageView backButton,rightButton;
    private LinearLayout llRightButton;

    private TextView extraButton;
    private View badgeView;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The framework calls this once the bar's XML has been inflated. Until initViews runs here,
     * every view field is still null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        // Attaching with true adds the inflated views as children of this RelativeLayout, which is
        // why the findViewById calls below can search this view.
        LayoutInflater.from(getContext()).inflate(R.layout.navigation_activity_bar, this, true);
        setBackgroundColor(ContextCompat.getColor(getContext(),R.color.app_blue));

        titleView = (TextView) findViewById(R.id.title_view);
        rightButtonText = (TextView) findViewById(R.id.right_button_text);
        rightButton = (ImageView) findViewById(R.id.right_button);
        llRightButton = (LinearLayout) findViewById(R.id.ll_right_button);
        backButton = (ImageView) findViewById(R.id.back_button);

        extraButton = (TextView) findViewById(R.id.extra_button);
        badgeView = findViewById(R.id.v_badge);
    }

    public ImageView getRightButton(){
        return rightButton;
    }

    public TextView getMoreTextView(){return rightButtonText;}


    public View getLLRightButton(){
        return llRightButton;
    }



    public void setOnBackButtonClickedListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public TextView getTitle(){
        return titleView;
    }

    public void setOnRightButtonClickListener(OnClickListener listener) {
        llRightButton.setOnClickListener(listener);
    }

    /**
     * Switches the right slot to text mode: the container is shown, the icon is removed from
     * layout with GONE, and the label is shown.
     */
    public void setRightButtonText(int resId){
        llRightButton.setVisibility(VISIBLE);
        rightButton.setVisibility(GONE);
        rightButtonText.setVisibility(VISIBLE);
        rightButtonText.setText(resId);
    }
    
    /**
     * Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE, and applies it to the
     * whole right container.
     */
    public void setRightButtonVisible(int visible){
        llRightButton.setVisibility(visible);
    }

    public void hideBackButton(){
        backButton.setVisibility(GONE);
    }

    public void setExtraText(int resId) {
        extraButton.setText(this.getContext().getResources().getString(resId));
    }

    public TextView getExtraButton(){
        return extraButton;
    }

    /**
     * Hiding uses INVISIBLE, so the label keeps its space, and leaves the container visible. The
     * badge and extra button setters below follow the same pattern.
     */
    public void setMoreTextVisible(boolean visible) {
        if (visible) {
            llRightButton.setVisibility(VISIBLE);
            rightButtonText.setVisibility(VISIBLE);
        } else {
            rightButtonText.setVisibility(View.INVISIBLE);
        }
    }

    public void setBadgeVisible(boolean visible) {
        if(visible){
            llRightButton.setVisibility(VISIBLE);
            badgeView.setVisibility(VISIBLE);
        }else{
            badgeView.setVisibility(View.INVISIBLE);
        }
    }

    public void setExtraButtonVisible(boolean visible) {
        if (visible) {
            llRightButton.setVisibility(VISIBLE);
            extraButton.setVisibility(VISIBLE);
        } else {
            extraButton.setVisibility(View.INVISIBLE);
        }
    }
}
