package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.drawable.DrawableWrapper;

import java.io.IOException;

/**
 * Stand-in for android-gif-drawable's GifDrawable: the real one decodes GIFs in native code (libpl_droidsonroids_gif),
 * which can't load here. Shows the resource as the platform draws it (no animation); only the constructor the app calls.
 */
public class GifDrawable extends DrawableWrapper {

    public GifDrawable(Resources res, int id) throws IOException {
        super(res.getDrawable(id, null));
    }
}
