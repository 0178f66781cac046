/*
 * Adapts match events to list rows, newest first, each row shown on the home or away side.
 * setListEvents sorts the given list in place, numbers corner events in time order, and notifies
 * the list. getView picks an icon by event type and shows the player label or a bracketed team
 * name. For substitutions it splits the label on a tab into two lines. The list is kept by
 * reference, so sorting and the labels written here change the caller's objects.
 */
package com.ixvevel.qqsd.match.score.info.incident_1;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.match.score.info.data_1.EventItem;

import java.util.Collections;
import java.util.List;

//事件Adapter
public class MatchEventAdapter extends BaseAdapter {
    /**
     * An event whose event[2] equals 1 is drawn on the home side; any other value goes to the away
     * side.
     */
    private int TYPE_MAIN = 1;//主队标识
    private String mainTeamName, keTeamName;
    private List<EventItem.EventList> listEvents;
    /**
     * Indexed by event type minus one: type 1 uses index 0 and type 12 the corner icon at index
     * 11; zero entries show no icon.
     */
    private int[] imgRes = new int[]{
            R.drawable.ic_event_in,
            R.drawable.ic_event_in_wulong,//乌龙，
            R.drawable.ic_event_in_dian,//点球
            R.drawable.ic_event_yellow,
            R.drawable.ic_event_hong,
            R.drawable.ic_event_yellow_red,
            0,
            R.drawable.ic_event_change,
            0, 0, 0,
            R.drawable.ic_event_jiaoqiu2,//角球
    };

    private LayoutInflater inflater;
    private Context context;

    public MatchEventAdapter(Context context, String nhn, String nan) {
        this.context = context;
        // Names are stored in brackets, so a team "X" is shown as "[X]" wherever the team name is
        // used as a fallback label.
        mainTeamName = "[" + nhn + "]";
        keTeamName = "[" + nan + "]";
        inflater = LayoutInflater.from(context);
    }

    public void setTeamName(String nhn, String nan) {
        mainTeamName = "[" + nhn + "]";
        keTeamName = "[" + nan + "]";
    }

    private void getEvents(List<EventItem.EventList> list) {
        if (list != null) {
            this.listEvents = list;
            Collections.sort(listEvents);
        }
    }

    @Override
    public int getCount() {
        return listEvents == null ? 0 : listEvents.size();
    }

    @Override
    public Object getItem(int position) {
        // No null check here; the list view asks only for positions below getCount.
        return listEvents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<EventItem.EventList> getListEvents() {
        return listEvents;
    }

    public void setListEvents(List<EventItem.EventList> listEvents) {
        this.listEvents = listEvents;
        if (listEvents == null) {
            notifyDataSetChanged();
            return;
        }

        // The sort puts the latest minute first, so walking from the end visits events in time
        // order.
        Collections.sort(listEvents);
        //角球按时间先后编号
        int index = 0;
        try {
            // Corners at 30' and 10' sort as [30, 10]; the loop meets 10' first, labelling it
            // corner 1 and 30' corner 2, and replaces any existing label.
            for (int i = listEvents.size() - 1; i >= 0; i--) {
                if (listEvents.get(i).event[1] == 12) {
                    index++;
                    listEvents.get(i).player = "第" + index + "个角球";
                }
            }
        } catch (Exception e) {
            // A failure here is only logged; the list is still shown.
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int p1, View p2, ViewGroup p3) {
        ViewHolder holder = null;
        // Recycled rows reuse their ViewHolder; new rows are inflated once and tagged with one.
        if (p2 == null) {
            holder = new ViewHolder();
            p2 = inflater.inflate(R.layout.item_match_discuss_event, p3, false);
            holder.viewLeft = p2.findViewById(R.id.tableA);
            holder.viewRight = p2.findViewById(R.id.tableB);
            holder.ivIcon = (ImageView) p2.findViewById(R.id.iv_match_event_iconA);
            holder.tvName = (TextView) p2.findViewById(R.id.tv_match_event_nameA);
            holder.tvName2 = (TextView) p2.findViewById(R.id.tv_match_event_nameA2);
            holder.tvTime = (TextView) p2.findViewById(R.id.tv_match_event_time);
            holder.ivIconB = (ImageView) p2.findViewById(R.id.iv_match_event_iconB);
            holder.tvNameB = (TextView) p2.findViewById(R.id.tv_match_event_nameB);
            holder.tvName2B = (TextView) p2.findViewById(R.id.tv_match_event_nameB2);
            holder.rrContet = p2.findViewById(R.id.rr_item);
            p2.setTag(holder);
        } else {
            holder = (ViewHolder) p2.getTag();
        }


        EventItem.EventList item = listEvents.get(p1);
        holder.tvTime.setText(item.event[0] + "'");
        try {
            int type = item.event[2];
            // An empty label is replaced by the team name and written into the item itself, so it
            // stays for later binds.
            if (item.player == null || item.player.equals("")) {
                if (type == TYPE_MAIN) {
                    item.player = mainTeamName;
                } else {
                    item.player = keTeamName;
                }
            }
            ImageView iv;
            TextView tv, tv2;
            View vv2;
            if (type == TYPE_MAIN) {
                holder.viewLeft.setVisibility(View.VISIBLE);
                holder.viewRight.setVisibility(View.GONE);
                iv = holder.ivIcon;
                tv = holder.tvName;
                tv2 = holder.tvName2;
                // vv2 is the same view as tv2 and is used only to toggle the second line.
                vv2 = holder.tvName2;
            } else {
                holder.viewLeft.setVisibility(View.GONE);
                holder.viewRight.setVisibility(View.VISIBLE);
                iv = holder.ivIconB;
                tv = holder.tvNameB;
                tv2 = holder.tvName2B;
                vv2 = holder.tvName2B;
            }
            int imgIndex = item.event[1] - 1;
            // Types below 1 or above 12 show no icon.
            int imgResID = (imgIndex >= 0 && imgIndex < imgRes.length) ? imgRes[imgIndex] : 0;
            if (imgResID != 0) {
                iv.setImageResource(imgResID);
            } else {
                iv.setImageBitmap(null);
            }

            // Substitution rows are set to 52.4dp to fit two lines; other rows are set back to
            // 39.44dp, because recycled rows keep the last height.
            if (item.event[1] == 8) {//换人
                holder.rrContet.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        52.4f, context.getResources().getDisplayMetrics());
                tv.setText(item.player);
                vv2.setVisibility(View.VISIBLE);
                // A label "A\tB" shows B on the first line and A on the second.
                String[] st = item.player.split("\t");
                // A blank or tab-only label falls back to the team name with "换人".
                if ((item.player == null || item.player.trim().equals("") || item.player.trim().equals("\t"))) {
                    if (type == TYPE_MAIN) {
                        st = new String[]{mainTeamName, "换人"};
                    } else {
                        st = new String[]{keTeamName, "换人"};
                    }
                }
                if (st.length > 1) {
                    tv.setText(st[1]);
                    tv2.setText(st[0]);
                } else {
                    // A label with no tab keeps its whole text on the first line and default text
                    // on the second.
                    tv2.setText(R.string.default_text);
                }
            } else {
                holder.rrContet.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        39.44f, context.getResources().getDisplayMetrics());
                vv2.setVisibility(View.GONE);
                tv.setText(item.player);
            }

        } catch (Exception ex) {
            // Any failure while binding is logged and the row is returned partly filled.
            ex.printStackTrace();
        }
        return p2;
    }

    static class ViewHolder {
        View viewLeft;
        View viewRight;
        ImageView ivIcon;
        TextView tvName;
        TextView tvName2;
        ImageView ivIconB;
        TextView tvNameB;
        TextView tvName2B;
        TextView tvTime;
        View rrContet;

    }
}
