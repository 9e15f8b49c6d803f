/*
 * Declares the application-wide injection graph: an object implementing this interface also serves
 * every injection method of the landing, sync, community, Swerve and Trion components it extends.
 * It is assembled through Builder, which receives the NurtureApplication instance, and it can
 * produce a UserComponent from a UserModule. The remaining methods take an object that already
 * exists and fill in its dependencies in place. Each of them must run before that object reads any
 * injected member.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.link.LinkDispatcher;
import com.weldetra.android.kaylee.notification.GcmReceiverService;
import com.weldetra.android.kaylee.ui.RootActivity;
import com.weldetra.android.kaylee.ui.home.BabyAnimationFragment;
import com.weldetra.android.kaylee.ui.home.TimelapseView;
import com.weldetra.android.kaylee.ui.premium.PremiumArticleActivity;
import com.weldetra.android.kaylee.ui.signup.SignUpActivity;
import com.weldetra.android.prime.community.di.CommunityComponent;
import com.weldetra.android.swerve.di.SwerveComponent;
import com.weldetra.android.trion.di.TrionComponent;

public interface AppComponent extends LandingComponent, SyncComponent, CommunityComponent,
    SwerveComponent, TrionComponent {
  /**
   * The application instance is bound as is; everything else comes from the modules.
   */
  interface Builder {
    /**
     * Returns the builder itself, so calls chain as builder.application(app).build().
     */
    Builder application(NurtureApplication application);

    AppComponent build();
  }

  /**
   * The caller constructs the UserModule, so any values that module holds come from the call site
   * rather than from this graph.
   */
  UserComponent createUserComponent(UserModule userModule);

  void injectNurtureApplication(NurtureApplication nurtureApplication);

  void injectLinkDispatcher(LinkDispatcher linkDispatcher);

  void injectGcmReceiverService(GcmReceiverService gcmReceiverService);

  void injectRootActivity(RootActivity rootActivity);

  void injectPremiumArticleActivity(PremiumArticleActivity premiumArticleActivity);

  void injectSignUpActivity(SignUpActivity signUpActivity);

  void inject(BabyAnimationFragment babyAnimationFragment);

  void inject(TimelapseView timelapseView);

  void inject(com.weldetra.android.kaylee.ui.genius.chart.ChartActivity chartActivity);

  void inject(com.weldetra.android.kaylee.ui.genius.chart.ChartOverViewFragment chartOverViewFragment);

  void inject(com.weldetra.android.kaylee.ui.home.DayFragment dayFragment);

  void inject(com.weldetra.android.kaylee.ui.home.DaysFragment daysFragment);

  void inject(com.weldetra.android.kaylee.ui.home.HomeFragment homeFragment);

  void inject(com.weldetra.android.kaylee.ui.home.OneWeekView oneWeekView);

  /**
   * Which overloaded inject method runs is fixed by the argument's static type at the call site.
   * For example, a TitledCard held in a BaseCard variable goes to inject(BaseCard), not to
   * inject(TitledCard).
   */
  void inject(com.weldetra.android.kaylee.ui.home.card.BaseCard baseCard);

  void inject(com.weldetra.android.kaylee.ui.home.card.TitledCard titledCard);

  void inject(com.weldetra.android.kaylee.ui.home.card.ChecklistCard checklistCard);

  void inject(com.weldetra.android.kaylee.ui.home.card.DailyLogCard dailyLogCard);

  void inject(com.weldetra.android.kaylee.ui.home.card.HomeAdCardWrapper homeAdCardWrapper);

  void inject(com.weldetra.android.kaylee.ui.home.card.MedicalCard medicalCard);

  void inject(com.weldetra.android.kaylee.ui.home.card.PollCard pollCard);

  void inject(com.weldetra.android.kaylee.ui.home.card.RatingCard ratingCard);

  void inject(com.weldetra.android.kaylee.ui.home.card.SwitchToGlowCard switchToGlowCard);

  void inject(com.weldetra.android.kaylee.ui.home.card.SwitchToPostpartumCard switchToPostpartumCard);

  void inject(com.weldetra.android.kaylee.ui.home.card.TaskCard taskCard);

  void inject(com.weldetra.android.kaylee.ui.home.card.TimelapseCard timelapseCard);
}
