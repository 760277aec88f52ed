/** Stand-in for the maker's library com.wykj.photolib (not served): loads pictures into ImageViews, through Glide. */
package com.wykj.photolib.Control;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * def is a drawable id shown while loading and on failure (0 = none). Glide keeps its request in a
 * keyed tag, so recycled views drop stale loads and the view's plain tag stays the app's.
 */
public class PhotoLogicManager {

    private static final PhotoLogicManager INSTANCE = new PhotoLogicManager();
    private Context app;

    public static PhotoLogicManager getInstance(Context context) {
        INSTANCE.app = context.getApplicationContext();
        return INSTANCE;
    }

    /** A remote URL. */
    public void setPic2View(ImageView view, String url, int def) {
        Glide.with(app).load(url).placeholder(def).error(def).into(view);
    }

    /** A local file path. */
    public void setPic2ViewLocal(ImageView view, String path, int def) {
        Glide.with(app).load(path == null ? null : new File(path)).placeholder(def).error(def).into(view);
    }

    /** A remote URL cropped to a circle of size x size pixels (an avatar). */
    public void setPic2ViewRound(ImageView view, String url, int def, int size) {
        Glide.with(app).load(url).placeholder(def).error(def).circleCrop().override(size).into(view);
    }
}
