/*
 * Base fragment that lists objects of type T in a pull-to-refresh RecyclerView with scroll-to-end
 * paging. initTitleBarView creates one list shared by the fragment, the adapter and the
 * RefreshRecyclerView. It forwards item clicks to onItemClickSafely and registers startGetMyData
 * as the callback for both pull-to-refresh and paging. Each reply is parsed as a JSON array of
 * tClass and passed to setDataFromNetWork, which decides whether to replace or append.
 */
package com.ixvevel.qqsd.lib.base.newfragment;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.InterItemClickSafely;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.reflect.ClassUtils;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.List;

public abstract class IBaseRecyclerViewFragment<T> extends IBaseTitleBarFragment implements NetCallback , InterItemClickSafely<T> {

    protected RefreshRecyclerView listView;
    //列表的数据
    protected List<T> listData;
    //适配器
    protected SuperRVAdapter<T> adapter;
    //泛型的class类型
    protected Class<T> tClass;


    public IBaseRecyclerViewFragment(){

    }

    @Override
    protected View setBodyView(Context context) {
        listView = new RefreshRecyclerView<T>(context);
        LogUitls.print( "ttt","create");
        return (View) listView;
    }

    @Override
    public final void initTitleBarView() {
        if (setLayoutID() != 0){
            //动态布局
            listView = (RefreshRecyclerView) findViewByID(R.id.listView);
        }
        tClass = (Class<T>) ClassUtils.getClassType(getClass());
        LogUitls.print("范型的类型","" + tClass);
        // This single list instance is handed to the adapter and to listView below; assigning a
        // new list later would leave them holding the old one.
        listData = new ArrayList<>();
        // Runs after listView and tClass are set but before the adapter exists, so getAdapter
        // returns null here.
        initTitleBarListView();
        adapter = setBaseAdapter(mContext, listData);
        adapter.setOnItemClickSafely((data, postion) ->{ onItemClickSafely(data,postion);});
        //设置刷新需要
        listView.initAllDatas(listData, adapter, () -> {
            startGetMyData();
        });
        listView.setAdapter(adapter);
        startGetMyData();
    }



    //封装base适配器
    protected SuperRVAdapter<T>  setBaseAdapter(Context context, List<T> list) {
        return new SuperRVAdapter<T>(context,list,setAdapterLayoutID()) {
            @Override
            protected void onBind(MyViewHolder holders, T data, int position) {
                onAdapterBind(holders,data,position);
            }
        };
    }

    //数据绑定
    protected void onAdapterBind(MyViewHolder holders, T data, int position) {
    }

    //点击事件
    @Override
    public abstract void onItemClickSafely(T data, int position);
    //配置动态布局
    protected abstract void initTitleBarListView();


    public int setAdapterLayoutID() {
        return 0;
    }
    //执行网络请求
    protected abstract void setAPIRequest();
    //从头刷新网络
    @Override
    public void startGetMyData() {
        setGetData(true);
        if (listView != null) {
            // Turning the spinner on here is what makes setDataFromNetWork clear the list when the
            // reply arrives.
            listView.showLoading();
        }
        setAPIRequest();
    }



    //请求网络成功
    @Override
    public void onSuccess(NetEntity model) throws Exception {
            // A null or empty array sets the footer to no more data, which stops further paging.
            List<T> listItem =  JSON.parseArray(model.data, tClass);
            listView.setDataFromNetWork(listItem);
    }

    /**
     * 请求网络失败
     */
    @Override
    public void onError(NetEntity model) throws Exception {
        isGetData = false;
        listView.showError();
    }

    public void setScrollLoadEnabledFalse() {
        listView.setScrollLoadEnabled(false);
    }

    public void setPullRefreshEnabledFalse() {
        listView.setPullRefreshEnabled(false);
    }

    public List<T> getListData() {
        return listData;
    }

    public SuperRVAdapter<T> getAdapter(){return adapter;}

    public RefreshRecyclerView getListView() {
        return listView;
    }

}
