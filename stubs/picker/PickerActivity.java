/**
 * Working replacement for the image picker library's screen: lists the pictures and videos on
 * external storage (hidden folders, like the vault's own, left out), each beside its thumbnail
 * when PickerBuilder was given an image loader, previews one on a long press when asked, lets the
 * user check up to the limit and returns their paths under resultKey(). Closing it clears the
 * loader's memory cache.
 */
package picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import vault.R;

public class PickerActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    public static final String EXTRA_LIMIT = "limit";
    public static final String EXTRA_GIF = "gif";
    public static final String EXTRA_THEME = "theme";
    public static final String EXTRA_PREVIEW = "preview";

    private final ArrayList<String> paths = new ArrayList<>();
    private ListView list;
    private int limit;

    protected boolean accepts(String extension) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null && (type.startsWith("image/") || type.startsWith("video/"))
                && (getIntent().getBooleanExtra(EXTRA_GIF, true) || !extension.equals("gif"));
    }

    protected String resultKey() {
        return "selectItems";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity);
        limit = getIntent().getIntExtra(EXTRA_LIMIT, 9);

        collect(Environment.getExternalStorageDirectory());
        ArrayList<String> names = new ArrayList<>();
        for (String path : paths) names.add(new File(path).getName());

        list = findViewById(R.id.pickerList);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<String>(this, R.layout.picker_item, R.id.pickerName, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((Checkable) row.findViewById(R.id.pickerName)).setChecked(list.isItemChecked(position));
                ImageView thumbnail = row.findViewById(R.id.pickerThumbnail);
                if (PickerBuilder.imageLoader == null) thumbnail.setVisibility(View.GONE);
                else PickerBuilder.imageLoader.displayImage(thumbnail, paths.get(position));
                return row;
            }
        });
        list.setEmptyView(findViewById(R.id.pickerEmpty));
        list.setOnItemClickListener(this);
        if (getIntent().getBooleanExtra(EXTRA_PREVIEW, false) && PickerBuilder.imageLoader != null) {
            list.setOnItemLongClickListener(this);
        }
        findViewById(R.id.pickerDone).setOnClickListener(this);
    }

    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName();
            if (file.isHidden()) continue;
            if (file.isDirectory()) collect(file);
            else if (accepts(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT))) paths.add(file.getPath());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (list.getCheckedItemCount() > limit) {
            list.setItemChecked(position, false);
            Toast.makeText(this, getString(R.string.picker_limit, limit), Toast.LENGTH_SHORT).show();
        }
        ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ImageView preview = new ImageView(this);
        PickerBuilder.imageLoader.displayImagePreview(preview, paths.get(position));
        new AlertDialog.Builder(this).setView(preview).show();
        return true;
    }

    @Override
    public void onClick(View view) {
        ArrayList<String> selected = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            if (checked.get(i)) selected.add(paths.get(i));
        }
        if (!selected.isEmpty()) setResult(RESULT_OK, new Intent().putStringArrayListExtra(resultKey(), selected));
        finish();
    }

    @Override
    public void finish() {
        if (PickerBuilder.imageLoader != null) PickerBuilder.imageLoader.clearMemoryCache();
        PickerBuilder.imageLoader = null;
        super.finish();
    }
}
