/* Stand-in for the Facebook SDK's CallbackManager (see FacebookSdk): what the dialogs' results go through. */
package com.facebook;

/**
 * There is no onActivityResult here, unlike the SDK's CallbackManager.
 */
public interface CallbackManager {
    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new Factory.Manager();
        }

        private static final class Manager implements CallbackManager {
        }
    }
}
