/*
 * Builds a small component that fills a CallUsDialogFragment with the ExperimentTracker taken from
 * a parent AppComponent2, such as ActivityComponent. The parent must be given to Builder before
 * build(). initialize() then wraps the parent's getPreferenceStore() in a Factory and hands it to
 * the fragment's members injector, which inject() runs.
 */
package com.norbevia.android.injection.component;

import com.norbevia.android.modules.common.presenter.dialog.callus.CallUsDialogFragment;
import com.norbevia.android.modules.common.presenter.dialog.callus.CallUsDialogFragmentMembersInjector;
import com.norbevia.android.analytics.ExperimentTracker;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CallUsDialogComponent implements CallUsComponent {
    private Provider<ExperimentTracker> experimentTrackerProvider;

    private MembersInjector<CallUsDialogFragment> dialogFragmentMembersInjector;

    private CallUsDialogComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Not cached here: each get() asks the parent again, so the fragment receives whatever
        // instance that parent caches, for example ActivityComponent's single ExperimentTracker. A
        // null result throws NullPointerException.
        this.experimentTrackerProvider = new Factory<ExperimentTracker>() {
            private final AppComponent2 activityComponent = builder.activityComponent;

            @Override
            public ExperimentTracker get() {
                return Preconditions.checkNotNull(activityComponent.getPreferenceStore(), "Cannot return null from " +
                        "a non-@Nullable component method");
            }
        };
        this.dialogFragmentMembersInjector =
                CallUsDialogFragmentMembersInjector.create(experimentTrackerProvider);
    }

    @Override
    public void inject(CallUsDialogFragment callUsDialogFragment) {
        dialogFragmentMembersInjector.injectMembers(callUsDialogFragment);
    }

    public static final class Builder {
        private AppComponent2 activityComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException when activityComponent was never set; the setter already
         * rejects null.
         */
        public CallUsComponent build() {
            if (activityComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            return new CallUsDialogComponent(this);
        }

        public Builder activityComponent(AppComponent2 activityComponent) {
            this.activityComponent = Preconditions.checkNotNull(activityComponent);
            return this;
        }
    }
}
