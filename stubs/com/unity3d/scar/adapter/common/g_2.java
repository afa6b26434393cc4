// Stand-in for Unity Ads' SCAR adapter banner ad callback (com.unity3d.scar.adapter.common.g_2).
package com.unity3d.scar.adapter.common;

public interface g_2 extends i_2 {
}
