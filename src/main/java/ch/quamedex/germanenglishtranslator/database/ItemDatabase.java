/*
 * Room database holding the Item table, built once per process by getInstance under the class lock
 * and kept in a static field; it is built from the application context, so no activity is held by
 * it.
 */
package ch.quamedex.germanenglishtranslator.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {Item.class}, version = 1, exportSchema = false)
public abstract class ItemDatabase extends RoomDatabase {

    private static ItemDatabase instance;

    public abstract ItemDao itemDao();

    public static synchronized ItemDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), ItemDatabase.class, "item_database").build();
        }
        return instance;
    }
}
