/*
 * Shows the notes saved for one date and opens the editor to add or change them. onCreate reads
 * the date and wires the adapter, onResume starts a NoteLoader for that date, and onLoadFinished
 * copies its result into the adapter. An editor that returns RESULT_OK restarts the loader. finish
 * hands the date and note count back, and EditNoteContact unpacks them for the caller.
 */
package com.weldetra.android.kaylee.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.util.Pair;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.NotesUpdated;
import com.weldetra.android.kaylee.model.Note;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;

import dagger.android.AndroidInjection;

import java.util.List;

import javax.inject.Inject;

public class NoteActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<List<Note>> {

  /**
   * Loader id shared by initLoader and restartLoader, so both reach the same NoteLoader.
   */
  private static final int LOADER_NOTE = 13;
  /**
   * Request code for the editor. NoteAdapter launches edits with the same value 20101, so a saved
   * edit also triggers the reload in onActivityResult.
   */
  private static final int REQUEST_ADD_NOTE = 20101;
  public static final int NOTE_ID_NONE = 0;

  public static Intent createIntent(Context context, SimpleDate date) {
    return new Intent(context, NoteActivity.class).putExtra("date", date);
  }

  public SimpleDate date;
  public NoteAdapter adapter;
  RecyclerView recyclerView;
  public boolean presentIfNot = false;
  @Inject public DbModel dbModel;

  @Override public void onCreate(Bundle savedInstanceState) {
    AndroidInjection.inject(this);  // dagger inject
    super.onCreate(savedInstanceState);
    setContentView(R.layout.notes);
    ButterKnife.inject(this);

    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setTitle(R.string.notes_title);

    date = getIntent().getParcelableExtra("date");
    // Without a date, setup stops here and adapter stays null; finish and onResume both check for
    // that.
    if (date == null) {
      postOnUiThread();
      return;
    }
    presentIfNot = getIntent().getBooleanExtra("keyPresentIfNot", false);
    // Only honoured on a fresh launch: when the activity is recreated with saved state the flag
    // stays false, so the editor is not opened a second time.
    presentIfNot &= savedInstanceState == null;

    adapter = new NoteAdapter(this, dbModel);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
  }

  @Override public void finish() {
    Train.getInstance().postEvent(new NotesUpdated());

    if (adapter != null) {
      // Reuses the launch intent, which still holds the date. With a null adapter no result is
      // set, so parseResult returns (null, -1).
      Intent intent = getIntent();
      intent.putExtra("keyNoteCount", adapter.getItemCount());
      setResult(RESULT_OK, intent);
    }
    super.finish();
  }

  public void addNote() {
    if (!ClickUtil.allowClick()) {
      return;
    }

    Blaster.dispatch("button_click_add_note", null);

    Note note = Note.create(this, date);
    Intent intent = new Intent(this, NoteEditorActivity.class);
    intent.putExtra("keyNote", note);
    startActivityForResult(intent, REQUEST_ADD_NOTE);
  }

  @Override public void onResume() {
    super.onResume();
    if (isFinishing() || adapter == null) {
      return;
    }

    Blaster.dispatch("page_impression_notes", null);

    // Loads only while the list is empty. After a non-empty load, later resumes keep the current
    // items and rely on onActivityResult to refresh.
    if (adapter.getItemCount() == 0) {
      getSupportLoaderManager().initLoader(LOADER_NOTE, null, this);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public Loader<List<Note>> onCreateLoader(int i, Bundle bundle) {
    return new NoteLoader(this, dbModel, date);
  }

  @Override public void onLoadFinished(Loader<List<Note>> listLoader, List<Note> data) {
    // Replaces the items wholesale, so a restarted load never duplicates notes.
    adapter.items.clear();
    adapter.items.addAll(data);
    adapter.notifyDataSetChanged();
    // Example: launched through EditNoteContact on a date with zero notes, the first load delivers
    // an empty list and the editor opens. The flag is then cleared, so a later empty load does not
    // open it again.
    if (presentIfNot && (data == null || data.size() == 0)) {
      presentIfNot = false;
      addNote();
    }
  }

  @Override public void onLoaderReset(Loader<List<Note>> listLoader) {
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled editor returns no RESULT_OK and leaves the list as it is.
    if (requestCode == REQUEST_ADD_NOTE && resultCode == RESULT_OK) {
      getSupportLoaderManager().restartLoader(LOADER_NOTE, null, this);
    }
  }

  public static class EditNoteContact extends ActivityResultContract<SimpleDate, Pair<SimpleDate, Integer>> {
    @NonNull @Override public Intent createIntent(@NonNull Context context, SimpleDate date) {
      Intent intent = new Intent(context, NoteActivity.class);
      if (date != null) {
        intent.putExtra("date", date);
      }
      // Asks NoteActivity to open the editor straight away if the date has no notes.
      intent.putExtra("keyPresentIfNot", true);
      return intent;
    }

    @Override public Pair<SimpleDate, Integer> parseResult(int resultCode, @Nullable Intent intent) {
      if (intent != null) {
        SimpleDate simpleDate = intent.getParcelableExtra("date");
        return new Pair<>(simpleDate, intent.getIntExtra("keyNoteCount", -1));
      } else {
        return new Pair<>(null, -1);
      }
    }
  }
}
