/*
 * Wraps one of two calls on an uploader's event store as a critical section, passing the transport
 * context; kind 0 selects U, any other kind selects b0, and execute returns that call's result.
 */
package transport.upload;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadCriticalSection implements SynchronizationGuard.CriticalSection {
    public final int kind;
    public final Uploader uploader;
    public final TransportContext context;

    public UploadCriticalSection(Uploader uploader, TransportContext context, int kind) {
        this.kind = kind;
        this.uploader = uploader;
        this.context = context;
    }

    @Override
    public Object execute() {
        Uploader uploader = this.uploader;
        TransportContext context = this.context;
        int kind = this.kind;
        // Kinds other than 0 all fall to the default branch.
        switch (kind) {
            case 0:
                return uploader.c.U(context);
            default:
                return uploader.c.b0(context);
        }
    }
}
