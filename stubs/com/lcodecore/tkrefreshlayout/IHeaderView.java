// Stand-in for TwinklingRefreshLayout's header interface (com.lcodecore.tkrefreshlayout, not on Maven
// Central), with only the calls the stand-in layout makes: show the refreshing state, then the finished one.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {

    View getView();

    void startAnim();

    void onFinish();
}
