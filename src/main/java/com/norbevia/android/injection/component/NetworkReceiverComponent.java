package com.norbevia.android.injection.component;

import com.norbevia.android.modules.common.lowbandwidth.receiver.NetworkConnectionChangedReceiver;

/**
 * Component supporting network receiver related injections.
 *
 */
public interface NetworkReceiverComponent {

    /**
     * @param networkConnectionChangedReceiver the networkConnectionChangedReceiver where injection is required to be registered
     */
    void inject(NetworkConnectionChangedReceiver networkConnectionChangedReceiver);

    /**
     * Constructs instances for the module dependency tree.
     */
    final class NetworkReceiverComponentFactory {

        public static NetworkReceiverComponent create() {
            // Uses AppComponent.ComponentHolder.get(), which returns null until
            // ComponentHolder.init has run. Create this only after init.
            return NetworkReceiverComponentImpl.builder()
                    .appComponent(AppComponent.ComponentHolder.get())
                    .build();
        }
    }

}
