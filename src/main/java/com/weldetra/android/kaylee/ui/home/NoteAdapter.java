/*
 * Holds the notes shown by NoteActivity and renders each one as a text row. Tapping a row opens a
 * dialog. Its first action launches the editor for that note. Its second removes the note from the
 * list at once, then marks it removed, saves it and schedules PushService on a background thread.
 * The items list is filled by NoteActivity.onLoadFinished and drives getItemCount and every
 * position.
 */
package com.weldetra.android.kaylee.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.Note;
import com.weldetra.android.kaylee.sync.PushService;
import com.weldetra.android.nurture.R;
import com.weldetra.log.Blaster;

import java.util.ArrayList;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.ViewHolder> {

  public final Activity activity;
  /**
   * Filled by NoteActivity's loader callback and shrunk by the delete action; getItemCount reads
   * its size.
   */
  public final ArrayList<Note> items = new ArrayList<>();
  public final DbModel dbModel;

  public NoteAdapter(Activity a, DbModel dbModel) {
    this.activity = a;
    this.dbModel = dbModel;
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.note_item, parent, false);
    return new ViewHolder(view);
  }

  @Override public void onBindViewHolder(final ViewHolder holder, int position) {
    final Note note = items.get(position);
    holder.text.setText(note.getContent());
    holder.text.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Actions are chosen by index in the notes_actions array: 0 edits, 1 deletes, and any
        // other index does nothing.
        builder.setItems(activity.getResources().getStringArray(R.array.notes_actions),
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                  case 0: {
                    Blaster.dispatch("button_click_edit_note", null);

                    Intent intent = new Intent(activity, NoteEditorActivity.class);
                    intent.putExtra("keyNote", note);
                    // 20101 matches NoteActivity's request code, so a saved edit restarts its
                    // loader.
                    activity.startActivityForResult(intent, 20101);
                    break;
                  }
                  case 1: {
                    Blaster.dispatch("button_click_delete_note", null);

                    // Looks up the note's current index rather than the bound position, which can
                    // be out of date after earlier removals. -1 means the note is already gone.
                    final int index = items.indexOf(note);
                    if (index != -1) {
                      items.remove(index);
                      notifyItemRemoved(index);
                      // The database write and push scheduling run off the main thread, after the
                      // row has already left the screen.
                      new Thread(new Runnable() {
                        @Override public void run() {
                          note.markRemoved();
                          dbModel.saveNotes(new Note[] {note});
                          PushService.schedule(activity);
                        }
                      }).start();
                    }
                    break;
                  }
                }
              }
            });
        builder.create().show();
      }
    });
  }

  @Override public int getItemCount() {
    return items.size();
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    TextView text;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.inject(this, itemView);
    }
  }
}
