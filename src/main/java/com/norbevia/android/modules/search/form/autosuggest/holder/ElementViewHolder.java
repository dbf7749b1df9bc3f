/*
 * Caches a suggestion row's root view and its text, icon and separator views, each looked up once
 * by id when the holder is created. Binding code can then reuse them as RecyclerView recycles
 * rows.
 */
package com.norbevia.android.modules.search.form.autosuggest.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;

import thirdparty.image.fresco.custom.MaterialDraweeView;

public class ElementViewHolder extends RecyclerView.ViewHolder {

    private TextView text;
    private View separator;
    private MaterialDraweeView icon;
    private View rootView;

    public ElementViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.separator = itemView.findViewById(R.id.separator);
        // The casts assume the row layout defines element_text as a TextView and element_icon as a
        // MaterialDraweeView. A mismatched layout fails here with ClassCastException.
        this.text = (TextView) itemView.findViewById(R.id.element_text);
        this.icon = (MaterialDraweeView) itemView.findViewById(R.id.element_icon);
    }

    public View getSeparator() {
        return separator;
    }

    public TextView getText() {
        return text;
    }

    public MaterialDraweeView getIcon() {
        return icon;
    }

    public View getRootView() {
        return rootView;
    }

}
