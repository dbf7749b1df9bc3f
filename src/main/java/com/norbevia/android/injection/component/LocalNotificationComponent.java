package com.norbevia.android.injection.component;

import com.norbevia.android.modules.notification.local.LocalNotificationDisplayService;

/**
 * Component supporting notification related injections.
 *
 */
public interface LocalNotificationComponent {

    void inject(LocalNotificationDisplayService localNotificationDisplayService);


    /**
     * Creates component instance(s) for the notification modules dependency tree.
     */
    final class LocalNotificationComponentFactory {

        /**
         * @return an instance of {@link LocalNotificationComponent}
         */
        public static LocalNotificationComponent create() {
            // Uses AppComponent.ComponentHolder, whose get() returns null until
            // ComponentHolder.init has run. Call this only after that.
            return LocalNotificationComponentImpl.builder()
                    .setCoreComponent(AppComponent.ComponentHolder.get())
                    .build();
        }
    }
}
