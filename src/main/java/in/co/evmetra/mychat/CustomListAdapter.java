/*
 * Binds a list of listdata to a ListView through the platform's two-line row, reusing recycled
 * rows; text1 gets the title and text2 the message.
 */
package in.co.evmetra.mychat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

// Shows each notice as a two-line row: its title, then its message.
public class CustomListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held as given: the adapter reads the caller's list directly, so its size and order are the
     * caller's.
     */
    private final ArrayList<listdata> data;

    public CustomListAdapter(Context context, ArrayList<listdata> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself; rows have no stable ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has both text views, so only its texts are reset; a new row is
        // inflated unattached, since the ListView adds it.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(data.get(position).title);
        ((TextView) row.findViewById(android.R.id.text2)).setText(data.get(position).message);
        return row;
    }
}
