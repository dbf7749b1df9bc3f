/*
 * Backs the trip-planner tab's RecyclerView. A non-empty hotel list shows one hotel card per entry
 * (view type 1), an empty list shows a single get-started card (view type 2), and a null list
 * shows nothing. setHotels stores the list without redrawing; onHotelsLoaded, reset and
 * enableFadeOut each trigger a full refresh. enableFadeOut makes every later bind deselect the row
 * and fade out its content until reset clears the flag.
 */
package com.norbevia.android.modules.search.result.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.norbevia.android.R;
import com.norbevia.android.modules.availability.listener.AvailabilityListener;
import com.norbevia.android.modules.availability.model.AvailabilityHotel;
import com.norbevia.android.modules.common.widget.card.footer.FooterView;
import com.norbevia.android.modules.planner.view.GetStartedViewHolder;
import com.norbevia.android.modules.planner.view.HotelActionListener;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.presenter.tripplanner.TripPlannerViewHolder;
import com.norbevia.android.util.DateFormats;

import java.text.DateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TripPlannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AvailabilityListener {

    private static final Long ANIMATION_DURATION_MS = 800L;
    private List<Hotel> hotels;
    private DateFormat pinnedDateFormat;
    private FooterView.ActionClickListener actionClickListener;
    private HotelActionListener hotelActionListener;
    private boolean fadeOut;

    public TripPlannerAdapter(Context context, FooterView.ActionClickListener actionClickListener, HotelActionListener actionListener) {
        // The localized pinned-date format is built once and shared by every hotel-card bind.
        this.pinnedDateFormat = DateFormats.createLocalizedFormat(context.getString(R.string.trip_planner_pinned_date_format));
        this.actionClickListener = actionClickListener;
        this.hotelActionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The standard card is inflated first so its presenter can be asked whether cards are
        // compact. If they are, the multi-line layout is inflated and a new holder replaces the
        // first one, which is discarded.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_planner_tab_hotel_card, parent, false);
            holder = new TripPlannerViewHolder(view, hotelActionListener);
            if (((TripPlannerViewHolder) holder).getHelper().getCardPresenter().isCompact()) {
                view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.trip_planner_tab_hotel_card_multilines_hotel_name, parent, false);
                holder = new TripPlannerViewHolder(view, hotelActionListener);
            }
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_planner_get_started, parent, false);
            holder = new GetStartedViewHolder(view, actionClickListener, R.string.trip_planner_tab_get_started_card_message,
                R.string.btn_common_get_started);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Once enableFadeOut has run, every bind starts a fade-out until reset() clears it.
        if (fadeOut) {
            fadeOutHolder(holder);
        }
        // Get-started rows have no per-position data, so only hotel rows are bound to a list
        // entry.
        if (holder.getItemViewType() == 1) {
            ((TripPlannerViewHolder) holder).getHelper().bind(hotels.get(position), pinnedDateFormat);
        }
    }

    @Override
    public int getItemCount() {
        // Example: a null list gives 0 rows, an empty list gives 1 get-started row, and three
        // hotels give 3 rows.
        return hotels != null ? (hotels.size() == 0 ? 1 : hotels.size()) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the list, so all rows share one type: 2 when the list is empty,
        // 1 otherwise.
        return hotels != null && hotels.size() == 0 ? 2 : 1;
    }

    @Override
    public void onHotelsLoaded(Map<Long, AvailabilityHotel> availabilityHotels) {
        notifyDataSetChanged();
    }

    public void setHotels(List<Hotel> hotels) {
        // No refresh is triggered, and the list is kept by reference, so removeHotel changes the
        // caller's list.
        this.hotels = hotels;
    }

    public List<Hotel> getHotels() {
        // Never returns null; a missing list reads as an empty one.
        return hotels != null ? hotels : Collections.<Hotel>emptyList();
    }

    public int getHotelCount() {
        return hotels != null ? hotels.size() : 0;
    }

    /**
     * pos must be a valid index into the current list; calling this with a null list throws
     * NullPointerException.
     */
    public void removeHotel(int pos) {
        hotels.remove(pos);
        notifyItemRemoved(pos);
    }

    public void reset() {
        // Clearing the flag and redrawing stops the fade-out on every bind after this.
        fadeOut = false;
        notifyDataSetChanged();
    }

    public void enableFadeOut() {
        fadeOut = true;
        notifyDataSetChanged();
    }

    private void fadeOutHolder(RecyclerView.ViewHolder holder) {
        View target = null;
        if (holder.getItemViewType() == 1) {
            ((TripPlannerViewHolder) holder).getHelper().getCardPresenter().setSelected(false);
            target = ((TripPlannerViewHolder) holder).getContentView();
        } else if (holder.getItemViewType() == 2) {
            target = ((GetStartedViewHolder) holder).getMessageView();
        }
        // target stays null for any view type other than 1 or 2, and then no animation starts.
        if (null != target) {
            Animation fadeOutAnim = AnimationUtils.loadAnimation(target.getContext(), R.anim.fade_out_animation);
            fadeOutAnim.setDuration(ANIMATION_DURATION_MS);
            target.startAnimation(fadeOutAnim);
        }
    }
}
