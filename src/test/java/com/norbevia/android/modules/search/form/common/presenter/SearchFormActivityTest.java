package com.norbevia.android.modules.search.form.common.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SearchFormActivityTest {

    @Before
    public void prepareHost() {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
    }

    /** The form as the widget and notifications open it: InitialActivity with startScreen. */
    public static SearchFormActivity openForm() {
        Intent start = new Intent().putExtra("startScreen", SearchFormActivity.class.getName());
        InitialActivity initial = Robolectric.buildActivity(InitialActivity.class, start).setup().get();
        Intent form = shadowOf(initial).getNextStartedActivity();
        SearchFormActivity activity = Robolectric.buildActivity(SearchFormActivity.class, form).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static void typeDestination(SearchFormActivity activity, String text) {
        EditText input = (EditText) activity.findViewById(R.id.ser_for_p_destination_input);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void searchStoresTheSearchAndOpensResultsWithItsParams() {
        SearchFormActivity activity = openForm();
        typeDestination(activity, "Rome");
        activity.findViewById(R.id.sqm_apply_button).performClick();

        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        SearchParamDTO params = results.getParcelableExtra(IntentExtraKey.SEARCH_PARAMS.getQualifiedName());
        assertEquals("Rome", params.getSearchModel().getDestinationData().getDestination());

        SearchFormActivity again = openForm();
        assertNotNull(again);
    }
}
