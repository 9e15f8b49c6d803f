/*
 * Stores the given database model in a NoteEditorActivity's dbModel field, so the activity can use
 * it later.
 */
package com.weldetra.android.kaylee.ui.home;

import com.weldetra.android.kaylee.db.DbModel;

public final class NoteEditorActivity_MembersInjector {
    public static void injectDatabase(NoteEditorActivity instance,
        DbModel database) {
        instance.dbModel = database;
    }
}
