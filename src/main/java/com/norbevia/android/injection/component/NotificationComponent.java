package com.norbevia.android.injection.component;

import com.norbevia.android.di.providers.InitialModule;
import com.norbevia.android.modules.notification.inbox.presenter.NotificationListActivity;
import com.norbevia.android.modules.notification.inbox.presenter.fragment.DriveDirectLocalNotificationDetailFragment;
import com.norbevia.android.modules.notification.inbox.presenter.fragment.LocalNotificationDetailFragment;
import com.norbevia.android.modules.notification.inbox.presenter.fragment.NotificationDetailFragment;

/**
 * Component supporting notification related injections.
 *
 *
 */
public interface NotificationComponent {

    /**
     * Injection target class.
     *
     * @param notificationListActivity the activity to inject.
     */
    void inject(NotificationListActivity notificationListActivity);

    /**
     * Injection target class.
     *
     * @param notificationDetailFragment the fragment to inject.
     */
    void inject(NotificationDetailFragment notificationDetailFragment);

    /**
     * Injection target class.
     *
     * @param localNotificationDetailFragment the fragment to inject.
     */
    void inject(LocalNotificationDetailFragment localNotificationDetailFragment);

    /**
     * Injection target class.
     *
     * @param driveDirectLocalNotificationDetailFragment the fragment to inject.
     */
    void inject(DriveDirectLocalNotificationDetailFragment driveDirectLocalNotificationDetailFragment);


    /**
     * Creates component instance(s) for the notification modules dependency tree.
     */
    final class NotificationComponentFactory {

        /**
         * @return an instance of {@link NotificationComponent}
         */
        public static NotificationComponent create() {
            // Every call returns a new component with its own InitialModule, and nothing is kept
            // here. The list activity and the three detail fragment types are injected from the
            // same component only if the caller passes one returned instance between them.
            return NotificationComponentImpl.builder()
                    .setDependencies(AppComponent2.AppComponentHolder.getInstance())
                    .setNotificationModule(new InitialModule())
                    .build();
        }
    }
}
