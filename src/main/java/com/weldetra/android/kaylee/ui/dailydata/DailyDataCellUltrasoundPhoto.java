/*
 * Lets the user attach an ultrasound photo to the day's medical data and share it. setValue keeps
 * the stored string as photoUrl, switches the button between its add and edit labels, and shows
 * the sub-container with the image loaded by Picasso; an empty value hides it. The button opens a
 * system image picker, and the share icon hands photoUrl to the hosting activity.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.kaylee.utils.ClickUtil;
import android.content.Intent;
import com.weldetra.android.nurture.R;
import com.squareup.picasso.Picasso;

public class DailyDataCellUltrasoundPhoto extends DailyDataCellBase {

  TextView desc;
  GLRaisedPillButton button;
  FrameLayout subContainer;
  ImageView imageView;
  ImageView shareImage;

  private Uri photoUrl;
  private final DdConfMgr.DataKey dataKey = DdConfMgr.DataKey.MED_ULTRASOUND_PHOTO;

  public DailyDataCellUltrasoundPhoto(View itemView, DailyCellContext context) {
    super(itemView, context);
    ButterKnife.inject(this, itemView);
    desc.setText(R.string.dailydata_desc_ultrasound_photo);
  }

  public void onButtonClicked() {
    // Only starts the picker; the chosen image comes back in an activity result tagged 40001, not
    // in this class.
    context.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 40001);
  }

  public void onShareClicked(View view) {
    // Needs a photo and a ClickUtil pass, and the context must be a DailyMedicalLogActivity or the
    // cast throws.
    if (photoUrl != null && ClickUtil.allowClick()) {
      ((DailyMedicalLogActivity) context).sharePhoto(photoUrl);
    }
  }

  @Override
  public void setValue(Object newValue) {
    // String.valueOf lets the empty check accept any object, but a non-empty value must still be a
    // String for the casts below.
    if (newValue == null || TextUtils.isEmpty(String.valueOf(newValue))) {
      photoUrl = null;
      button.setText(R.string.dailydata_btn_add_photo);
      button.setSelected(false);
      subContainer.setVisibility(View.GONE);
    } else {
      photoUrl = Uri.parse((String) newValue);
      button.setText(R.string.dailydata_btn_edit_photo);
      button.setSelected(true);
      subContainer.setVisibility(View.VISIBLE);
      Picasso.with(context)
          .load((String) newValue)
          .fit()
          .centerCrop()
          .into(imageView);
    }
  }
}
