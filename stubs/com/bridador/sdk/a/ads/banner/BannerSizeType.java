// Stand-in for the maker's ad SDK (not served here): banner sizes.
package com.bridador.sdk.a.ads.banner;

public enum BannerSizeType {
    SizeType1x2W
}
