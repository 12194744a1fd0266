// Stand-in for the maker's cipher of a stored purchase record, which is not available here: it
// refuses every record, so a stored record never counts as a purchase.
package com.bridador.sdk.core.util;

public class QzkkUtil {

    public static String revertVideoMinfo(String encoded) {
        throw new UnsupportedOperationException("the stored purchase record can't be read here");
    }
}
