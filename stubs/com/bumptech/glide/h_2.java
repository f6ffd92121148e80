// Stand-in for Glide's entry point under its shrunk names (a/c = with, a = load/thumbnail/placeholder/into, h = asBitmap): hands on to the served Glide 3.7.0.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class h_2 {
    public static Manager a(android.support.v4.app.Fragment fragment) {
        // the served Glide knows the real support Fragment only: go through the fragment's activity
        return new Manager(Glide.with(fragment.getActivity()));
    }

    public static Manager c(Context context) {
        return new Manager(Glide.with(context));
    }

    /** RequestManager */
    public static final class Manager {
        private final RequestManager manager;

        Manager(RequestManager manager) {
            this.manager = manager;
        }

        /** load(String) */
        public DrawableRequest a(String url) {
            return new DrawableRequest(manager.load(url));
        }
    }

    /** DrawableTypeRequest / DrawableRequestBuilder */
    public static final class DrawableRequest {
        private final DrawableTypeRequest<String> typeRequest;
        private DrawableRequestBuilder<String> builder;

        DrawableRequest(DrawableTypeRequest<String> typeRequest) {
            this.typeRequest = typeRequest;
            this.builder = typeRequest;
        }

        /** asBitmap() */
        public BitmapRequest h() {
            return new BitmapRequest(typeRequest.asBitmap());
        }

        /** thumbnail(float) */
        public DrawableRequest a(float sizeMultiplier) {
            builder = builder.thumbnail(sizeMultiplier);
            return this;
        }

        /** crossFade(int duration) */
        public DrawableRequest a(int duration) {
            builder = builder.crossFade(duration);
            return this;
        }

        /** placeholder(Drawable) */
        public DrawableRequest a(Drawable placeholder) {
            builder = builder.placeholder(placeholder);
            return this;
        }

        /** into(ImageView) */
        public Object a(ImageView view) {
            return builder.into(view);
        }
    }

    /** BitmapTypeRequest / BitmapRequestBuilder */
    public static final class BitmapRequest {
        private BitmapRequestBuilder<String, Bitmap> builder;

        BitmapRequest(BitmapRequestBuilder<String, Bitmap> builder) {
            this.builder = builder;
        }

        /** thumbnail(float) */
        public BitmapRequest a(float sizeMultiplier) {
            builder = builder.thumbnail(sizeMultiplier);
            return this;
        }

        /** placeholder(int resourceId) */
        public BitmapRequest a(int resourceId) {
            builder = builder.placeholder(resourceId);
            return this;
        }

        /** placeholder(Drawable) */
        public BitmapRequest a(Drawable placeholder) {
            builder = builder.placeholder(placeholder);
            return this;
        }

        /** into(ImageView) */
        public Object a(ImageView view) {
            return builder.into(view);
        }
    }
}
