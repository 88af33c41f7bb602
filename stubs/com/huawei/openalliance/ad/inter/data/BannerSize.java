// Stand-in for Huawei's ads SDK: banner size.
package com.huawei.openalliance.ad.inter.data;

public final class BannerSize {
    public static final BannerSize BANNER = new BannerSize();
}
