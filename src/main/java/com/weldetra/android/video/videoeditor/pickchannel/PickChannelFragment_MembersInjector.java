/*
 * Writes the supplied Thumbor straight into the fragment's thumbor field, so that field cannot be
 * private; a null argument is stored as is.
 */
package com.weldetra.android.video.videoeditor.pickchannel;

import com.squareup.pollexor.Thumbor;

public final class PickChannelFragment_MembersInjector {

    public static void injectThumbor(PickChannelFragment pickChannelFragment, Thumbor thumbor) {
        pickChannelFragment.thumbor = thumbor;
    }
}
