// Stand-in for Huawei's ads SDK: a native ad.
package com.huawei.openalliance.ad.inter.data;

import java.util.List;

public interface INativeAd {
    List<ImageInfo> getImageInfos();

    String getLabel();

    String getTitle();

    int getCreativeType();

    boolean isClicked();

    void setAutoDownloadApp(boolean auto);
}
