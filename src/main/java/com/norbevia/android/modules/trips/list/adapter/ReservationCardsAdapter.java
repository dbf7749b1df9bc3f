/*
 * Flattens upcoming, completed and cancelled reservations into one grid. The constructor appends
 * to two parallel lists, cards and viewTypes, in a fixed order: an optional sign-in row, then each
 * section padded with empty cells to a whole row, then one find-booking card. Every add step keeps
 * the two lists the same length. Section bounds are not stored; they are recomputed from the
 * counts, the column count and the sign-in offset, and used to put a header on each section's
 * first cell and to choose the presenter for completed and cancelled cards.
 */
package com.norbevia.android.modules.trips.list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.card.ReservationSummary;
import com.norbevia.android.modules.trips.list.card.CardHeaderViewHolder;
import com.norbevia.android.modules.trips.list.card.FindBookingCardViewHolder;
import com.norbevia.android.modules.trips.list.card.ReservationViewHolder;
import com.norbevia.android.modules.trips.list.card.SignInViewHolder;
import com.norbevia.android.modules.trips.list.cards.TripsCompletedCardPresenter;
import com.norbevia.android.modules.trips.list.model.ReservationCardViewModelsContainer;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

// View types: 0 reservation row, 1 find booking card, 2 sign-in card, 3 empty grid cell.
public class ReservationCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * View type for each position, matching cards index for index.
     */
    private List<Integer> viewTypes = new ArrayList<Integer>();
    /**
     * Holds null at every position that is not a reservation: sign-in, padding and find-booking.
     */
    private List<ReservationSummary> cards = new ArrayList<ReservationSummary>();
    private int upcomingCount;
    private int cancelledCount;
    private int completedCount;
    /**
     * Must be positive, since paddingToColumns takes count % columnCount.
     */
    private int columnCount;
    private LowBandwidthManager tracker;
    private boolean showSignIn;
    private int signInSpan;

    public ReservationCardsAdapter(ReservationCardViewModelsContainer container, Context context, LowBandwidthManager tracker, int columns) {
        this.context = context;
        this.columnCount = columns;
        this.tracker = tracker;
        // The sign-in row appears only when no user is stored and the brand config enables it.
        showSignIn = !UserSessionManager.getInstance().hasStoredUser(context)
                && AppConfig.getBoolean(ConfigKey.BRAND_SIGN_IN_ENABLED);

        // Example with 2 columns, sign-in shown, 3 upcoming, 2 completed and 1 cancelled: sign-in
        // 0, padding 1, upcoming 2 to 4, padding 5, completed 6 to 7, cancelled 8, padding 9,
        // find-booking 10, 11 items in all.
        if(showSignIn){
            addSignInCard(columns);
        }

        // The order of these calls sets the layout that isCompletedPosition, isCancelledPosition
        // and tabTitleAt recompute, so reordering them breaks headers and presenter choice.
        addUpcomingReservations(container);

        addCompletedReservations(container);

        addCancelledReservations(container);

        addFindBookCard();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return buildViewHolder(group, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only reservation cells are bound; sign-in, padding and find-booking holders are shown as
        // they were created.
        if(isPlaceholder(position)){
            bindTabTitle((CardHeaderViewHolder) holder, position);
            bindCard((CardHeaderViewHolder) holder, position);
        }
    }


    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public int getItemViewType(int pos) {
        return viewTypes.get(pos);
    }

    private RecyclerView.ViewHolder buildViewHolder(ViewGroup group, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view;
            view = LayoutInflater.from(context).inflate(R.layout.trp_lis_p_found_row, group, false);
            holder = new CardHeaderViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.trp_lis_p_card_find_book_card, group, false);
            holder = new FindBookingCardViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.trp_lis_p_sign_in_card, group, false);
            holder = new SignInViewHolder(view);
        } else if (viewType == 3) {
            final View padding = new View(context);
            // An empty View in an anonymous holder, because ViewHolder is abstract, fills the rest
            // of a row so the next section starts in the first column.
            holder = new RecyclerView.ViewHolder(padding) {};
        }

        return holder;
    }

    private void addPlaceholders(int cellCount) {
        // Adds only view types, because the matching cards were already appended by addAll.
        for(int i=0; i< cellCount; i++){
            viewTypes.add(0);
        }
    }

    private boolean isPlaceholder(int pos) {
        return viewTypes.get(pos) == 0;
    }

    private int paddingToColumns(int count) {
        // Counts the cells needed to finish the last row: 5 cards in 2 columns gives 5 % 2 = 1, so
        // 1 padding cell; a full row or 0 cards gives 0.
        int padding = count % columnCount;
        if(padding == 0){
            return 0;
        }
        return columnCount - padding;
    }

    private void addFooterPadding(int cellCount) {
        for(int i=0; i< cellCount; i++){
            viewTypes.add(3);
            cards.add(null);
        }
    }

    private int paddedSize(int count) {
        return count + paddingToColumns(count);
    }

    private int getSignInOffset(){
        // The sign-in card plus its padding fills exactly one row of columnCount cells.
        return showSignIn?columnCount:0;
    }

    private boolean isCompletedPosition(int pos){
        int offset = getSignInOffset();
        // The completed section covers offset + paddedSize(upcoming) up to, but not including,
        // that plus paddedSize(completed); in the example, positions 6 and 7.
        return paddedSize(upcomingCount) + offset <= pos &&
                pos < offset + paddedSize(upcomingCount) + paddedSize(completedCount);

    }

    private boolean isCancelledPosition(int pos){
        int offset = getSignInOffset();
        // Cancelled starts where completed ends; in the example it covers 8 to 9, so the padding
        // cell at 9 falls inside, which has no effect because only placeholder cells are bound.
        return paddedSize(upcomingCount) + offset + paddedSize(completedCount) <= pos &&
                pos < offset + paddedSize(upcomingCount) + paddedSize(completedCount) + paddedSize(cancelledCount);

    }

    private void bindTabTitle(CardHeaderViewHolder holder, int position) {
        final String tabTitle = tabTitleAt(position);
        // Only the first cell of a section gets a title; every other cell hides the header, which
        // also clears a header left visible on a recycled holder.
        if (ValueChecks.isNotBlankText(tabTitle)) {
            holder.getHeader().setText(tabTitle);
            holder.getHeader().setVisibility(View.VISIBLE);
        } else {
            holder.getHeader().setVisibility(View.GONE);
        }
    }

    private void bindCard(CardHeaderViewHolder holder, int position) {
        // A new ReservationViewHolder wraps the header holder's card view on every bind.
        ReservationViewHolder reservationViewHolder = new ReservationViewHolder(holder.getCard(), tracker);
        ReservationSummary card = cards.get(position);
        // Only completed and cancelled positions get a presenter set here; upcoming cards are
        // bound without one from this adapter.
        if (isCompletedPosition(position) || isCancelledPosition(position)) {
            reservationViewHolder.setPresenter(new TripsCompletedCardPresenter(reservationViewHolder, tracker));
        }
        reservationViewHolder.bind(card);
    }


    private String tabTitleAt(int position) {
        String title = null;
        // Each check needs a non-empty section; with 0 upcoming, the completed section starts at
        // the sign-in offset and takes the first header instead.
        if (upcomingCount > 0 && position == getSignInOffset()) {
            title = context.getString(R.string.trp_lis_p_tab_upcoming, upcomingCount);

        } else if (completedCount > 0 && position == getSignInOffset() + paddedSize(upcomingCount)) {
            title = context.getString(R.string.trp_lis_p_tab_completed, completedCount);

        } else if (cancelledCount > 0 && position == getSignInOffset() + paddedSize(upcomingCount) + paddedSize(completedCount)) {
            title = context.getString(R.string.trp_lis_p_tab_cancelled, cancelledCount);
        }
        return title;
    }

    private void addFindBookCard() {
        // Must run last, so the find-booking card is the final position after all sections.
        cards.add(null);
        viewTypes.add(1);
    }

    private void addCancelledReservations(ReservationCardViewModelsContainer container) {
        // The count must equal the number of cards just appended, because the placeholders and
        // position math rely on it.
        cards.addAll(container.getCancelled());
        cancelledCount = container.getCancelled().size();
        addPlaceholders(cancelledCount);
        addFooterPadding(paddingToColumns(cancelledCount));
    }

    private void addCompletedReservations(ReservationCardViewModelsContainer container) {
        cards.addAll(container.getCompleted());
        completedCount = container.getCompleted().size();
        addPlaceholders(completedCount);
        addFooterPadding(paddingToColumns(completedCount));
    }

    private void addUpcomingReservations(ReservationCardViewModelsContainer container) {
        cards.addAll(container.getUpcomings());
        upcomingCount = container.getUpcomings().size();
        addPlaceholders(upcomingCount);
        addFooterPadding(paddingToColumns(upcomingCount));
    }

    private void addSignInCard(int spanCount) {
        signInSpan = spanCount;
        viewTypes.add(2);
        cards.add(null);
        // spanCount - 1 padding cells complete the sign-in row; with 1 column none are added.
        addFooterPadding(spanCount - 1);
    }
}
