/*
 * Base for hero card subpages. onCreateView inflates the subclass layout and calls bindViews.
 * onActivityCreated may report the page title, then reads the HotelDetailsContext from the
 * arguments and calls populate. So populate always runs after bindViews and after the context is
 * set. The protected helpers build text, HTML and web rows, and titled paragraphs, for subclasses
 * to fill their containers.
 */
package com.norbevia.android.modules.hotel.details.card.hero;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.subpage.SubpageResultListener;
import com.norbevia.android.modules.hotel.common.fragment.PDPSubpageBaseFragment;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ResourceHtml;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

public abstract class HeroCardPageFragment extends PDPSubpageBaseFragment {

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so the layout root's XML layout parameters are
        // ignored; the fragment attaches the returned view itself.
        View rootView = inflater.inflate(getLayoutId(), null);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On phone layouts the hosting activity must implement SubpageResultListener, or this cast
        // throws ClassCastException.
        if (!DeviceUtils.isTabletUi(getActivity())) {
            ((SubpageResultListener) getActivity()).onResult(getResources().getString(getTitleResId()));
        }

        // The factories store the context under this key; if it is absent the context is null, and
        // subclass populate code dereferences it.
        setHotelDetailsContext((HotelDetailsContext) getArguments().getSerializable(IntentExtraKey.PDP_TAG_FRAGMENT_MODEL.getQualifiedName()));
        populate();
    }

    protected abstract void bindViews(View rootView);

    /**
     * Adds one plain-text row per string and keeps the row's layout icon. An empty list adds
     * nothing.
     */
    protected void addParagraphRows(LinearLayout container, List<String> items) {
        for (String textLine : items) {
            View rowView = LayoutInflater.from(getActivity()).inflate(R.layout.pdp_about_this_location_row, container, false);
            TextView nameTextView = (TextView) rowView.findViewById(R.id.pdp_about_this_location_name_tv);
            nameTextView.setText(textLine);
            container.addView(rowView);
        }
    }

    /**
     * Inflates against the container for layout parameters without attaching, so the caller must
     * add the result. A false flag clears all four compound drawables, which drops the row icon.
     */
    protected TextView createRow(boolean shouldDisplayHardcodedIcon, ViewGroup container) {
        View rowView = LayoutInflater.from(getActivity()).inflate(R.layout.pdp_about_this_location_row, container, false);
        TextView nameTextView = (TextView) rowView.findViewById(R.id.pdp_about_this_location_name_tv);
        if (!shouldDisplayHardcodedIcon) {
            nameTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        return nameTextView;
    }

    /**
     * Blank text adds nothing. Other text is parsed as HTML, so tags render as formatting.
     */
    protected void addTextRow(LinearLayout container, String textLine, boolean shouldDisplayHardcodedIcon) {
        if (ValueChecks.isNotBlankText(textLine)) {
            TextView nameTextView = createRow(shouldDisplayHardcodedIcon, container);
            nameTextView.setText(Html.fromHtml(textLine));
            container.addView(nameTextView);
        }
    }

    /**
     * Wraps the text in a full HTML document using the dark subpage text colour. It loads the
     * document with the asset base URL so relative asset references resolve. Blank text adds
     * nothing.
     */
    protected void addWebRow(LinearLayout container, String displayText) {
        if (ValueChecks.isNotBlankText(displayText)) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View rowView = inflater.inflate(R.layout.pdp_sub_page_html_layout, container, false);

            WebView webView = (WebView) rowView.findViewById(R.id.pdp_webview);
            String htmlString = ResourceHtml.buildHtmlDocument(getContext(), R.color.pdp_subpage_text_color_dark, displayText);
            webView.loadDataWithBaseURL(ResourceHtml.getAssetBaseUrl(), htmlString, "text/html", "utf-8", null);

            container.addView(webView);
        }
    }

    /**
     * Joins non-blank labels with newlines: "A" on an empty buffer gives "A", then "B" gives
     * "A\nB". Blank labels add no separator. It returns the same buffer for chaining.
     */
    protected StringBuilder appendSection(String sectionLabel, StringBuilder buffer) {
        if (ValueChecks.isNotBlankText(sectionLabel)) {
            appendSeparator(buffer);
            buffer.append(sectionLabel);
        }
        return buffer;
    }

    /**
     * Only puts a newline between entries, so the first entry has no leading newline.
     */
    protected void appendSeparator(StringBuilder buffer) {
        if (buffer.length() != 0) {
            buffer.append("\n");
        }
    }

    @SuppressLint("InflateParams")
    protected View createParagraph(String section) {
        // Inflated with no parent and not attached; the caller adds it. The separator is hidden
        // for every paragraph made here.
        View paragraphView = getActivity().getLayoutInflater().inflate(R.layout.pdp_about_this_property_paragraph, null);
        TextView title = (TextView) paragraphView.findViewById(R.id.pdp_about_this_paragraph_title_tv);
        paragraphView.findViewById(R.id.pdp_card_separator).setVisibility(View.GONE);

        title.setText(section);
        return paragraphView;
    }

    protected abstract int getLayoutId();

    protected abstract int getTitleResId();

    protected abstract void populate();

}
