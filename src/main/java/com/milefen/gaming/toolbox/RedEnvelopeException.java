/*
 * Checked exception built from a reply, with a message like "failure(-100): ..." made of status
 * text, code and message.
 */
package com.milefen.gaming.toolbox;

public class RedEnvelopeException extends Exception  {

    public RedEnvelopeException(CommonResponse response) {
        super(String.format(
                "%s(%s): %s",
                response.getStatusText(), response.getStatusCode(), response.getMessage())
        );
    }
}
