package com.weldetra.android.kaylee.ui.home;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import androidx.palette.graphics.Palette;
import android.text.TextUtils;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.event.ThemeColorChangedEvent;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.utils.ColorUtil;
import com.weldetra.android.trion.base.Train;
import com.squareup.picasso.Picasso;

/**
 * Loads the user's background image on a worker thread, blurs it, sets it on BabyAnimationFragment
 * and posts a theme colour event.
 */
class HomeFragment$2 extends AsyncTask {
  final HomeFragment fragment;

  HomeFragment$2(HomeFragment homeFragment) {
    fragment = homeFragment;
  }

  @Override protected Object doInBackground(Object[] objects) {
    UserPref userPref = new UserPref(NurtureApplication.getInstance());
    String imageUrl = userPref.getBackgroundImageUrl();
    // A null or empty URL clears the background and falls back to the Light style.
    if(!TextUtils.isEmpty(imageUrl)) {
      try {
        Bitmap bitmap = Picasso.with(NurtureApplication.getInstance())
            .load(imageUrl)
            .centerCrop()
            .resize(120, 180)
            .transform(new ColorUtil.BlurTransformation(fragment.getActivity(), 1))
            .get();

        BabyAnimationFragment.setBackgroundImage(bitmap);

        Palette palette = Palette.generate(bitmap);
        ThemeColorChangedEvent e = new ThemeColorChangedEvent(palette);
        // Written before posting, so handlers reading colorStyle on the event get this value.
        fragment.colorStyle = e.getColorStyle();
        Train.getInstance().post(e);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else {
      BabyAnimationFragment.setBackgroundImage((Bitmap) null);
      fragment.colorStyle = ThemeColorChangedEvent.ColorStyle.Light;
      ThemeColorChangedEvent e = new ThemeColorChangedEvent();
      Train.getInstance().post(e);
    }
    return null;
  }
}
