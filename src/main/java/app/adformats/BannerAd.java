package app.adformats;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.m_2;

import app.adcore.AdMetadata;
import app.adsession.AdSession;

/**
 * A banner for one ad unit id. The parent and the size are where the banner is to be shown;
 * loading does not use them.
 */
public class BannerAd extends ScarAd {

    /**
     * parent, width and height are neither stored nor passed on, so every banner loads exactly as
     * the other formats do.
     */
    public BannerAd(Context context, RelativeLayout parent, AdSession adSession, AdMetadata adUnit, int width, int height, d_2<m_2> errorHandler, g_2 adCallback) {
        super(context, adSession, adUnit, errorHandler, adCallback);
    }
}
