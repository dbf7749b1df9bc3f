/*
 * Declares the injector for the phone and tablet gallery activities, plus a factory that builds it
 * from the shared application component.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.modules.common.gallery.GalleryActivity;
import com.norbevia.android.modules.common.gallery.TabletGalleryActivity;

/**
 * Injects the phone and tablet gallery activities.
 */
public interface GalleryComponent {

    void inject(TabletGalleryActivity activity);
    void inject(GalleryActivity activity);

    /**
     * Creates a new component instance.
     */
    public static final class Factory2 {
        /**
         * Builds a new component on each call and keeps no reference, so each caller owns its
         * result.
         */
        public static GalleryComponent create(){
            return GalleryComponentImpl.builder().appComponent(AppComponent2.AppComponentHolder.getInstance()).build();
        }
    }
}
