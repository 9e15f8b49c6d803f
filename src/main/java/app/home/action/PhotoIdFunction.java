package app.home.action;

import android.net.Uri;

import com.weldetra.android.kaylee.api.photo.PhotoClient;
import com.weldetra.android.kaylee.ui.home.PhotoDetailActivity;
import com.weldetra.android.trion.file.PhotoStore;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import rx.functions.Func1;

/**
 * Fields shared by three roles. activity and name are cast differently in each method, and photoId
 * is the long used by call and execute.
 */
public final class PhotoIdFunction implements Func1, SynchronizationGuard.CriticalSection, ListenerSet.Event {
    public final Object activity;
    public final Object name;
    public final long photoId;

    public PhotoIdFunction(long photoId, Object activity, Object name) {
        this.activity = activity;
        this.name = name;
        this.photoId = photoId;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        PhotoDetailActivity photoDetailActivity = (PhotoDetailActivity) this.activity;
        String str = (String) this.name;
        PhotoStore.PhotoInfo photoInfo = (PhotoStore.PhotoInfo) obj;
        // Adds the loaded file's uri under photoId, with name as the third argument.
        PhotoClient photoClient = photoDetailActivity.photoClient;
        long id = photoId;
        Uri uri = photoInfo.fileUri;
        return photoClient.addPhoto(id, uri, str);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        Uploader uploader = (Uploader) this.activity;
        TransportContext transportContext = (TransportContext) this.name;
        // m0 receives photoId plus uploader.g.a(). For example, 2000 plus 5000 passes 7000. Here
        // the long works as an offset.
        uploader.c.m0(this.photoId + uploader.g.a(), transportContext);
        return null;
    }

    /**
     * Ignores every stored field and calls e on each AnalyticsListener it is handed.
     */
    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).e();
    }
}
