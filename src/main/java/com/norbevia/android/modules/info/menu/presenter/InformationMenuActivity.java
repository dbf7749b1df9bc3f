/*
 * Shows the information menu screen. onCreate looks up the two menu buttons through
 * InformationMenuViews, attaches their click listeners and sets the toolbar title. A
 * NavigationController, built in setupViews, owns the navigation drawer, and the lifecycle and
 * back callbacks forward to it. onResume records a tracking call through the injected
 * ExperimentTracker. setupViews has to run before setupListeners and before any drawer callback,
 * because menuViews and drawerPresenter stay null until then.
 */
package com.norbevia.android.modules.info.menu.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.norbevia.android.R;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.injection.component.InformationMenuComponent;
import com.norbevia.android.modules.common.navigation.drawer.DrawerControllable;
import com.norbevia.android.modules.common.navigation.drawer.DrawerHelper;
import com.norbevia.android.modules.common.navigation.drawer.DrawerItemProvider;
import com.norbevia.android.modules.common.navigation.drawer.DrawerMenuItem;
import com.norbevia.android.modules.common.navigation.listeners.RegisterClickListener;
import com.norbevia.android.modules.common.navigation.listeners.SignInClickListener;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.lifecycle.NavigationController;
import com.norbevia.android.modules.homepage.presenter.HomePageActivity;
import com.norbevia.android.modules.info.menu.views.InformationMenuViews;
import com.norbevia.android.util.ToolbarHelper;

public class InformationMenuActivity extends HcomBaseActivity implements DrawerControllable, DrawerItemProvider {

    /**
     * Set by InformationMenuActivity_MembersInjector from the same provider that feeds the base
     * class's reporter. It stays null until injectMembers has run, and onResume relies on it being
     * set.
     */
    ExperimentTracker informationPresenter;

    private InformationMenuViews menuViews;
    private NavigationController drawerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();
        setupListeners();
        ToolbarHelper.setTitleRes(getSupportActionBar(), R.string.info_page_title);
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // super runs first so the base class gets its own dependencies before this screen's
        // component injects the field declared here.
        InformationMenuComponent.InformationMenuComponentFactory.create().inject(this);
    }

    @Override
    public Intent getParentActivityIntent() {
        // Up navigation always targets HomePageActivity, whichever screen opened this one.
        return new Intent(this, HomePageActivity.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.inf_p_information_menu;
    }

    @Override
    protected void onResume() {
        super.onResume();

        informationPresenter.trackInformationMenu();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The sync runs in onPostResume rather than onResume, so it happens only after every
        // resume step of the base class has finished.
        drawerPresenter.syncDrawerState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the drawer on pause means the screen does not come back with the drawer still
        // open.
        drawerPresenter.closeDrawer();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so all back handling, including leaving the screen,
        // is left to drawerPresenter.
        drawerPresenter.onBackPressed();
    }

    @Override
    public DrawerHelper getDrawerHelper() {
        return drawerPresenter.getDrawerController();
    }

    @Override
    public void onRefreshRequested() {
        super.onRefreshRequested();
        // The drawer helper comes from drawerPresenter, so this path also depends on setupViews
        // having run.
        getDrawerHelper().restartWithSettings(false);
    }

    @Override
    public DrawerMenuItem getSelectedItem() {
        // Tells the drawer which entry to mark as current; it is fixed to INFO for this screen.
        return DrawerMenuItem.INFO;
    }

    private void setupViews() {
        menuViews = new InformationMenuViews(getWindow());
        // The controller is bound to a drawer layout id inside the layout from getContentLayoutId,
        // so that layout must contain this id.
        drawerPresenter = new NavigationController(this, R.id.inf_p_information_base_drawer_layout);
        drawerPresenter.setupDrawer();
    }

    private void setupListeners() {
        menuViews.getTermsButton().setOnClickListener(new RegisterClickListener(this));
        menuViews.getPrivacyPolicyButton().setOnClickListener(new SignInClickListener(this));
    }
}
