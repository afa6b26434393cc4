// Stand-in for Unity Ads' SCAR adapter rewarded ad callback (com.unity3d.scar.adapter.common.h_2).
package com.unity3d.scar.adapter.common;

public interface h_2 extends i_2 {
}
