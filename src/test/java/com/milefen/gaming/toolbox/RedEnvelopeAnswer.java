/*
 * One object implements all five RedEnvelopeTools listener interfaces. Whichever callback runs
 * stores its arguments as an array, and await polls until one is present. Each test call uses a
 * fresh instance, so the array belongs to that call.
 */
package com.milefen.gaming.toolbox;

import java.util.List;

import standin.TestServer;

/**
 * Test helper: a listener for every RedEnvelopeTools call, keeping the arguments of the callback
 * that ran (on the main looper).
 */
class RedEnvelopeAnswer implements RedEnvelopeTools.LoginListener, RedEnvelopeTools.ClaimRedEnvelopeListener,
        RedEnvelopeTools.OpenRedEnvelopeListener, RedEnvelopeTools.ApplyForWithdrawalListener,
        RedEnvelopeTools.GetAllWithdrawalRecordsListener {
    /**
     * Null until a callback runs; each callback replaces the whole array, so the last callback to
     * run wins.
     */
    private Object[] arguments;

    /**
     * Element order follows the parameters of the callback that ran, so callers index into the
     * array by that order.
     */
    Object[] await() throws InterruptedException {
        TestServer.await("a red envelope answer", () -> arguments != null);
        return arguments;
    }

    @Override
    public void onFailure(Exception e) {
        // A failure is a one-element array holding the exception, so callers tell it apart by the
        // type of element 0.
        arguments = new Object[]{e};
    }

    @Override
    public void onSuccess(boolean enabled, boolean hasUnopenedRedEnvelope, int accountBalance, RedEnvelopeConfig config) {
        // Login's answer, with its four values.
        arguments = new Object[]{enabled, hasUnopenedRedEnvelope, accountBalance, config};
    }

    @Override
    public void onSuccess(boolean hasNewRedEnvelope) {
        // The claim's answer.
        arguments = new Object[]{hasNewRedEnvelope};
    }

    @Override
    public void onSuccess(Integer amount, Integer balance) {
        // The open's answer: the amount opened and the balance after it.
        arguments = new Object[]{amount, balance};
    }

    @Override
    public void onSuccess(String transactionId, String alipay, Integer balance) {
        // The withdrawal's answer.
        arguments = new Object[]{transactionId, alipay, balance};
    }

    @Override
    public void onSuccess(List<RedEnvelopeWithdrawalRecord> records) {
        // The answer listing withdrawal records.
        arguments = new Object[]{records};
    }
}
