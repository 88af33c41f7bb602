// Stand-in for Huawei's ads SDK: a native ad a run or test puts in the store.
package com.huawei.openalliance.ad.inter.data;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements INativeAd {
    private final int creativeType;
    private final String title, label;
    private final List<ImageInfo> images = new ArrayList<>();
    private boolean clicked;

    public NativeAd(int creativeType, String title, String label, String... imageUrls) {
        this.creativeType = creativeType;
        this.title = title;
        this.label = label;
        for (String url : imageUrls) {
            images.add(new ImageInfo(url));
        }
    }

    public List<ImageInfo> getImageInfos() {
        return images;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public boolean isClicked() {
        return clicked;
    }

    /**
     * Ignored here; the SDK would keep this choice.
     */
    public void setAutoDownloadApp(boolean auto) {
    }

    /**
     * Not in INativeAd; tests call it to make isClicked true.
     */
    public void markClicked() {
        clicked = true;
    }
}
