package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for android-gif-drawable's GifImageView (its GIF decoding is native code that can't load here):
 * a plain ImageView that shows the GifDrawable it is given.
 */
public class GifImageView extends ImageView {

    /**
     * A GIF set through android:src shows as a still image here, while the library's view animates
     * it.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
