/*
 * Room entity for one saved translation: text and translation are fixed at construction, and only
 * favorit can change later, saved through a DAO update.
 */
package ch.quamedex.germanenglishtranslator.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One translation: the input text, its translation and whether it is a favorite. */
@Entity
public class Item {

    /**
     * Zero until inserted; autoGenerate treats 0 as unset, so SQLite assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private final String text;
    private final String translation;
    private boolean favorit;

    public Item(String text, String translation) {
        this.text = text;
        this.translation = translation;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public String getTranslation() {
        return translation;
    }

    public boolean isFavorit() {
        return favorit;
    }

    public void setFavorit(boolean favorit) {
        this.favorit = favorit;
    }
}
