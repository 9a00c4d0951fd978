package ch.quamedex.germanenglishtranslator;

import ch.quamedex.germanenglishtranslator.database.Item;

/** Lists the translations marked as favorite. */
public class FavoriteActivity extends HistoryActivity {

    @Override
    protected boolean shows(Item item) {
        return item.isFavorit();
    }
}
