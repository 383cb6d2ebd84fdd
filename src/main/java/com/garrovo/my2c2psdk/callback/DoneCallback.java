/*
 * No-argument hook run when a step finishes, such as picking an agent.
 */
package com.garrovo.my2c2psdk.callback;

public interface DoneCallback {
    void onDone();
}
