/* Stand-in for the Facebook SDK's GameRequestContent (see com.facebook.FacebookSdk): a game request to send. */
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class GameRequestContent {
    private final String message;
    private final List<String> recipients;

    private GameRequestContent(Builder builder) {
        message = builder.message;
        recipients = new ArrayList<String>(builder.recipients);
    }

    public String getMessage() {
        return message;
    }

    public List<String> getRecipients() {
        return recipients;
    }

    /**
     * Holds only a message and recipients, unlike the SDK's Builder, which also sets title, data,
     * action type and filters.
     */
    public static final class Builder {
        private String message;
        private List<String> recipients = new ArrayList<String>();

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setRecipients(List<String> recipients) {
            this.recipients = recipients;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
