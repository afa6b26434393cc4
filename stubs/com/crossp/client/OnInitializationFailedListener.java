// Stand-in for the Crossp client's initialization-failed callback (the stand-in never fails).
package com.crossp.client;

public interface OnInitializationFailedListener {
    void onInitializationFailed(String message);
}
