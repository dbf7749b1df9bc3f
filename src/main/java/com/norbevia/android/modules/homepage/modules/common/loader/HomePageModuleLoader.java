/*
 * Builds the home page's module area inside a container layout. attach resolves the module list
 * for the activity and removes module fragments left from an earlier attach. It then adds one
 * freshly created fragment per listed module, in list order, and fades the container in. Fragments
 * are tagged with their module's enum name, which is how removal tells module fragments apart from
 * others in the same FragmentManager. The resolved data stays in moduleData for getModuleCount and
 * getModuleData.
 */
package com.norbevia.android.modules.homepage.modules.common.loader;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.norbevia.android.R;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.homepage.modules.HomePageModule;
import com.norbevia.android.modules.homepage.modules.common.presenter.HomePageModuleFragment;
import com.norbevia.android.modules.homepage.presenter.HomePageActivity;
import com.norbevia.android.modules.homepage.type.HomepageType;
import com.norbevia.android.modules.homepage.type.resolver.HomepageTypeResolver;

import java.util.List;

import org.apache.commons.lang3.EnumUtils;

public class HomePageModuleLoader {

    private HomePageActivity activity;
    private FragmentManager fragmentManager;
    private HomepageTypeResolver dataFactory;

    private HomepageType moduleData;

    public HomePageModuleLoader(HomePageActivity activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.dataFactory = new HomepageTypeResolver();
    }

    /**
     * Returns 0 before the first attach, while moduleData is still null, or when the resolved list
     * is empty.
     */
    public int getModuleCount() {
        return (getModuleData() != null && ValueChecks.isNotEmpty(getModuleData().getModules())) ? getModuleData().getModules().size() : 0;
    }

    public void attach(LinearLayout fragmentContainer) {
        moduleData = dataFactory.resolve(activity);

        removeOldFragments();
        addModuleFragments(fragmentContainer);

        animateIn(fragmentContainer);
    }

    private void removeOldFragments() {
        List<Fragment> oldFragments = fragmentManager.getFragments();

        if (ValueChecks.isNotEmpty(oldFragments)) {
            for (Fragment oldFragment : oldFragments) {
                // Only module fragments are tagged with a HomePageModule name
                if (oldFragment != null && EnumUtils.isValidEnum(HomePageModule.class, oldFragment.getTag())) {
                    // Each removal is its own transaction and is committed even if the activity
                    // state has already been saved.
                    fragmentManager.beginTransaction().remove(oldFragment).commitAllowingStateLoss();
                }
            }
        }
    }

    private void addModuleFragments(LinearLayout fragmentContainer) {
        // Expects resolve to have returned data with a non-null module list. Each fragment is
        // added to the container's id with module.name() as its tag, so three listed modules yield
        // three tagged fragments.
        for (HomePageModule module : moduleData.getModules()) {
            HomePageModuleFragment fragment = module.createFragment();
            fragmentManager.beginTransaction().add(fragmentContainer.getId(), fragment, module.name()).commitAllowingStateLoss();
        }
    }

    private void animateIn(LinearLayout fragmentContainer) {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in_animation);
        // The fade starts 800 ms after attach. Fill-before holds the animation's first frame
        // during that delay, and fill-after keeps its last frame once it ends.
        animation.setStartOffset(800);
        animation.setFillBefore(true);
        animation.setFillAfter(true);

        fragmentContainer.startAnimation(animation);
    }

    public HomepageType getModuleData() {
        return moduleData;
    }
}
