// Stand-in for Unity Ads' SCAR adapter error (com.unity3d.scar.adapter.common.m_2).
package com.unity3d.scar.adapter.common;

public class m_2 {

    private final String message;

    public m_2(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
