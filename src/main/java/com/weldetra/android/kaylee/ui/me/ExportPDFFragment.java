/*
 * Shows a dialog where the user confirms an email address and requests a PDF export of data
 * between two dates. showExportDialog is the entry point: with a verified email it shows this
 * fragment carrying the dates, otherwise it shows an alert offering to open the user profile.
 * onAttach injects the client and application, and onCreateDialog inflates the layout, binds views
 * and pre-fills the email. The send and cancel listeners are attached only once the dialog is
 * shown. Send runs PDFExportTask, which calls exportPdf and, on success, shows a toast and closes
 * the dialog.
 */
package com.weldetra.android.kaylee.ui.me;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.ui.widget.NurtureSafeLoadingAsyncTask;
import com.weldetra.android.kaylee.ui.widget.OnSingleClickListener;
import com.weldetra.android.kaylee.utils.EmailAddressUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseDialogFragment;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

import dagger.android.support.AndroidSupportInjection;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class ExportPDFFragment extends BaseDialogFragment {
  EditText email;
  ImageView imageView;

  /**
   * Set by injection in onAttach; the task uses application for prefs and the toast, and
   * onCreateDialog uses it for the stored email.
   */
  UserClient userClient;
  Application application;

  /**
   * Assigned only in onShow, so these are null until the dialog is on screen.
   */
  private Button positiveButton;
  private Button negativeButton;

  /**
   * Set directly by showExportDialog before show and passed unchanged to exportPdf.
   */
  SimpleDate startDate;
  SimpleDate endDate;

  /**
   * As an inner class it reads the enclosing fragment's userClient, application and dates when the
   * request starts.
   */
  public class PDFExportTask extends NurtureSafeLoadingAsyncTask<NurtureDictionaryResponse> {
    /**
     * Filled in by sendPdfExport before execute.
     */
    public String email;

    public PDFExportTask(FragmentActivity fragmentActivity) {
      super(fragmentActivity);
    }

    @Override
    public void startRequest() {
      // The unit string is "KG" when the metric preference is set and "LB" otherwise.
      userClient.exportPdf(email, AppPrefs
              .create(application)
              .isUnitMetric() ? "KG": "LB",
          startDate, endDate, getCallback());
    }

    @Override
    public void onFailure(Throwable throwable) {
    }

    @Override
    public void onSuccess(NurtureDictionaryResponse response, Response rawResponse) {
      // The toast uses the application context, and dismissAllowingStateLoss avoids the exception
      // a plain dismiss throws after state has been saved.
      Toast.makeText(application, R.string.export_pdf_success,
          Toast.LENGTH_LONG).show();
      dismissAllowingStateLoss();
    }
  }

  private void sendPdfExport() {
    // Each send click builds and starts a new task with the text currently in the field.
    PDFExportTask exportTask = new PDFExportTask(getActivity());
    exportTask.email = email.getText().toString();
    exportTask.execute();

    Map<String, String> map = new HashMap<>();
    map.put("email", exportTask.email);
    Blaster.logEvent("button_click_export_pdf_submit", map);
  }

  /**
   * The dialog and id parameters are there only to match the button callback's shape.
   */
  private static void openUserProfile(Context context, DialogInterface dialog,
      int id) {
    context.startActivity(UserProfileActivity.Companion.createIntent(context));
  }

  public static void showExportDialog(FragmentManager fragmentManager,
      SimpleDate startDate, SimpleDate endDate, boolean isEmailVerified, final Context context) {
    if (isEmailVerified) {
      ExportPDFFragment dialog = new ExportPDFFragment();
      dialog.startDate = startDate;
      dialog.endDate = endDate;
      dialog.show(fragmentManager, "ExportPDFFragment");
    } else {
      // The alert's positive button opens the user profile and the negative button just closes it;
      // tapping outside also cancels.
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      AlertDialog dialog = builder.setMessage(R.string.confirm_email_dialog_content)
          .setPositiveButton(R.string.confirm_email_dialog_verify_now,
              (dialogInterface, id) -> {
                openUserProfile(context, dialogInterface, id);
              })
          .setNegativeButton(R.string.confirm_email_dialog_later, null).setCancelable(true)
          .create();
      dialog.show();
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    // Injection runs before super.onAttach so the fields are set before the lifecycle reaches
    // onCreateDialog.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    FragmentActivity activity = requireActivity();

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    LayoutInflater inflater = LayoutInflater.from(activity);
    // Inflated with no parent, because the AlertDialog supplies its own container; checkNotNull
    // turns a null result into an immediate exception.
    View view = (Preconditions.checkNotNull(inflater.inflate(R.layout.export_pdf_fragment, null, false)));
    // Binding must come before the email is filled in below, since it is what assigns the email
    // field.
    ButterKnife.inject(this, view);
    // The buttons get null listeners here. Replacing them in onShow stops the dialog from closing
    // on every tap, so send leaves it open until the export succeeds.
    builder.setView(view)
        .setPositiveButton(R.string.export_pdf_dialog_send, null)
        .setNegativeButton(R.string.common_cancel, null);
    final AlertDialog dialog = builder.create();
    // getButton returns the buttons only after the dialog is shown, so they are captured here.
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialogInterface) {
        positiveButton = Preconditions.checkNotNull(dialog.getButton(Dialog.BUTTON_POSITIVE));
        negativeButton = Preconditions.checkNotNull(dialog.getButton(Dialog.BUTTON_NEGATIVE));

        positiveButton.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            sendPdfExport();
          }
        });
        negativeButton.setOnClickListener(new OnSingleClickListener() {
          @Override
          public void onSingleClick(View v) {
            Blaster.logEvent("button_click_export_pdf_close");

            dismissAllowingStateLoss();
          }
        });
      }
    });

    // The text is set before the watcher is added, so this call does not trigger afterTextChanged
    // while positiveButton is still null.
    email.setText(new UserPref(application).getEmail());
    email.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // The first check runs on the first edit, not on the pre-filled text.
        if (EmailAddressUtil.isValidEmail(s.toString())) {
          positiveButton.setEnabled(true);
        } else {
          positiveButton.setEnabled(false);
        }
      }
    });
    return dialog;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  @Override public void onResume() {
    super.onResume();
    // Posting defers the sizing until the view has been laid out, so getWidth returns its real
    // width.
    imageView.post(new Runnable() {
      @Override public void run() {
        // For example, a width of 1080 gives 1080 / 772.0 * 300 ≈ 419.7, which truncates to 419.
        int width = imageView.getWidth();
        // Keep the 772x300 aspect ratio of the summary image
        int height = (int)(width / 772.0f * 300);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
        // Picasso decodes the drawable at exactly the computed size, so it fits the resized view.
        Picasso.with(getActivity()).load(R.drawable.data_summary)
            .resize(width, height).into(imageView);
      }
    });
  }
}
