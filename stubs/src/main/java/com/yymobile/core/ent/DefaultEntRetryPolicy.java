// Stand-in for the host's DefaultEntRetryPolicy: how long to wait for an answer and how often to
// send again; each retry waits backoffMultiplier times longer.
package com.yymobile.core.ent;

public class DefaultEntRetryPolicy {
    private final int initialTimeoutMs;
    private final int maxNumRetries;
    private final float backoffMultiplier;
    private final boolean retryOnAnyError;

    public DefaultEntRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier, boolean retryOnAnyError) {
        this.initialTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
        this.retryOnAnyError = retryOnAnyError;
    }

    public int getInitialTimeoutMs() {
        return initialTimeoutMs;
    }

    public int getMaxNumRetries() {
        return maxNumRetries;
    }

    /** The wait for the given attempt (0 is the first send). */
    public long timeoutMs(int attempt) {
        return (long) (initialTimeoutMs * Math.pow(1 + backoffMultiplier, attempt));
    }

    public boolean isRetryOnAnyError() {
        return retryOnAnyError;
    }
}
