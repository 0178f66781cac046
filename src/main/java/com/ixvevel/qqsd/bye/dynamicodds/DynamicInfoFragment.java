/*
 * Screen that loads one match's odds-change detail and shows it through DynamicInfoAdapter in a
 * RecyclerView. It reads the match object and the odds type from the hosting activity's intent,
 * sets the title, then requests the company list (api 41114) and the change rows (api 41113); both
 * responses arrive in onSuccess. The change rows become footList, and headList is cut to their
 * first three when there are more. Picking another company in SelectedCompany updates cid and the
 * adapter's company name and reloads the rows.
 */
package com.ixvevel.qqsd.bye.dynamicodds;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NameAnno(name = "发观→动态同赔详情")
public class DynamicInfoFragment extends IBaseTitleBarFragment implements NetCallback{
    /**
     * Created in setBodyView, which has to run before initTitleBarView sets its layout manager and
     * adapter.
     */
    RecyclerView rvContent;

    private DyanmicObjcet dyamicObjcet;
    private List<DyanmicInfoObject> footList;
    private List<DyanmicInfoObject> headList;
    private List<CompanyObject> companyList;
    /**
     * Odds type from the intent, sent with both requests and parsed into the adapter's oddsType.
     */
    private String t;
    /**
     * Id of the company whose rows are shown; starts from the match object and changes when
     * another company is picked.
     */
    private String cid;
    private SelectedCompany selectedCompany;
    @Override
    protected View setBodyView(Context context) {
        rvContent=new RecyclerView(context);
        return rvContent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_exchange_company:
                // Does nothing until the company list has arrived.
                if(companyList==null)return;
                // The dialog is built only once, with the company list as it was then; later
                // clicks only re-mark the current company and show it again.
                if(selectedCompany==null){
                    selectedCompany=new SelectedCompany(mContext, companyList, new IComCallBacks<CompanyObject>() {
                        @Override
                        public void call(CompanyObject object) {
                            // Reloads only when a company other than the current one is picked.
                            if(!cid.equals(object.getId())){
                                cid=object.getId();
                                adapter.setCompanyStr(object.getName());
                                getData();
                            }
                        }
                    });
                }

                selectedCompany.setStr(cid);
                selectedCompany.show();
                break;
        }
    }

    @Override
    public void initTitleBarView() {

        // The intent must carry the match object under id1; a missing extra leaves dyamicObjcet
        // null and the next line throws.
        dyamicObjcet =(DyanmicObjcet) mContext.getIntent().getSerializableExtra("id1");
        cid= dyamicObjcet.getCid();
        t=mContext.getIntent().getStringExtra("id2");
        getTitleBar().setTitleText(dyamicObjcet.getHname()+"-"+dyamicObjcet.getAname());

        headList=new ArrayList<>();
        footList=new ArrayList<>();
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        rvContent.setHasFixedSize(true);
        // Both lists are empty here; the real rows arrive through setList in onSuccess.
        adapter=new DynamicInfoAdapter(mContext,this,headList,footList, StringUtil.string2Int(t),rvContent);
        rvContent.setAdapter(adapter);
        adapter.setCompanyStr(dyamicObjcet.getCname());
        getCompanyData();
        getData();

    }
    private DynamicInfoAdapter adapter;
    private void getCompanyData(){

        HashMap<String, String>  map=new HashMap<>();
        map.put("fid",dyamicObjcet.getFid());
        map.put("t",t);
        NetRequest.post("41114",map,this);
    }

    private void getData(){
        // Only the row request shows the loading dialog; onSuccess and onError both hide it.
        showDialogForLoading();
        HashMap<String, String>  map=new HashMap<>();
        map.put("fid",dyamicObjcet.getFid());
        map.put("cid",cid);
        map.put("t",t);
        NetRequest.post("41113",map,this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        hideDialogForLoading();
        // An empty response from either api clears both lists and refreshes the adapter.
        if(entity.isDataEmpty()){
            headList.clear();
            footList.clear();
            adapter.setList(headList,footList);
            return;
        }
        if("41114".equals(entity.api)){
            companyList= JSON.parseArray(entity.data,CompanyObject.class);
        }else if("41113".equals(entity.api)){
            // With more than three rows the head section shows the first three; otherwise headList
            // becomes the same list as footList.
            footList= JSON.parseArray(entity.data,DyanmicInfoObject.class);
            if(footList.size()>3){

                headList.clear();
                headList.add(footList.get(0));
                headList.add(footList.get(1));
                headList.add(footList.get(2));
            }else{
                headList=footList;
            }
            adapter.setList(headList,footList);
            hideDialogForLoading();
        }

    }


    @Override
    public void onError(NetEntity entity) throws Exception {
        hideDialogForLoading();
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }
}
