/*
 * PhotoUploadTask builds this step inside flatMap, so the Observable that addPhoto returns becomes
 * the next stage of the load chain. Its input must be a PhotoStore.PhotoInfo, and only that
 * photo's fileUri is forwarded. The activity and caption are stored as Object and cast on every
 * call, so the constructor must get a PhotoDetailActivity and a String.
 */
package app.home.action;

import android.net.Uri;

import com.weldetra.android.kaylee.api.photo.PhotoClient;
import com.weldetra.android.kaylee.ui.home.PhotoDetailActivity;
import com.weldetra.android.trion.file.PhotoStore;

import rx.functions.Func1;

/**
 * Adds the loaded photo for a PhotoDetailActivity under photoId, with name as its caption.
 */
public final class PhotoIdFunction implements Func1 {
    public final Object activity;
    public final Object name;
    public final long photoId;

    public PhotoIdFunction(long photoId, Object activity, Object name) {
        this.activity = activity;
        this.name = name;
        this.photoId = photoId;
    }

    @Override // rx.functions.Func1
    public final Object call(Object loadedPhoto) {
        // A wrong activity or caption type shows up only here as a ClassCastException, not at
        // construction.
        PhotoDetailActivity photoDetailActivity = (PhotoDetailActivity) this.activity;
        String caption = (String) this.name;
        PhotoStore.PhotoInfo photoInfo = (PhotoStore.PhotoInfo) loadedPhoto;
        PhotoClient photoClient = photoDetailActivity.photoClient;
        long id = photoId;
        Uri uri = photoInfo.fileUri;
        return photoClient.addPhoto(id, uri, caption);
    }
}
