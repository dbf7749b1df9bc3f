/*
 * Turns a list of FooterActionItem objects into footer action views for an adapter-driven
 * container such as FooterView. The list is kept sorted by the items' natural order and is sorted
 * again after each removal. Each removal notifies data-set observers so that bound views rebuild.
 * getView builds an icon view for icon actions and a text button for the rest, and copies each
 * item's visibility onto the view.
 */
package com.norbevia.android.modules.common.widget.card.footer;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norbevia.android.R;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.widget.ClickableImageView;
import com.norbevia.android.modules.common.widget.TypefacedButton;
import com.norbevia.android.modules.common.widget.card.footer.model.FooterActionItem;

import java.util.Collections;
import java.util.List;

/**
 * The adapter of the footer actions. It receives the FooterActionItems and maps them into footer icons and text.
 */
public class FooterActionAdapter extends BaseAdapter {

    /**
     * This is the caller's own list, not a copy, so the constructor's in-place sort also reorders
     * it for the caller.
     */
    private List<FooterActionItem> items;
    private Context context;

    public FooterActionAdapter(List<FooterActionItem> items, Context context) {
        this.items = items;
        this.context = context;
        Collections.sort(items);
    }

    /**
     * Removes by equals, then sorts and notifies. An item that is not in the list still causes a
     * sort and a notification.
     */
    public void removeItem(FooterActionItem item) {
        items.remove(item);
        Collections.sort(items);
        notifyDataSetChanged();
    }

    /**
     * Only the first item with a matching id is removed. With no match nothing is removed and no
     * notification is sent.
     */
    public void removeItemById(int itemId) {
        FooterActionItem itemToRemove = null;

        for (FooterActionItem item : items) {
            if (item.getItemId() == itemId) {
                itemToRemove = item;
                break;
            }
        }

        if (itemToRemove != null) {
            removeItem(itemToRemove);
        }
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the first item whose id matches, or null when none does.
     */
    public FooterActionItem findItemById(int itemId) {
        FooterActionItem result = null;
        for (FooterActionItem item : items) {
            if (item.getItemId() == itemId) {
                result = item;
                break;
            }
        }
        return result;
    }

    /**
     * The row id is just the position, so ids shift when an earlier item is removed.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is ignored, and a new view is inflated on every call.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        FooterActionItem item = items.get(position);

        View view;
        if (item.isIconAction()) {
            try {
                view = createIconButton(parent, item);
            } catch (Resources.NotFoundException e) {
                // the provided id for drawable was not valid, therefore a text item is to be created instead
                view = createTextButton(parent, item);
            }
        } else {
            view = createTextButton(parent, item);
        }

        // Visibility comes from the item, so an item marked GONE by hideItemById still gets a
        // view, but a hidden one.
        view.setVisibility(item.getVisibility());

        return view;
    }

    private View createTextButton(ViewGroup convertView, FooterActionItem item) {
        TypefacedButton actionTextView = (TypefacedButton)LayoutInflater.from(context).inflate(R.layout.footer_text_layout, convertView, false);
        actionTextView.setText(item.getActionText());
        return actionTextView;
    }

    private View createIconButton(ViewGroup convertView, FooterActionItem item) {
        ClickableImageView button = (ClickableImageView)LayoutInflater.from(context).inflate(R.layout.footer_icon_layout, convertView, false);
        // For an unknown id, getDrawable throws Resources.NotFoundException, which getView
        // catches.
        button.setImageDrawable(context.getResources().getDrawable(item.getDrawableId()));
        return button;
    }

    /**
     * Marks every item with the id as GONE but does not notify observers. Views already built keep
     * their visibility until the next rebuild.
     */
    public void hideItemById(int itemId) {
        if (ValueChecks.isNotEmptyCollection(items)) {
            for (FooterActionItem item : items) {
                if (item.getItemId() == itemId) {
                    item.setVisibility(View.GONE);
                }
            }
        }
    }
}
