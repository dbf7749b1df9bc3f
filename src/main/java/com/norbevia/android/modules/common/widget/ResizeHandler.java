/*
 * Listener that ExpandableTextView calls from each onMeasure pass, passing itself.
 */
package com.norbevia.android.modules.common.widget;

public interface ResizeHandler {

    void onResize(ExpandableTextView expandableTextView);

}
