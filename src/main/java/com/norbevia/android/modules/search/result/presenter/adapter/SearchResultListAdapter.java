/*
 * Feeds a RecyclerView of hotel search results from a caller-owned, mutable list of Hotel entries,
 * where the entry at each position picks the row type. Null entries become hidden placeholder
 * cards, entries with certain sentinel hotel names become a banner, a remove-filters card or a
 * blank spacer, unavailable hotels get their own card, and the rest are full hotel cards.
 * updateWithPlaceholders fills the list with nulls and arms a flag so the next addHotels call
 * clears them before appending real results. animatedPositions and animationsStopped decide
 * whether a card fades in or out when bound, and saved state comes from setSavedHotelIds.
 */
package com.norbevia.android.modules.search.result.presenter.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.experiment.ExperimentFlags;
import com.norbevia.android.modules.common.experiment.BooleanExperiment;
import com.norbevia.android.modules.common.image.ImageUriProvider;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.presenter.common.callback.HotelActionListener;
import com.norbevia.android.modules.search.result.presenter.common.card.HotelCardPresenter;
import com.norbevia.android.modules.search.result.presenter.list.footer.NoResultsViewBinder;
import com.norbevia.android.modules.search.result.viewholder.HotelCardPhotoViewHolder;
import com.norbevia.android.modules.search.result.viewholder.HotelCardViewHolder;
import com.norbevia.android.modules.search.result.viewholder.RemoveFiltersViewHolder;
import com.norbevia.android.modules.search.result.viewholder.UnavailableHotelCardViewHolder;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListHotel;
import com.norbevia.android.util.ValueChecks;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Animation constants
    private static final Long ANIMATION_DURATION_MS = 800L;
    /**
     * Per-position flag read and rewritten by bindHotelCard: true after a hidden card was bound
     * there, or after a fade-out was started. Keys are positions, not hotels, and entries are
     * never removed here, so they persist across list changes.
     */
    private final Map<Integer, Boolean> animatedPositions;
    /**
     * Set only by stopAnimations and never cleared in this class; once true, pending fade-ins are
     * suppressed and fade-outs become possible.
     */
    private boolean animationsStopped;

    // View type constants
    private static final int TYPE_HOTEL = 0;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; TYPE_HIDDEN_CARD uses the same hotel-card layout as TYPE_HOTEL.
     */
    private static final int TYPE_BANNER = 1;
    private static final int TYPE_HIDDEN_CARD = 2;
    private static final int TYPE_UNAVAILABLE_HOTEL = 3;
    private static final int TYPE_REMOVE_FILTERS = 4;
    private static final int TYPE_LATE_NIGHT_PLACEHOLDER = 5;

    /**
     * Stored by reference, so the caller's list is cleared and appended to by this adapter. It may
     * hold nulls for placeholders and must support clear and add, which an unmodifiable list would
     * reject.
     */
    private final List<Hotel> hotels;

    private final HotelActionListener listener;
    /**
     * Starts empty so the contains check in bindRating works before setSavedHotelIds is ever
     * called.
     */
    private List<Long> savedHotelIds = Collections.emptyList();
    private final HotelCardPresenter cardPresenter;

    private final Context context;

    /**
     * Read once at construction, so later changes to the experiment do not restyle this adapter.
     */
    private final boolean highRatingEnabled;

    /**
     * Armed by updateWithPlaceholders and consumed by the next addHotels call.
     */
    private boolean clearOnNextUpdate;

    public SearchResultListAdapter(Context context, HotelActionListener listener, List<Hotel> hotels, boolean compactCard) {
        super();

        this.context = context;
        this.listener = listener;
        this.hotels = hotels;
        this.cardPresenter = new HotelCardPresenter(context, false, compactCard);
        this.animatedPositions = new HashMap<>();
        this.highRatingEnabled = readHighRatingFlag();
    }

    /**
     * Example: after updateWithPlaceholders(3, null) the list is [null, null, null]. An addHotels
     * call with [h1, h2] clears it and leaves [h1, h2], and a second addHotels then appends after
     * h2.
     */
    public void addHotels(List<Hotel> hotels) {
        if (clearOnNextUpdate) {
            this.hotels.clear();
            clearOnNextUpdate = false;
        }

        this.hotels.addAll(hotels);

        // A full refresh is used because the whole list may have been replaced rather than
        // extended.
        notifyDataSetChanged();
    }


    public void stopAnimations() {
        animationsStopped = true;
    }

    /**
     * Every position reports the same id, 0, so item ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return hotels.size();
    }

    /**
     * Lets the remove-filters card know when it is the only row in the list.
     */
    public boolean isSingleItem() {
        return getItemCount() == 1;
    }

    private void bindHotelCard(RecyclerView.ViewHolder hotelCardHolder, final int position) {

        boolean fadeIn = false, fadeOut = false;
        // Trace for one position: after a hidden-card bind (true) with animations running, the
        // card fades in and the flag becomes false. After stopAnimations, a position whose flag is
        // false fades out and the flag becomes true, so the bind after that does neither. A
        // position bound for the first time has no entry, does not fade and is stored as false.
        if (animatedPositions.containsKey(position)) {
            fadeIn = animatedPositions.get(position) && !animationsStopped;
        }

        if (animatedPositions.containsKey(position)) {
            fadeOut = !animatedPositions.get(position) && animationsStopped;
        }

        // Stores fadeOut, so a position that just faded in is recorded as false and will not fade
        // in again on later binds.
        animatedPositions.put(position, fadeOut);

        final HotelCardViewHolder cardHolder = (HotelCardViewHolder) hotelCardHolder;
        final Hotel hotel = hotels.get(position);

        // Binding is skipped for a null hotel, but any fade chosen above still runs.
        if (ValueChecks.isNotNull(hotel)) {

            bindRating(hotel, cardHolder);

            setClickListeners(cardHolder, hotel, position);
        }

        // fadeIn and fadeOut are never both true, since one requires animationsStopped to be false
        // and the other requires it to be true.
        if (fadeIn || fadeOut) {
            int animationId = fadeIn ? R.anim.fade_in_animation : R.anim.fade_out_animation;

            Animation fadingAnim = AnimationUtils.loadAnimation(context, animationId);

            fadingAnim.setDuration(ANIMATION_DURATION_MS);
            cardHolder.getCardContent().startAnimation(fadingAnim);
        }
    }

    /**
     * Marks the position so a real hotel bound there later fades in. Hidden cards have their own
     * view type, so a holder made INVISIBLE here is only recycled for other hidden cards, never
     * for full hotel cards.
     */
    private void bindHiddenCard(RecyclerView.ViewHolder hiddenCardHolder, final int position) {
        animatedPositions.put(position, true);
        HotelCardViewHolder cardHolder = (HotelCardViewHolder) hiddenCardHolder;
        cardHolder.getCardContent().setVisibility(View.INVISIBLE);
    }

    private void bindUnavailableHotel(RecyclerView.ViewHolder holder, int position) {
        final UnavailableHotelCardViewHolder unavailableHolder = (UnavailableHotelCardViewHolder) holder;

        final String brandName = context.getString(R.string.brand_name);
        // The brand name is inserted into the localized format string for the unavailable banner
        // text.
        unavailableHolder.getHotelUnavailableText().setText(context.getString(R.string.ser_res_p_card_hotel_unavailable, brandName));

        final Hotel hotel = hotels.get(position);
        bindUnavailableDetails(unavailableHolder, hotel);

    }

    private void bindUnavailableDetails(final UnavailableHotelCardViewHolder unavailableHolder, final Hotel hotel) {
        // Uses a new default-configured HotelCardPresenter on each bind instead of the shared
        // cardPresenter, and always passes false for the saved flag.
        new HotelCardPresenter(context).bind(unavailableHolder, hotel, false);

        final String unavailableText = context.getString(R.string.ser_lis_p_searchresultlist_hotel_not_available, hotel.getHotelName());
        unavailableHolder.getUnavailableMessage().setText(unavailableText);
    }

    private void bindRemoveFilters(RecyclerView.ViewHolder holder) {
        RemoveFiltersViewHolder filtersHolder = (RemoveFiltersViewHolder) holder;
        // A new binder is built on every bind. The single-item flag tells it whether this card is
        // the only row.
        NoResultsViewBinder presenter = new NoResultsViewBinder(filtersHolder, listener, isSingleItem());
        presenter.bind(context);
        presenter.bindListeners();
    }

    private void bindDriveDirectBanner(final RecyclerView.ViewHolder hotelHolder, int position) {
        HotelCardPhotoViewHolder driveDirectBannerCardHolder = (HotelCardPhotoViewHolder) hotelHolder;
        // Every banner shows the same bundled drawable, set through a resource URI.
        driveDirectBannerCardHolder.getPhoto().setImageURI(ImageUriProvider.getResourceUri(R.drawable.srp_phone_secret_price_hotel_image));
    }

    private void bindRating(final Hotel hotel, final HotelCardViewHolder cardHolder) {
        // The saved flag comes from whether this hotel's id is in savedHotelIds.
        cardPresenter.bind(cardHolder, hotel, savedHotelIds.contains(hotel.getHotelId()));
        if (isHighRating(hotel.getGuestReviewRating())) {
            applyHighRatingStyle(cardHolder);
        } else {
            applyDefaultRatingStyle(cardHolder);
        }
    }

    private void applyHighRatingStyle(HotelCardViewHolder cardHolder) {
        // getDimension returns pixels as a float; the cast truncates it to an int.
        int defaultSpacing = (int) context.getResources().getDimension(R.dimen.half_padding);
        cardHolder.getGuestRating().setTypefaceByName("sans-serif", Typeface.NORMAL);
        cardHolder.getGuestRating().setBackgroundResource(R.drawable.high_rating_background);
        cardHolder.getGuestRating().setTextColor(ContextCompat.getColor(context, R.color.white));
        cardHolder.getGuestRating().setPadding(defaultSpacing, 0, defaultSpacing, 0);

        cardHolder.getGuestMaxRating().setTextColor(ContextCompat.getColor(context, R.color.text_color_60));
    }

    /**
     * Resets every property the high-rating style changes. Holders are recycled between high- and
     * normal-rated hotels, so a reused holder would otherwise keep the highlighted look.
     */
    private void applyDefaultRatingStyle(HotelCardViewHolder cardHolder) {
        cardHolder.getGuestRating().setTypefaceByName("sans-serif", Typeface.BOLD);
        cardHolder.getGuestRating().setBackground(null);
        cardHolder.getGuestRating().setTextColor(ContextCompat.getColor(context, R.color.text_color_100));
        cardHolder.getGuestRating().setPadding(0, 0, 0, 0);

        cardHolder.getGuestMaxRating().setTextColor(ContextCompat.getColor(context, R.color.text_color_100));
    }

    private boolean isHighRating(BigDecimal rating) {
        // Example with the experiment on: 4.5 and 4.8 are highlighted, 4.49 is not, and a null
        // rating always gets the default style.
        return highRatingEnabled && rating != null && rating.doubleValue() >= 4.5;
    }

    /**
     * Uses a new ExperimentFlags instance and activates the experiment before reading whether it
     * is enabled.
     */
    private boolean readHighRatingFlag() {
        ExperimentFlags flags = new ExperimentFlags();
        BooleanExperiment highRatingFlag = flags.getBestRatedHotelsHighlight();
        highRatingFlag.activate();

        return highRatingFlag.isEnabled();
    }

    private void setClickListeners(final HotelCardViewHolder cardHolder, final Hotel hotel, final int position) {
        cardHolder.getCardRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value at bind time, captured by the anonymous listener.
                listener.onHotelClickedAt(hotel, position);
            }
        });

        // Some card layouts have no trip-save icon, so its listener is attached only when the view
        // exists.
        if (null != cardHolder.getTripSaveIcon()) {
            cardHolder.getTripSaveIcon().setOnClickListener(new ClickListener() {
                @Override
                public void onViewClicked(View v) {
                    // check the hotel's saved state and call the respective method.
                    if (Hotel.ShortlistSavedState.SAVED == hotel.getSavedState()) {
                        listener.onHotelDetailsRequested(hotel);
                    } else {
                        listener.onHotelClicked(hotel);
                    }
                }
            });
        }
    }

    /**
     * An unknown view type leaves holder null. The late-night case builds a bare View at the
     * banner height and has no break, running into the empty default.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HOTEL:
                holder = createHotelCard(parent);
                break;
            case TYPE_BANNER:
                holder = createBannerCard(parent);
                break;
            case TYPE_HIDDEN_CARD:
                holder = createHotelCard(parent);
                break;
            case TYPE_UNAVAILABLE_HOTEL:
                holder = createUnavailableCard(parent);
                break;
            case TYPE_REMOVE_FILTERS:
                holder = createRemoveFiltersCard(parent);
                break;
            case TYPE_LATE_NIGHT_PLACEHOLDER:
                View latePlaceholder = new View(context);
                latePlaceholder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lateNightBannerHeight()));
                holder = new RecyclerView.ViewHolder(latePlaceholder)
                {
                    @Override
                    public String toString() {
                        return super.toString();
                    }
                };
            default:

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder hotelHolder, final int position) {
        // Late-night placeholders reach the empty default because the plain spacer View has
        // nothing to bind.
        switch (hotelHolder.getItemViewType()) {
            case TYPE_HOTEL:
                bindHotelCard(hotelHolder, position);
                break;
            case TYPE_BANNER:
                bindDriveDirectBanner(hotelHolder, position);
                break;
            case TYPE_HIDDEN_CARD:
                bindHiddenCard(hotelHolder, position);
                break;
            case TYPE_UNAVAILABLE_HOTEL:
                bindUnavailableHotel(hotelHolder, position);
                break;
            case TYPE_REMOVE_FILTERS:
                bindRemoveFilters(hotelHolder);
                break;
            default:

        }
    }

    /**
     * Checks run in order: null first, before getHotelName is called, then the sentinel names,
     * then availability. Positions at or beyond the list size fall back to TYPE_HOTEL.
     */
    @Override
    public int getItemViewType(int position) {

        if (position < hotels.size()) {
            final Hotel hotel = hotels.get(position);
            if (ValueChecks.isNull(hotel)) {
                return TYPE_HIDDEN_CARD;
            }

            // These hotel names are sentinels marking non-hotel rows inserted into the same list.
            if ("DRIVEDIRECTBANNER".equals(hotel.getHotelName())) {
                return TYPE_BANNER;
            }
            if ("REMOVEFILTERHOTELNAME".equals(hotel.getHotelName())) {
                return TYPE_REMOVE_FILTERS;
            }
            if ("LATENIGHTPLACEHOLDERHOTELNAME".equals(hotel.getHotelName())) {
                return TYPE_LATE_NIGHT_PLACEHOLDER;
            }
            if (hotel.isUnavailable()) {
                return TYPE_UNAVAILABLE_HOTEL;
            }
        }
               return TYPE_HOTEL;
    }

    /**
     * Stored by reference without a refresh, so visible cards show the new saved state only when
     * they are next bound.
     */
    public void setSavedHotelIds(List<Long> savedHotelIds) {
        this.savedHotelIds = savedHotelIds;
    }

    public List<Hotel> getHotels() {
        return hotels;
    }

    /**
     * Copies saved time and last view from the shortlist entry with the same hotel id. A hotel
     * with no entry has its saved time cleared but keeps its last view. Null placeholders are
     * skipped, and nothing is redrawn here.
     */
    public void updateSavedState(Map<Long, ShortListHotel> shortlistHotelByHotelId) {
        for (Hotel hotel : hotels) {
            if (hotel != null) {
                ShortListHotel shortListHotel = shortlistHotelByHotelId.get(hotel.getHotelId());

                if (ValueChecks.isNotNull(shortListHotel)) {
                    hotel.setSavedTime(shortListHotel.getSavedTime());
                    hotel.setLastView(shortListHotel.getLastView());
                } else {
                    hotel.setSavedTime(null);
                }
            }
        }
    }

    /**
     * Example: count 3 with an injected hotel h gives [h, null, null, null]; with a null injected
     * hotel it gives three nulls.
     */
    public void updateWithPlaceholders(int count, Hotel injected) {
        clearOnNextUpdate = true;

        hotels.clear();

        if (ValueChecks.isNotNull(injected)) {
            hotels.add(injected);
        }

        for (int i = 0; i < count; i++) {
            hotels.add(null);
        }

        notifyDataSetChanged();
    }

    /**
     * Example: a 120.0 px banner height and 16.0 px padding give a 104 px spacer; a fractional
     * difference is truncated, not rounded.
     */
    private int lateNightBannerHeight() {
        return (int) (context.getResources().getDimension(R.dimen.ser_res_p_late_night_checkin_banner_height)
            - context.getResources().getDimension(R.dimen.single_padding));
    }

    private RecyclerView.ViewHolder createHotelCard(ViewGroup parent) {
        final View hotelView;
        // The compact flag passed to the constructor selects the layout that allows multi-line
        // hotel names.
        if (cardPresenter.isCompact()) {
            hotelView = LayoutInflater.from(context).inflate(R.layout.ser_res_p_hotel_card_layout_multilines_hotel_name, parent, false);
        } else {
            hotelView = LayoutInflater.from(context).inflate(R.layout.ser_res_p_hotel_card_layout, parent, false);
        }
        return new HotelCardViewHolder(hotelView);
    }

    private RecyclerView.ViewHolder createBannerCard(ViewGroup parent) {
        final View driveDirectBannerView = LayoutInflater.from(context).inflate(R.layout.ser_res_p_dd_banner_card_layout, parent, false);
        return new HotelCardPhotoViewHolder(driveDirectBannerView);
    }

    private RecyclerView.ViewHolder createUnavailableCard(ViewGroup parent) {
        final View unavailableDetailsView = LayoutInflater.from(context).inflate(R.layout.ser_res_p_unavailable_hotel_card_layout, parent, false);
        return new UnavailableHotelCardViewHolder(unavailableDetailsView);
    }

    private RecyclerView.ViewHolder createRemoveFiltersCard(ViewGroup parent) {
        final View removeFiltersView = LayoutInflater.from(context).inflate(R.layout.ser_res_p_remove_filters_card_layout, parent, false);
        return new RemoveFiltersViewHolder(removeFiltersView);
    }
}
