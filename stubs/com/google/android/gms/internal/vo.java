/*
 * Stand-in for the outside exception thrown when a message does not fit its output buffer.
 */
package com.google.android.gms.internal;

import java.io.IOException;

public class vo extends IOException {

    public vo(Throwable cause) {
        super(cause);
    }
}
