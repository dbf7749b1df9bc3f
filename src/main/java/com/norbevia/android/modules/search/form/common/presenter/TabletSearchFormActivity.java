package com.norbevia.android.modules.search.form.common.presenter;

/**
 * The search form as the tablet navigation opens it; it works as the phone form does.
 */
public class TabletSearchFormActivity extends SearchFormActivity {
}
