// Stand-in for the Crossp client's initialization-completed callback.
package com.crossp.client;

public interface OnInitializationCompletedListener {
    void onInitializationCompleted();
}
