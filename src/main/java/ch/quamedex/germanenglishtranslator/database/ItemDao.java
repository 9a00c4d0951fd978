package ch.quamedex.germanenglishtranslator.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ItemDao {

    @Insert
    void insert(Item item);

    @Update
    void update(Item item);

    /** Oldest first, so the newest translation is the last element. */
    @Query("SELECT * FROM Item ORDER BY id")
    LiveData<List<Item>> getAllItems();
}
