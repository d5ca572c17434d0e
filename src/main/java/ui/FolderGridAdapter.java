/*
 * Binds parallel lists of titles, optional icons and optional subtitles to a GridView, one cell
 * per title, and draws the grid's checked position as the selected cell. The constructor forces
 * single choice when the grid has none. When rows is positive, it also listens for changes in grid
 * height and rebinds, because getView sizes each cell from the grid's current height. All lists
 * are read at the same position, so icons and subtitles must be at least as long as titles.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * One item per title, inflated from itemLayout: the icon goes to android.R.id.icon, the title to
 * android.R.id.text1 and the subtitle to android.R.id.text2 (only for the lists given). The grid's
 * checked item is drawn selected. With rows > 0 the items share the grid's height in that many
 * rows; with 0 they keep their natural height.
 */
public class FolderGridAdapter extends BaseAdapter {

    private final GridView grid;
    private final List<Integer> icons;
    private final List<?> titles;
    private final List<?> subtitles;
    private final int itemLayout;
    private final int rows;

    public FolderGridAdapter(GridView grid, List<Integer> icons, List<?> titles, List<?> subtitles,
                             int itemLayout, int rows) {
        this.grid = grid;
        this.icons = icons;
        this.titles = titles;
        this.subtitles = subtitles;
        this.itemLayout = itemLayout;
        this.rows = rows;
        // A grid left at CHOICE_MODE_NONE never reports a checked item, so no cell could be drawn
        // selected; an existing single or multiple mode is kept.
        if (grid.getChoiceMode() == GridView.CHOICE_MODE_NONE) {
            grid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        }
        if (rows > 0) {
            // Items are sized from the grid's height, so a new height lays them out again.
            grid.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    // Only a change of height (bottom minus top) triggers a rebind; width-only or
                    // position-only changes are ignored. The rebind is posted, so it runs on the
                    // UI thread after the current layout pass.
                    if (b - t != ob - ot) {
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public int getCount() {
        // titles alone sets the count; icons and subtitles are never checked for length.
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, and every bound field is rewritten here, so it shows this
        // position's data; fields whose list is null keep what the layout gives them.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        if (icons != null) {
            ((ImageView) view.findViewById(android.R.id.icon)).setImageResource(icons.get(position));
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(String.valueOf(titles.get(position)));
        if (subtitles != null) {
            ((TextView) view.findViewById(android.R.id.text2)).setText(String.valueOf(subtitles.get(position)));
        }
        // For example, a grid 1000 px tall with 20 px top and bottom padding, 10 px vertical
        // spacing and rows 3 gives 960, then (960 - 20) / 3 = 313 px per cell; integer division
        // drops the remainder.
        int height = grid.getHeight() - grid.getPaddingTop() - grid.getPaddingBottom();
        // Before the first layout the height is 0, so cells keep their natural height until the
        // layout listener rebinds them.
        if (rows > 0 && height > 0) {
            view.getLayoutParams().height = (height - grid.getVerticalSpacing() * (rows - 1)) / rows;
        }
        // Selection mirrors the grid's checked state on every bind, so a change of checked item
        // shows once the grid rebinds.
        view.setSelected(grid.isItemChecked(position));
        return view;
    }
}
