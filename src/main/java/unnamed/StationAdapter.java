package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of station names over a list that stays the caller's; filter narrows what is shown and
 * selectedPosition marks the chosen row.
 */
public class StationAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, so changes to the caller's list show only after filter or setStations
     * runs.
     */
    private List<RadioStation> stations;
    private final List<RadioStation> shown = new ArrayList<>();
    /**
     * -1 marks no row. It indexes the shown rows, and filter does not reset it.
     */
    public int selectedPosition = -1;

    public StationAdapter(Context context, List<RadioStation> stations) {
        this.context = context;
        setStations(stations);
    }

    /** Makes stations the list shown and filtered, and shows all of it. */
    public void setStations(List<RadioStation> stations) {
        this.stations = stations;
        // "" is contained in every name, so every station is shown.
        filter("");
    }

    /** Shows the stations whose lower-cased name contains query; "" shows them all. */
    public void filter(String query) {
        shown.clear();
        for (RadioStation station : stations) {
            // Only the name is lower-cased, so a query with capitals never matches. A null name
            // throws.
            if (station.name.toLowerCase().contains(query)) {
                shown.add(station);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public RadioStation getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position among the filtered rows, so it changes with every filter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds only because simple_list_item_1 has a TextView as its root.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(getItem(position).name);
        row.setActivated(position == selectedPosition);
        // The explicit 0 clears the highlight on a recycled row that last showed the selected
        // station.
        row.setBackgroundColor(position == selectedPosition ? 0xFFBBDEFB : 0);
        return row;
    }
}
