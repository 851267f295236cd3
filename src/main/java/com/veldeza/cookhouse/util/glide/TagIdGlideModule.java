package com.veldeza.cookhouse.util.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.veldeza.cookhouse.R;

/**
 * Glide's set-up, named in the manifest: Glide keeps its request on its own tag id, so the plain
 * tag of a picture view stays free (NineGridLayout names its pictures with it, and the life lists
 * find them by it).
 */
public class TagIdGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        ViewTarget.setTagId(R.id.glide_request);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
