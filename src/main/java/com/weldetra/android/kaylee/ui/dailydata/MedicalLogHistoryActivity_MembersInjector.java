/*
 * Fills the five dependency fields of a MedicalLogHistoryActivity from providers captured at
 * construction. create builds the injector, and each injectMembers call rejects a null activity
 * and then calls every provider's get() once, in a fixed order, assigning each result to the
 * matching field.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.trion.base.Train;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedicalLogHistoryActivity_MembersInjector
        implements MembersInjector<MedicalLogHistoryActivity> {
    /**
     * The asserts run only when the JVM has assertions enabled, so only in that mode is a null
     * provider rejected here rather than failing later at get().
     */
    public MedicalLogHistoryActivity_MembersInjector(Provider<DbModel> dbModelProvider, Provider<PregnancyStatusManager> pregnancyStatusManagerProvider, Provider<UserManager> userManagerProvider, Provider<Train> trainProvider, Provider<UserClient> userClientProvider) {
        assert dbModelProvider != null;
        this.dbModelProvider = dbModelProvider;
        assert pregnancyStatusManagerProvider != null;
        this.pregnancyStatusManagerProvider = pregnancyStatusManagerProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
        assert trainProvider != null;
        this.trainProvider = trainProvider;
        assert userClientProvider != null;
        this.userClientProvider = userClientProvider;
    }

    @Override
    public void injectMembers(MedicalLogHistoryActivity instance) {
        // This check runs before any provider, so no get() is called for a null instance.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dbModel = dbModelProvider.get();
        instance.pregnancyStatusManager = pregnancyStatusManagerProvider.get();
        instance.userManager = userManagerProvider.get();
        // The Train provider fills the field named eventBus, not one named after its type.
        instance.eventBus = trainProvider.get();
        instance.userClient = userClientProvider.get();
    }

    /**
     * Returns a new injector on every call; nothing is cached.
     */
    public static MembersInjector<MedicalLogHistoryActivity> create(Provider<DbModel> dbModelProvider, Provider<PregnancyStatusManager> pregnancyStatusManagerProvider, Provider<UserManager> userManagerProvider, Provider<Train> trainProvider, Provider<UserClient> userClientProvider) {
        return new MedicalLogHistoryActivity_MembersInjector(dbModelProvider, pregnancyStatusManagerProvider, userManagerProvider, trainProvider, userClientProvider);
    }

    /**
     * Providers are stored rather than their values, so each injection asks them again, and
     * whether that yields a fresh object depends on each provider.
     */
    private final Provider<DbModel> dbModelProvider;
    private final Provider<PregnancyStatusManager> pregnancyStatusManagerProvider;
    private final Provider<UserManager> userManagerProvider;
    private final Provider<Train> trainProvider;
    private final Provider<UserClient> userClientProvider;
}
