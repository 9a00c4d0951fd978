/*
 * Shows stored translations as a plain list, each row the input text, a newline, then its
 * translation. onCreate builds the ListView, gets an ItemViewModel scoped to this activity and
 * observes its item list; every change rebuilds the rows through shows and sets a fresh adapter.
 * Subclasses override shows to narrow the list, as FavoriteActivity does.
 */
package ch.quamedex.germanenglishtranslator;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import ch.quamedex.germanenglishtranslator.database.Item;
import ch.quamedex.germanenglishtranslator.database.ItemViewModel;

import java.util.ArrayList;
import java.util.List;

/** Lists every translation, the text above its translation. */
public class HistoryActivity extends AppCompatActivity {

    /**
     * Read directly by MainActivityTest, which waits until its adapter has been set.
     */
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);

        ItemViewModel viewModel = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(ItemViewModel.class);
        viewModel.getAllItems().observe(this, new Observer<List<Item>>() {
            @Override
            public void onChanged(List<Item> items) {
                List<String> rows = new ArrayList<>();
                for (Item item : items) {
                    if (shows(item)) {
                        rows.add(item.getText() + "\n" + item.getTranslation());
                    }
                }
                listView.setAdapter(new ArrayAdapter<>(HistoryActivity.this, android.R.layout.simple_list_item_1, rows));
            }
        });
    }

    protected boolean shows(Item item) {
        return true;
    }
}
