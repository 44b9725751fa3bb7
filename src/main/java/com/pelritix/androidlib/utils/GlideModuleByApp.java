package com.pelritix.androidlib.utils;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Takes AppGlideModule's defaults and adds no options of its own.
 */
public final class GlideModuleByApp extends AppGlideModule {
}
