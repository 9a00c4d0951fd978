/*
 * Gives activities one LiveData of all items, created once in the constructor so every observer of
 * this ViewModel shares the same query. Writes are posted to the query executor because Room
 * refuses database access on the main thread; the LiveData then emits the changed table, so
 * callers see a write only after that delivery.
 */
package ch.quamedex.germanenglishtranslator.database;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

/** Reads the items as LiveData; inserts and updates run on Room's background executor. */
public class ItemViewModel extends AndroidViewModel {

    private final ItemDatabase database;
    private final LiveData<List<Item>> allItems;

    public ItemViewModel(@NonNull Application application) {
        super(application);
        database = ItemDatabase.getInstance(application);
        allItems = database.itemDao().getAllItems();
    }

    public LiveData<List<Item>> getAllItems() {
        return allItems;
    }

    public void insert(final Item item) {
        database.getQueryExecutor().execute(new Runnable() {
            @Override
            public void run() {
                database.itemDao().insert(item);
            }
        });
    }

    public void update(final Item item) {
        database.getQueryExecutor().execute(new Runnable() {
            @Override
            public void run() {
                database.itemDao().update(item);
            }
        });
    }
}
