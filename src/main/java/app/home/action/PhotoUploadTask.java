package app.home.action;

import android.net.Uri;

import com.weldetra.android.kaylee.ui.home.PhotoDetailActivity;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.database.connection.PersistentConnectionImpl;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One set of fields serves two roles. Each method casts target, source and extra to its own
 * types, so only the method that matches how the instance was built runs without
 * ClassCastException.
 */
public final class PhotoUploadTask implements Func1, OnSuccessListener {
    public final Object source;
    public final Object target;
    public final long delayMillis;
    public final Object extra;

    /**
     * Stores the connection in target and the two tasks in source and extra, in the order
     * onSuccess hands them back.
     */
    public PhotoUploadTask(PersistentConnectionImpl persistentConnectionImpl, long delayMillis, Task task, Task otherTask) {
        this.target = persistentConnectionImpl;
        this.delayMillis = delayMillis;
        this.source = task;
        this.extra = otherTask;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        PhotoDetailActivity photoDetailActivity = (PhotoDetailActivity) this.target;
        Uri uri = (Uri) this.source;
        String name = (String) this.extra;
        // Purpose 1 loads the photo at uri and maps the result through PhotoIdFunction, with this
        // long passed as its id, on Schedulers.io(). Any other purpose only calls updatePhoto with
        // the current photo.
        return photoDetailActivity.purpose == 1 ? photoDetailActivity.photoStore.loadPhotoAsync(uri, 768).flatMap(new PhotoIdFunction(delayMillis, photoDetailActivity, name)).subscribeOn(Schedulers.io()) : photoDetailActivity.photoClient.updatePhoto(photoDetailActivity.photo);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        PersistentConnectionImpl.b((PersistentConnectionImpl) this.target, delayMillis, (Task) this.source, (Task) this.extra);
    }

    /**
     * General-purpose constructor. Callers must supply the types that the intended method casts
     * to.
     */
    public PhotoUploadTask(Object target, Object source, Object extra, long delayMillis) {
        this.target = target;
        this.source = source;
        this.extra = extra;
        this.delayMillis = delayMillis;
    }

    /**
     * The first string goes into extra and is passed first to c; the second goes into target.
     */
    public PhotoUploadTask(String extra, String target, long delayMillis, StaticSessionData staticSessionData) {
        this.extra = extra;
        this.target = target;
        this.delayMillis = delayMillis;
        this.source = staticSessionData;
    }
}
