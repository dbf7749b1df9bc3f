/*
 * Stand-in (test scope, a Robolectric shadow of the host's spinners, registered for every run in
 * src/test/resources/robolectric.properties): Robolectric's own spinner calls the item-selected
 * listener from inside setSelection(int); Android only records the new position there and reports
 * a changed selection at the next layout. This keeps Android's way: setSelection(int) does what
 * Android's does and nothing more, so the selection is reported by the real layout code.
 */
package stubs.host;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Filter;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAbsSpinner;

@Implements(AbsSpinner.class)
public class SpinnerSelection extends ShadowAbsSpinner {

    @Filter(order = Filter.Order.AFTER)
    @Override
    protected void setSelection(int position) {
    }
}
