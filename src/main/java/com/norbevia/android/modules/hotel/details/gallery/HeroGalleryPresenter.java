/*
 * Drives the hotel photo gallery on the property details card. It builds an ImagePagerAdapter
 * strip when the tablet UI is in use and a HotelImagePagerAdapter otherwise. The first
 * updateImages creates and attaches the adapter and a page-tracking listener, and later calls pass
 * new images to that same adapter. In the non-tablet layout the low image shows first, and the
 * pager fades in once two final images have loaded, followed by the gallery indicator. Selecting a
 * page opens the gallery screen for the hotel and tracks it, but only once details are set.
 */
package com.norbevia.android.modules.hotel.details.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.norbevia.android.R;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.gallery.GalleryPresenter;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.pdp.HotelImagePagerAdapter;
import com.norbevia.android.modules.common.widget.viewpager.SafeViewPager;
import com.norbevia.android.modules.hotel.details.card.hero.view.HeroCardViews;
import com.norbevia.android.modules.hotel.details.common.adapter.ImagePagerAdapter;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hotelimage.model.ImageData;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

import thirdparty.image.fresco.custom.MaterialDraweeView;
import thirdparty.image.fresco.custom.listener.ImageLoadListener;

public class HeroGalleryPresenter extends GalleryPresenter {

    /**
     * Read once from the application resources when the class loads, and shared by the pager and
     * indicator fade-ins.
     */
    private static final int animationDuration = HotelsAndroidApplication.getAppContext().getResources().getInteger(
            R.integer.animation_duration);
    private final HotelDetailsTracker tracker;
    private final LowBandwidthManager config;
    private HotelImagePagerAdapter imageAdapter;
    private ImagePagerAdapter heroAdapter;
    private HeroCardViews heroCard;
    private MaterialDraweeView heroImage;

    private HotelDetailsContext details;
    /**
     * Set once at construction from whether the tablet UI is in use; it decides which adapter is
     * built and refreshed.
     */
    private boolean heroEnabled;
    private long hotelId;
    /**
     * Counts final images set through finalImageListener since construction and is never reset.
     */
    private int loadedCount;

    public HeroGalleryPresenter(FragmentActivity activity, HeroCardViews heroCard, long hotelId, HotelDetailsTracker tracker,
                                LowBandwidthManager settings) {
        super(activity, heroCard.getViewPager(), settings);
        this.heroCard = heroCard;
        this.heroEnabled = DeviceUtils.isTabletUi(activity);
        this.heroImage = this.heroCard.getLowImage();
        this.hotelId = hotelId;
        this.tracker = tracker;
        this.config = settings;
    }

    @Override
    protected void showSelectedPage(int position) {
        // Without details nothing happens, because the tracking call needs them.
        if (ValueChecks.isNotNull(details)) {
            // Opens the gallery for a result under request code 123, starting at the tapped
            // position.
            new NavigationFactory().createGalleryNavigation(getActivity(),
                    getImages(),
                    position,
                    hotelId,
                    GallerySwipeState.GalleryItemType.HOTEL.name())
                    .enableResult()
                    .setRequestCode(123).start();
            tracker.trackPdpGallery(details);
        }
    }

    public void updateImages(List<ImageData> images) {
        this.setImages(images);
        // If neither adapter exists yet, the adapter for the current layout is created; otherwise
        // the existing one gets the new images.
        if (ValueChecks.isNull(imageAdapter) && ValueChecks.isNull(heroAdapter)) {
            resetPageChangeAllowed();
        } else {
            refreshAdapter(images);
        }
    }

    public void resetPageChangeAllowed() {
        if (heroEnabled) {
            showHeroGallery();
        } else {
            showPlainGallery();
        }
    }

    public void setDetails(HotelDetailsContext details) {
        this.details = details;
    }

    private void refreshAdapter(List<ImageData> images) {
        // Uses the same flag that chose which adapter to build, so the adapter touched here is the
        // one created earlier.
        if (heroEnabled) {
            heroAdapter.setImages(images);
            heroAdapter.notifyDataSetChanged();
        } else {
            imageAdapter.setItems(images);
            imageAdapter.notifyDataSetChanged();
        }
    }

    private void showPlainGallery() {
        final SafeViewPager viewPager = getViewPager();
        imageAdapter = new HotelImagePagerAdapter(getActivity(), config,
                getImages(), finalImageListener);
        // The pager background is cleared only when there are thumbnails to show.
        if (getThumbnailUrls().size() != 0) {
            viewPager.setBackgroundColor(Color.TRANSPARENT);
        }
        imageAdapter.setListener(this);
        viewPager.setAdapter(imageAdapter);
        // Reapplies the stored current page to the newly attached adapter.
        setCurrentPage(getCurrentPage());
        // Each call adds a listener without removing earlier ones.
        addPageListener(viewPager);
    }

    private void showHeroGallery() {
        final SafeViewPager viewPager = getViewPager();
        heroAdapter = new ImagePagerAdapter(getActivity(), config, getImages());
        heroAdapter.setListener(this);
        viewPager.setAdapter(heroAdapter);
        addPageListener(viewPager);
        // Unlike the plain gallery, the hero strip spaces its pages by a margin taken from
        // resources.
        viewPager.setPageMargin(getActivity().getResources().getDimensionPixelSize(R.dimen.pdp_p_hero_card_gallery_page_margin));
    }

    private void addPageListener(SafeViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //nothing
            }

            @Override
            public void onPageSelected(int position) {
                tracker.trackGalleryItem(position, GallerySwipeState.GalleryViewMode.PDP,
                        hotelId, GallerySwipeState.GalleryItemType.HOTEL);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //nothing
            }
        });
    }

    private ImageLoadListener finalImageListener = new ImageLoadListener() {
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
            loadedCount++;
            // Example: the first final image brings the count to 1 and nothing happens. The second
            // makes it 2 and, while the low image is visible, starts the fade-in. Once the fade
            // ends the low image is invisible, so later loads no longer trigger it.
            if (heroImage.getVisibility() == View.VISIBLE && loadedCount >= 2) {
                revealPager();
            }
        }
    };

    private void revealPager() {
        // Alpha is zeroed before the pager becomes visible, so it fades in from transparent rather
        // than appearing at full opacity first.
        getViewPager().setAlpha(0);
        getViewPager().setVisibility(View.VISIBLE);
        ViewPropertyAnimator propertyAnimator = getViewPager().animate();
        propertyAnimator.alpha(1);
        propertyAnimator.setDuration(animationDuration);
        propertyAnimator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The low image is hidden only after the pager is fully opaque, so no gap shows
                // between the two.
                heroImage.setVisibility(View.INVISIBLE);
                revealHeroStrip();
            }
        });
    }

    private void revealHeroStrip() {
        // The card may have no indicator. When it has one, the indicator is bound to the pager and
        // then faded in the same way.
        if (heroCard.getGalleryIndicator() != null) {
            heroCard.getGalleryIndicator().setViewPager(heroCard.getViewPager());
            heroCard.getGalleryIndicator().setVisibility(View.VISIBLE);
            heroCard.getGalleryIndicator().setAlpha(0);
            heroCard.getGalleryIndicator().animate().setDuration(animationDuration).alpha(1);
        }
    }
}
