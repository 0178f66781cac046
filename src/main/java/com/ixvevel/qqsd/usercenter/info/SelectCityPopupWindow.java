/*
 * Shows a bottom dialog with two ListViews used as wheel pickers: provinces on the left, and the
 * cities of the centered province on the right. The constructor reads names from the asset
 * city.txt and passes them to setData. setData pads each row list with two blank rows at both
 * ends, so the first and last entries can sit in the middle of five visible rows. Scroll listeners
 * save the first visible row and restyle the five visible rows; when the left list stops, they
 * rebuild the right list. The OK button sends the centered province and city to the IGetCityData
 * listener.
 */
package com.ixvevel.qqsd.usercenter.info;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseBottomDialog;
import com.ixvevel.qqsd.model.City;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.CalcTime;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectCityPopupWindow extends IBaseBottomDialog{


    /**
     * Left rows are two blanks, one row per province in file order, then two blanks, so row i+2
     * holds province i of mCityList.
     */
    ArrayList<City> mCityDataList=new ArrayList<>();
    ArrayList<City> mChildCtiyDataList=new ArrayList<>();
    private CityAdapter mCityAdapter;
    private CityAdapter mChildCityAdapter;


    /**
     * Field initializers run after the superclass constructor returns and before the constructor
     * body, so these lookups see only views set up by that point.
     */
    ListView lsvListCity= findViewById(R.id.lsv_left);
    ListView lsvListChildCity=findViewById(R.id.lsv_right);
    /**
     *IGetCityData回调接口
     */

    /**
     * 添加接口
     *
     */
    interface IGetCityData{
        void onGetCityData(String province,String city);
    }
    IGetCityData listener ;
    /**
     * 初始化城市数据;
     * 能进入列城市
     *
     * @param context
     */
    public SelectCityPopupWindow(Context context) {
        super(context);

        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);


        CalcTime calcTime=new CalcTime();
        List<CityData> list = getList(context);
        calcTime.printResult("创建城市数据");
        setData(list);

    }

    List<CityData> mCityList;

    /**
     * Expects a "dict" array of objects. In each, "string" is the province name, and
     * "array"."string" is JSON text of a string array of its cities, which fastjson parses. On any
     * exception the list built so far is returned, so a bad file gives a short or empty list, not
     * null.
     */
    private List<CityData> getList(Context context) {

        List<CityData> list=new ArrayList<>();
        try {
            AssetManager assets = context.getAssets();
            InputStream cityJsonStream=null;
            cityJsonStream=assets.open("city.txt");
            String cityData=StringUtil.inputStreamToString(cityJsonStream);
            JSONObject jsonObject=new JSONObject(cityData);
            JSONArray array=jsonObject.getJSONArray("dict");

            for (int i = 0; i < array.length(); i++) {
                JSONObject item= array.getJSONObject(i);
                CityData data=new CityData();
                data.provience=item.getString("string");
                JSONObject array1 = item.getJSONObject("array");
                String string = array1.getString("string");
                data.citys= JSON.parseObject(string,String[].class);

                list.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public void setData(List<CityData> data) {
         mCityList= data;
        /**
         * 获取省会数据
         */
        int proviencesSize = mCityList.size();
        /* 列表首尾各补两条空白数据*/
        City cityTemp = new City("", 3);
        // Every padding row in both lists is this one object, so setMode on any of them changes
        // all of them.
        mCityDataList.add(cityTemp);
        mCityDataList.add(cityTemp);
        for (int i = 0; i < proviencesSize; i++) {

            City cityData = new City(mCityList.get(i).getProvience(), 3);
            mCityDataList.add(cityData);
        }
        mCityDataList.add(cityTemp);
        mCityDataList.add(cityTemp);
        mCityAdapter = new CityAdapter(mContext, mCityDataList);

        //添加子城市缓存数据
        mChildCtiyDataList.add(cityTemp);
        mChildCtiyDataList.add(cityTemp);

        // The right list starts with the first province's cities, all in mode 3; with no provinces
        // it has only its four blanks.
        if (mCityList.size() >= 1) {
            String[] citysArray = mCityList.get(0).getCitysArray();
            for (int i = 0; i < citysArray.length; i++) {
                City cityData = new City(citysArray[i].replace("\"", ""), 3);
                mChildCtiyDataList.add(cityData);
            }
        }

        mChildCtiyDataList.add(cityTemp);
        mChildCtiyDataList.add(cityTemp);
        mChildCityAdapter = new CityAdapter(mContext, mChildCtiyDataList);


        //设置适配器
        lsvListCity.setAdapter(mCityAdapter);
        lsvListChildCity.setAdapter(mChildCityAdapter);

        lsvListCity.setOnScrollListener(new AbsListView.OnScrollListener() {
            // The right list is disabled while the left one moves. Once the left list settles, the
            // right list is rebuilt for the centered province and reset to its first city. A touch
            // scroll also clears focus in the host, which casts mContext to Activity; a failed
            // cast is caught and printed.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //获得当前选中的position号
                if (SCROLL_STATE_IDLE == scrollState){
                    lsvListChildCity.setEnabled(true);
                    initChidCity();
                    lsvListChildCity.setSelection(0);
                }else{
                    lsvListChildCity.setEnabled(false);

                }
                if (SCROLL_STATE_TOUCH_SCROLL==scrollState){
                    try {
                        Activity activity= (Activity) mContext;
                        View focusedView = activity.getCurrentFocus();
                        if (focusedView != null) {
                            focusedView.clearFocus();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Because of the two leading blanks, this is also the mCityList index of the
                // centered province: first visible row 3 centers row 5, which is province 3.
                currentFirstPositon=firstVisibleItem;
                // Four-row lists, meaning no provinces or no cities, skip restyling, because the
                // offsets below reach firstVisibleItem + 4.
                if (mCityDataList.size()<5){
                    return;
                }
                // The outer visible rows get mode 3, their neighbors mode 2 and the middle row
                // mode 1; rows scrolled out of view keep their last mode.
                mCityDataList.get(firstVisibleItem).setMode(3);
                mCityDataList.get(firstVisibleItem + 4).setMode(3);
                mCityDataList.get(firstVisibleItem + 1).setMode(2);
                mCityDataList.get(firstVisibleItem + 3).setMode(2);
                mCityDataList.get(firstVisibleItem + 2).setMode(1);
                mCityAdapter.notifyDataSetChanged();
            }
        });

        lsvListChildCity.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (SCROLL_STATE_IDLE == scrollState){
                    // Snaps the stopped list to the saved first visible row, so row childPisiton +
                    // 2 is the centered city.
                    lsvListChildCity.setSelection(childPisiton);
                }
                if (SCROLL_STATE_TOUCH_SCROLL==scrollState){
                    try {
                        Activity activity= (Activity) mContext;
                        View focusedView = activity.getCurrentFocus();
                        if (focusedView != null) {
                            focusedView.clearFocus();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                childPisiton=firstVisibleItem;
                if (mChildCtiyDataList.size()<5){
                    return;
                }

                mChildCtiyDataList.get(firstVisibleItem).setMode(3);
                mChildCtiyDataList.get(firstVisibleItem + 4).setMode(3);
                mChildCtiyDataList.get(firstVisibleItem + 1).setMode(2);
                mChildCtiyDataList.get(firstVisibleItem + 3).setMode(2);
                mChildCtiyDataList.get(firstVisibleItem + 2).setMode(1);
                mChildCityAdapter.notifyDataSetChanged();
            }
        });

    }

    int childPisiton;

    int currentFirstPositon;

    /**
     * 城市变化的时候更给右边相应的城市
     */
    private void initChidCity() {
        // First snaps the left list to the saved row, then rebuilds the right rows for
        // mCityList[currentFirstPositon] in the same list object the adapter holds. The first two
        // cities get modes 1 and 2, matching the right list at row 0, where the first city is
        // centered and the second sits just below.
        lsvListCity.setSelection(currentFirstPositon);
        String[] citysArray = mCityList.get(currentFirstPositon).getCitysArray();
        mChildCtiyDataList.clear();
        City cityTemp = new City("", 3);
        mChildCtiyDataList.add(cityTemp);
        mChildCtiyDataList.add(cityTemp);
        for (int i = 0; i < citysArray.length; i++) {
            if (i==0){
                City cityData = new City(citysArray[i].replace("\"", ""),1);
                mChildCtiyDataList.add(cityData);
                continue;
            }else if (i==1){
                City cityData = new City(citysArray[i].replace("\"", ""),2);
                mChildCtiyDataList.add(cityData);
                continue;
            }
            City cityData = new City(citysArray[i].replace("\"", ""), 3);

            mChildCtiyDataList.add(cityData);
        }
        mChildCtiyDataList.add(cityTemp);
        mChildCtiyDataList.add(cityTemp);
        mChildCityAdapter.notifyDataSetChanged();
    }
    /**
     * Both buttons dismiss; only tv_ok reports, and only when a listener is set. The names come
     * from the centered rows, two past each saved first visible row.
     */
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.tv_ok){
            if (listener!=null){
                listener.onGetCityData(mCityDataList.get(currentFirstPositon+2).getContent(),mChildCtiyDataList.get(childPisiton+2).getContent());
            }
        }
        dismiss();
    }

    public void setOnGetCityDataListener(IGetCityData listener){
        this.listener =listener;
    }

    @Override
    public int setLayoutID() {
        return R.layout.view_pop_userinfo_city;
    }

    /**
     * Does nothing if either name is empty or the province is not found; an unknown city leaves
     * the right list as initChidCity built it. Subtracting 2 makes the found row the centered one:
     * province row 7 gives first visible row 5.
     */
    public void selectUserCity(String city, String childCity) {
        if (TextUtils.isEmpty(city)||TextUtils.isEmpty(childCity)){
            return;
        }
            int cityIdx=getIndex(mCityDataList,city);
            if (cityIdx!=-1){
                currentFirstPositon=cityIdx-2;
                initChidCity();
                int childIdx=getIndex(mChildCtiyDataList,childCity);
                LogUitls.print("lgdx","city->"+cityIdx+" child->"+childIdx);
                LogUitls.print("lgdx",mCityDataList);
                if (childIdx!=-1){
                    lsvListChildCity.setSelection(childIdx-2);
                }
            }
    }

    /**
     * Returns the first row whose content equals the name, as an index into the padded list, or
     * -1. Callers pass non-empty names, so the blank rows never match.
     */
    private int getIndex(ArrayList<City> mCityDataList, String city) {
        int cidx=0;
        for (City cityData : mCityDataList) {
            if (city.equals(cityData.getContent())){
                return cidx;
            }
            cidx++;
        }
        return -1;
    }


    private static class CityData{
        public String[] citys;

        public String[] getCitysArray() {
            return citys;
        }

        public String provience;

        public String getProvience() {
            return provience;
        }
    }
}
