/*
 * Shows recently viewed hotels as pages of a ViewPager, one inflated card per hotel. setHotels
 * swaps in the list and notifies the pager. Because getItemPosition reports every page as stale,
 * the pager then rebuilds each visible card through createItem, which binds name, photo, stars,
 * guest rating and the rewards icon. Each card gets its own HotelCardClickListener for that hotel.
 */
package com.norbevia.android.modules.homepage.modules.recenthotels.presenter.adapter;

import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.modules.common.widget.viewpager.adapters.ReversiblePagerAdapter;
import com.norbevia.android.modules.homepage.modules.recenthotels.view.RecentHotelViewHolder;
import com.norbevia.android.modules.homepage.modules.recenthotels.presenter.click.HotelCardClickListener;
import com.norbevia.android.modules.hoteldetails.model.local.LastViewedHotelBean;
import com.norbevia.android.modules.loyalty.promo.BrandWrFeature;
import com.norbevia.android.util.NumberFormatter;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

public class RecentHotelsPagerAdapter extends ReversiblePagerAdapter {

    /**
     * Used both to inflate card layouts and to build each card's click listener.
     */
    private FragmentActivity activity;
    /**
     * Starts empty so getCount is 0 until setHotels supplies data.
     */
    private List<LastViewedHotelBean> hotels;
    private HomepageTracker reporter;
    private Resources resources;

    public RecentHotelsPagerAdapter(FragmentActivity activity, Resources resources, HomepageTracker reporter) {
        this.activity = activity;
        this.reporter = reporter;
        this.hotels = new ArrayList<LastViewedHotelBean>();
        this.resources = resources;
    }

    @Override
    protected Object createItem(ViewGroup container, int position) {
        // A fresh view is inflated for every page, so no earlier binding (such as a hidden star
        // view) carries over between hotels.
        View inflatedView = View.inflate(activity, R.layout.hp_recent_hotels_item, null);
        RecentHotelViewHolder recentHotelViewHolder = new RecentHotelViewHolder(inflatedView);
        // position comes from the pager and must be below getCount, so it is within hotels'
        // bounds.
        LastViewedHotelBean lastViewedHotelBean = hotels.get(position);
        bindHotel(recentHotelViewHolder, lastViewedHotelBean);
        inflatedView.setOnClickListener(new HotelCardClickListener(activity, lastViewedHotelBean, reporter));
        container.addView(inflatedView);
        // The view itself is the key object, which isViewFromObject compares against and
        // destroyItem removes.
        return inflatedView;
    }

    @Override
    public int getCount() {
        return hotels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view != null && view.equals(o);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 1/N of the pager width, where N is an integer resource; if N were 2,
        // each page would be 0.5 wide and two cards would fit on screen.
        return 1f / resources.getInteger(R.integer.hp_recent_hotels_on_screen_items);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as gone after
        // notifyDataSetChanged, so all pages are destroyed and recreated with the new list.
        return PagerAdapter.POSITION_NONE;
    }

    private void bindHotel(RecentHotelViewHolder viewHolder, LastViewedHotelBean bean) {
        viewHolder.getHotelNameView().setText(bean.getHotelName());
        bindViews(viewHolder, bean);

        viewHolder.getHotelPhotoView().setImageURI(Uri.parse(bean.getHotelImageUrl()));

        // The rewards icon depends only on the global feature flag, not on the hotel.
        viewHolder.getRewardsIconView().setVisibility(BrandWrFeature.isEnabled() ? View.VISIBLE : View.GONE);
    }

    private void bindViews(RecentHotelViewHolder viewHolder, LastViewedHotelBean bean) {
        bindRating(viewHolder, bean);
        bindGuestRating(viewHolder, bean);
    }

    private void bindRating(RecentHotelViewHolder viewHolder, LastViewedHotelBean bean) {
        // Only a positive star rating is shown. The parsed float is truncated by intValue, so 3.5
        // becomes 3 stars.
        if (bean.getStarRating() != null && Float.valueOf(bean.getStarRating()) != null && Float.valueOf(bean.getStarRating()) > 0) {
            viewHolder.getStarRatingView().setRating(Float.valueOf(bean.getStarRating()).intValue());
        } else {
            viewHolder.getStarRatingView().setVisibility(View.GONE);
        }
    }

    private void bindGuestRating(RecentHotelViewHolder viewHolder, LastViewedHotelBean bean) {
        String text = guestRatingText(bean);

        // An empty string from guestRatingText means no rating data. The card then shows the
        // no-rating text and hides the postfix view.
        if (ValueChecks.isNotBlankText(text)) {
            viewHolder.getQualitativeBadgeView().setText(text);
            viewHolder.getQualitativeBadgePostfixView().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getQualitativeBadgeView().setText(R.string.ser_lis_p_searchresultlist_no_guest_rating);
            viewHolder.getQualitativeBadgePostfixView().setVisibility(View.GONE);
        }
    }

    private String guestRatingText(LastViewedHotelBean bean) {
        StringBuilder rating = new StringBuilder();
        // Text is built only when both score and badge are non-null. The badge and a space are
        // prepended only when the badge is not blank, giving for example "Good " plus the
        // formatted score. Otherwise the score appears alone.
        if (bean.getGuestRatingScore() != null && bean.getGuestRatingBadge() != null) {
            if (ValueChecks.isNotBlankText(bean.getGuestRatingBadge())) {
                rating.append(bean.getGuestRatingBadge()).append(" ");
            }
            rating.append(NumberFormatter.formatDouble(Double.valueOf(bean.getGuestRatingScore())));
        }
        return rating.toString();
    }

    public void setHotels(List<LastViewedHotelBean> hotels) {
        // Keeps the caller's list reference rather than a copy, then triggers a full rebuild of
        // the pages.
        this.hotels = hotels;
        notifyDataSetChanged();
    }
}
