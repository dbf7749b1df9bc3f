/*
 * Flattens an ordered list of section adapters into one RecyclerView list. Each global position is
 * mapped to a section, and to an offset inside that section, by walking the sections and summing
 * their item counts. Items that are IconSuggestion become header rows, whose text comes from a
 * resource id. Other items are cast to UriSuggestion and bound as element rows, each with text, a
 * click listener supplied by its section, a separator and an icon. Sections are added with
 * addSection, which redraws the whole list.
 */
package com.norbevia.android.modules.search.form.autosuggest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.image.drawee.BrandTintController;
import com.norbevia.android.modules.search.form.autosuggest.holder.ElementViewHolder;
import com.norbevia.android.modules.search.form.autosuggest.holder.HeaderViewHolder;
import com.norbevia.android.modules.search.form.autosuggest.highlight.SuggestionHighlighter;
import com.norbevia.android.modules.search.form.autosuggest.model.IconSuggestion;
import com.norbevia.android.modules.search.form.autosuggest.model.SuggestionItem;
import com.norbevia.android.modules.search.form.autosuggest.model.UriSuggestion;
import com.norbevia.android.modules.search.form.common.listener.AutoSuggestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter which manages the whole list of suggestions, grouped in sections.
 */
public class AutoSuggestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only header rows use this type. Element rows get position + 1, which is at least 1, so they
     * never collide with it.
     */
    private static final int ITEM_TYPE_HEADER = 0;

    private SuggestionHighlighter iconLoader;
    /**
     * Width and height in pixels that every element icon is resized to, read once from resources
     * in the constructor.
     */
    private int iconSize;
    private AutoSuggestListener callback;

    private List<SuggestionAdapter> sections;

    public AutoSuggestAdapter(Context ctx, AutoSuggestListener callback) {
        this.callback = callback;
        this.iconLoader = new SuggestionHighlighter(ctx);

        sections = new ArrayList<>();
        iconSize = ctx.getResources().getDimensionPixelSize(R.dimen.ser_for_auto_suggest_icon_size);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every non-header type inflates the element layout, so all the per-position types share
        // one layout and one holder class.
        int layoutId = viewType == ITEM_TYPE_HEADER ? R.layout.ser_for_p_list_header : R.layout.ser_for_p_list_element;
        View view = inflater.inflate(layoutId, parent, false);
        return viewType == ITEM_TYPE_HEADER ? new HeaderViewHolder(view) : new ElementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == ITEM_TYPE_HEADER) {
            // A header item is an IconSuggestion whose icon resource id is passed to setText as a
            // string resource.
            IconSuggestion header = (IconSuggestion) getItem(position);
            ((HeaderViewHolder) holder).getHeaderText().setText(header.getIconResId());
        } else {
            bindItem((ElementViewHolder) holder, position);
        }
    }

    /**
     * Returns the type of item for the given position.
     * Headers have view type 0, everything else has view type position+1
     */
    @Override
    public int getItemViewType(int position) {
        // Each element gets its own type, so position 3 gets type 4, and RecyclerView pools
        // element holders per position rather than sharing them between positions.
        return getItem(position) instanceof IconSuggestion ? ITEM_TYPE_HEADER : position + 1;
    }

    public SuggestionItem getItem(int position) {
        SuggestionAdapter adapter = findSection(position);
        // If position is not below getItemCount, findSection returns null and this line throws a
        // NullPointerException.
        return adapter.getItemAt(getItemOffset(position));
    }

    @Override
    public int getItemCount() {
        int total = 0;
        for (SuggestionAdapter s : sections) {
            total += s.getItemCount();
        }
        return total;
    }

    /**
     * Returns the first section whose running total exceeds position, or null past the end. With
     * section sizes 3 and 5, position 4 falls in the second section.
     */
    private SuggestionAdapter findSection(int position) {
        int count = 0;
        for (SuggestionAdapter section : sections) {
            count += section.getItemCount();
            if (position < count) {
                return section;
            }
        }
        return null;
    }

    /**
     * Returns the position of the item inside its sub-section.
     * Example: item with global position 10, preceded by sections with 8 elements in total, is at position 2
     */
    public int getItemOffset(int position) {
        // Stays 0 when position lies beyond every section.
        int offset = 0;
        int count = 0;
        for (SuggestionAdapter section : sections) {
            count += section.getItemCount();
            if (count > position) {
                // count minus this section's size is the number of items before the section. With
                // sizes 3 and 5, position 4 gives 4 - 3 = 1.
                offset = position - (count - section.getItemCount());
                break;
            }
        }
        return offset;
    }

    public void addSection(SuggestionAdapter section) {
        sections.add(section);
        notifyDataSetChanged();
    }

    /**
     * Moves an already added section to the end, so its items follow every other section's.
     * Unknown sections are ignored, and no change is notified here.
     */
    public void refreshSection(SuggestionAdapter section) {
        if (sections.contains(section)) {
            sections.remove(section);
            sections.add(section);
        }
    }

    private void bindItem(ElementViewHolder holder, int position) {
        SuggestionAdapter section = findSection(position);
        int offset = getItemOffset(position);
        UriSuggestion item = (UriSuggestion) getItem(position);

        // Clickable sections get their text through the highlighter; other sections show the plain
        // label.
        if (section.isClickable()) {
            iconLoader.bind(holder.getText(), item);
        } else {
            holder.getText().setText(item.getLabel());
        }

        // The section builds the listener from the offset within the section, not from the global
        // position.
        holder.getRootView().setOnClickListener(section.getClickListener(callback, offset));

        // Hides the separator under the last item of each section. In a section of 3 items, offset
        // 2 hides it.
        int visibility = offset == (section.getItemCount() - 1) ? View.GONE : View.VISIBLE;
        holder.getSeparator().setVisibility(visibility);

        bindIcon(holder, item);
    }

    private void bindIcon(ElementViewHolder holder, UriSuggestion item) {
        // The view's tag holds the URI last loaded into it, so rebinding the same icon skips a new
        // load. getIconUri must not return null here.
        if (!item.getIconUri().equals(holder.getIcon().getTag())) {
            BrandTintController c = new BrandTintController(holder.getIcon());
            c.setResize(iconSize, iconSize).setImageUri(item.getIconUri());
            holder.getIcon().setTag(item.getIconUri());
        }
    }

    public SuggestionHighlighter getIconLoader() {
        return iconLoader;
    }
}
