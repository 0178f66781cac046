/*
 * Bottom dialog that lists companies and hands the tapped one to a callback. Tapping a row passes
 * that CompanyObject to the callback and then dismisses; setStr marks the current company before
 * the dialog is shown.
 */
package com.ixvevel.qqsd.bye.dynamicodds;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.IBaseBottomDialog;

import java.util.List;

public class SelectedCompany extends IBaseBottomDialog {
    ListView listView;
    private List<CompanyObject> list;
    private CompanyAdapter adapter;
    public SelectedCompany(Context context, final List<CompanyObject> list, final IComCallBacks<CompanyObject>  callBack) {
        super(context);
        this.list=list;
        listView=(ListView)findViewByID(R.id.lv_company);
        adapter=new CompanyAdapter(context,list);
        listView.setAdapter(adapter);
        listView.setSelector(R.drawable.list_item_selectedbg);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row at the tapped position of the list given at construction goes to the
                // callback; with a null callback the tap only dismisses.
                if(callBack!=null)callBack.call(list.get(position));
                dismiss();
            }
        });
    }
    public void setStr(String id){
        // Sets flag to true only on the entry whose id equals id and to false on every other, then
        // redraws so the adapter can show the mark.
        for(CompanyObject o:list){
            o.setFlag(o.getId().equals(id));
        }
        adapter.notifyDataSetChanged();
    }
    @Override
    public int setLayoutID() {
        return R.layout.item_selected_company;
    }

    @Override
    public void onClick(View v) {
        // Any click routed here closes the dialog.
        dismiss();
    }
}
