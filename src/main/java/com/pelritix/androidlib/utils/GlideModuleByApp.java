/*
 * Marks the app-level Glide module so Glide's annotation processor generates its API.
 */
package com.pelritix.androidlib.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class GlideModuleByApp extends AppGlideModule {
}
