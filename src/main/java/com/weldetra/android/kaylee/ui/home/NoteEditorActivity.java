/*
 * Edits one note passed in under keyNote and caps its length at 160 characters as the user types.
 * The done action refuses blank text. Otherwise it counts the save in ReviewCardTriggerPref and
 * runs SaveNoteTask, which updates the note on the main thread and writes it in the background. It
 * then schedules PushService, sets RESULT_OK and finishes, and that result makes NoteActivity
 * reload its list.
 */
package com.weldetra.android.kaylee.ui.home;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.Note;
import com.weldetra.android.kaylee.sync.PushService;
import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardTriggerPref;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class NoteEditorActivity extends BaseActivity {

  public static final int DEFAULT_ID = 0;

  EditText noteContent;
  public Note note;
  @Inject public DbModel dbModel;

  @Override public void onCreate(Bundle savedInstanceState) {
    AndroidInjection.inject(this);  // dagger inject
    super.onCreate(savedInstanceState);
    setContentView(R.layout.note_editor);
    ButterKnife.inject(this);

    note = getIntent().getParcelableExtra("keyNote");
    // A missing note stops setup before any view work depends on it.
    if (note == null) {
      postOnUiThread();
      return;
    }

    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setTitle(R.string.common_cancel);

    // Filling the text only on a fresh launch keeps the user's restored edits after the activity
    // is recreated.
    if (savedInstanceState == null) {
      noteContent.setText(note.getContent());
    }

    // The window resizes for the keyboard, and once the field gains focus the keyboard is kept
    // visible.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    noteContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
      }
    });
  }

  // Limits the note to 160 characters.
  public void afterContentChange(Editable content) {
    // Example: pasting 170 characters keeps the first 160 and puts the cursor at the end. The
    // setText call fires the watcher again, but the length is then 160, so it stops.
    if (content.length() > 160) {
      noteContent.setText(content.subSequence(0, 160));
      noteContent.setSelection(160);
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.note_editor, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        postOnUiThread();
        break;
      case R.id.done_note_edit:
        String content = noteContent.getText().toString().trim();
        // Text made only of whitespace counts as empty and just shows a toast.
        if (content.length() > 0) {
          ReviewCardTriggerPref pref = ReviewCardTriggerPref.Companion.create(this);
          pref.incrementSaveLogTimes();

          new SaveNoteTask().execute();
        } else {
          Toast.makeText(this, R.string.note_toast_empty, Toast.LENGTH_SHORT).show();
        }
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override public void onResume() {
    super.onResume();
    Blaster.dispatch("page_impression_notes_edit", null);
  }

  public class SaveNoteTask extends AsyncTask<Void, Void, Void> {

    @Override public void onPreExecute() {
      super.onPreExecute();
      // Runs on the main thread, so the view is read and the note updated before doInBackground
      // saves it.
      note.setTrimmedContent(noteContent.getText().toString());
      note.updateTimeModified();
    }

    @Override public Void doInBackground(Void... voids) {
      dbModel.saveNotes(new Note[] {note});
      return null;
    }

    @Override public void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      PushService.schedule(NoteEditorActivity.this);
      // RESULT_OK is set only after the write has completed.
      setResult(RESULT_OK);
      finish();
    }
  }
}
