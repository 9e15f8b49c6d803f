package com.weldetra.android.trion.file;

import android.net.Uri;
import android.util.Base64;

import com.google.common.base.Preconditions;

/**
 * Uri Utility class.
 */
public class UriUtil {

    /**
     * parse data:uri
     * e.g.
     * data:image/png;base64,iVBORw0KGgoAAAANSUhE...
     * data:image/png;charset=utf-8,
     *
     * @param uri uri string
     * @return decoded bytes
     */
    public static byte[] decodeDataUri(String uri) {
        // Only the "data:" prefix is checked; the media type is not examined.
        Preconditions.checkArgument(uri.substring(0, 5).equals("data:"));

        // get the encoded string
        int separator = uri.indexOf(',');
        String encoded = uri.substring(separator + 1, uri.length());

        // get the meta-information
        String info = uri.substring(0, separator);

        // check if there is ";" divider
        boolean isBase64Encoded = false;
        // Only the last ";" token decides encoding, e.g. "data:image/png;base64,iVBO" yields
        // "base64"; a charset parameter is ignored.
        if (info.contains(";")) {
            String[] metaInfos = info.split(";");
            String tokenInfo = metaInfos[metaInfos.length - 1];
            isBase64Encoded = tokenInfo.equals("base64");
        }

        if (isBase64Encoded) {
            // Base64.DEFAULT accepts line breaks inside the payload.
            return Base64.decode(encoded, Base64.DEFAULT);
        } else {
            // Otherwise it is urlencoded.
            return Uri.decode(encoded).getBytes();
        }
    }
}
