// Stand-in for Unity Ads' SCAR adapter signal handler (com.unity3d.scar.adapter.common.a_2).
package com.unity3d.scar.adapter.common;

public interface a_2 {

    /** A signal could not be collected. */
    void onFailure(String message);
}
