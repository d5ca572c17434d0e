/*
 * Grid adapter that renders each note from NoteStore as a card with its title, creation date and
 * content. Rows are inflated once and reused through a ViewHolder kept in the view's tag. Tapping
 * a card stores that note in NoteEditActivity's static field and opens the editor. Long-pressing
 * opens DeleteNoteDialog for that note, owned by the fragment so the dialog can refresh this
 * adapter after deleting.
 */
package app.note.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.media.Note;
import app.media.NoteStore;

import com.galrifen.seccalculator.note.NoteEditActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import common.Analytics;

import vault.LayoutIds;
import vault.StyleIds;
import vault.ViewIds;

public class NoteAdapter extends BaseAdapter {

    private Activity activity;
    private NoteFragment fragment;
    private List notes;

    public NoteAdapter(NoteFragment fragment) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        // The list is fetched only here. getCount and getView keep reading this same reference, so
        // later refreshes see only changes made to this list object.
        notes = NoteStore.getInstance().getNotes();
    }

    /**
     * Holds the row's child views, so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        ConstraintLayout container;

        TextView titleView;

        TextView dateView;

        TextView contentView;
    }

    /**
     * Formats epoch milliseconds as abbreviated month, a comma, two-digit day and full weekday
     * name, using the default locale and time zone. A new formatter is built on every call.
     */
    public static String formatDate(long rawDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM,dd EEEE", Locale.getDefault());
        return dateFormat.format(new Date(rawDate));
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NoteAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(LayoutIds.layoutId2131558581, parent, false);

            holder = new NoteAdapter.ViewHolder();

            holder.container = convertView.findViewById(ViewIds.viewId2131362308);
            holder.titleView = convertView.findViewById(ViewIds.viewId2131362430);
            holder.dateView = convertView.findViewById(ViewIds.viewId2131362429);
            holder.contentView = convertView.findViewById(ViewIds.viewId2131362037);
            convertView.setTag(holder);
        } else {
            // Recycled row: reuse the holder stored when it was first inflated.
            holder = (NoteAdapter.ViewHolder) convertView.getTag();
        }


        holder.titleView.setText(((Note) notes.get(position)).getTitle());
        holder.dateView.setText(formatDate(((Note) notes.get(position)).getCreateTime()));
        holder.contentView.setText(((Note) notes.get(position)).getContent());
        // Listeners are set again on each bind, so a recycled row always acts on the position it
        // currently shows.
        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NoteEditActivity.class);
                // The editor picks up the note to edit from this static field
                NoteEditActivity.editingNote = (Note) notes.get(position);
                activity.startActivity(intent);
                Analytics.logEvent("NoteAdapter_Gallery_Item_Clicked");
            }
        });

        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Analytics.logEvent("NoteAdapter_Gallery_Item_LongClicked");
                // The fragment is passed rather than the activity so the dialog can reach its
                // adapter.
                DeleteNoteDialog dialog = new DeleteNoteDialog(fragment,
                        StyleIds.styleId2131951872,
                        (Note) notes.get(position));

                dialog.show();
                // Consumed, so the release does not also open the editor.
                return true;
            }
        });
        return convertView;
    }
}
