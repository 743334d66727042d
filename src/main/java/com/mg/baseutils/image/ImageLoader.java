/*
 * Loads images into views through Glide with a small chain. with binds a loader to Glide's
 * RequestManager for the context. newRequest makes an inner Request sharing that manager. load
 * stores the url, and into starts the Glide load. Calling into without load passes a null url.
 */
package com.mg.baseutils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Loads images into views with Glide: with(context).newRequest().load(url).into(view).
 */
public class ImageLoader {
    private final RequestManager manager;

    private ImageLoader(Context context) {
        manager = Glide.with(context);
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public Request newRequest() {
        return new Request();
    }

    public class Request {
        private String url;

        public Request load(String url) {
            this.url = url;
            return this;
        }

        /**
         * Each call starts a new Glide load of the stored url into this view.
         */
        public void into(ImageView view) {
            manager.load(url).into(view);
        }
    }
}
