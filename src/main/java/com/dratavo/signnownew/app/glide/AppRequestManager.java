/*
 * Glide RequestManager subclass that makes every builder it hands out an AppRequestBuilder and
 * keeps its default options as AppRequestOptions. as(...) is where builders are created. asBitmap,
 * asDrawable and the load methods reach it through the base class, which is why their casts to
 * AppRequestBuilder hold.
 */
package com.dratavo.signnownew.app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class AppRequestManager extends RequestManager {

    public AppRequestManager(Glide glide, Lifecycle lifecycle,
                             RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Passes this manager with its glide and context fields, so each builder is bound to this
        // manager.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    public AppRequestBuilder<Drawable> loadBitmap(Bitmap bitmap) {
        // Goes through the base load, which builds a Drawable request, so the result is typed for
        // Drawable even though a Bitmap is the model.
        return (AppRequestBuilder<Drawable>)super.load(bitmap);
    }

    public AppRequestBuilder<Drawable> loadString(String string) {
        return (AppRequestBuilder<Drawable>)super.load(string);
    }

    @Override
    public AppRequestBuilder<Drawable> load(File file) {
        return (AppRequestBuilder<Drawable>)super.load(file);
    }

    // Stored options are always kept as AppRequestOptions; other options are copied into one.
    @Override
    protected void setRequestOptions(RequestOptions options) {
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // apply copies the given settings into the fresh instance, leaving the caller's
            // options object unchanged.
            super.setRequestOptions(new AppRequestOptions().apply(options));
        }
    }
}
