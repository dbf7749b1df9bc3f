package com.norbevia.android.modules.common.presenter.base.activity;

import android.widget.ListView;

/**
 * Base of the list screens; their layouts hold a ListView with the id android:id/list.
 */
public abstract class HcomBaseListActivity extends HcomBaseActivity {

    public ListView getListView() {
        return (ListView) findViewById(android.R.id.list);
    }
}
