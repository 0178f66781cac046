/*
 * Hosts two alert-list pages in a view pager. When the user's VIP info lacks the feature for the
 * current page, the pager is hidden behind a "not enabled" notice. initViewPagerView binds the
 * views, builds the tip helper, links the segmented selector to the pager, and then checks the
 * page index held in mType. onPagerSelected and onResume repeat that check, so the notice follows
 * page switches and any VIP data re-read on return. The tip helper is created only during init,
 * which is why onResume waits for isInited().
 */
package com.ixvevel.qqsd.mainjob.score.subscribe;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.usercenter.message.MessageOpenTipHelper;
import com.ixvevel.qqsd.usercenter.message.detail.OddsFragment;
import com.ixvevel.qqsd.usercenter.message.detail.RBFragment;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.view.easyview.ShapeCornerSelectView;

public class SubscoribeFragment extends IBaseViewPagerFragment {
     /**
      * Both '|'-separated labels are used twice: as the pager title and, once split, as the
      * selector buttons. Their order must match setFragmentLists.
      */
     final String titleString = "滚球提醒|数据变动提醒";
     @MyBindView(R.id.tv_tips)
     TextView tvTips;
     @MyBindView(R.id.ll_001)
     View llNotOpen;
     @MyBindView(R.id.ll_contentTips)
     View viewHeader;
     ShapeCornerSelectView selectView;
     MessageOpenTipHelper tipHelper;

     @Override
     public int[] setClickIDs() {
          return new int[]{R.id.tv_more_clear, R.id.tv_open_vip};
     }

     @Override
     public void onClick(View view) {
          switch (view.getId()) {
               case R.id.tv_more_clear:
                    // The clear action goes to whichever page is showing, and only if that page
                    // implements IComCallBacks. The null argument carries no data.
                    Fragment fragment = getCurrentFragment();
                    if (fragment instanceof IComCallBacks) {
                         ((IComCallBacks) fragment).call(null);
                    }
                    break;
               case R.id.tv_open_vip:
                    // The second openVip argument depends on the page: 4 when mType is 0,
                    // otherwise 3.
                    if (mType == 0) {
                         VipManager.openVip(mContext, 4, "2");
                    } else {
                         VipManager.openVip(mContext, 3, "2");
                    }
                    break;
          }
     }

     @Override
     protected String setTitleString() {
          return titleString;
     }

     @Override
     protected Fragment[] setFragmentLists() {
          // Index 0 is the RBFragment page and index 1 the OddsFragment page, matching titleString
          // and the position checks in onPagerSelected.
          return new Fragment[]{new RBFragment(), new OddsFragment()};
     }

     @Override
     protected void initViewPagerView() {
          // Injection must come first so the annotated fields are set before the tip helper and
          // onPagerSelected read them.
          MyBufferKnifeUtils.inject(this);
          //初始化提示相关
          tipHelper = new MessageOpenTipHelper(mContext, viewHeader).initTips();

          selectView = (ShapeCornerSelectView) findViewByID(R.id.shape_select_view);
          // The '|' is escaped because split takes a regex. The selector callback receives a
          // button index and moves the pager to that page.
          selectView.initButtons(titleString.split("\\|"), integer -> viewPager.setCurrentItem(integer));
          onPagerSelected(mType);
     }

     @Override
     protected void onPagerSelected(int position) {
          //滚球检查
          if (position == 0) {
               // Position 0 needs the grounder VIP flag, and any other position needs the
               // data-change flag.
               if (!AppSaveData.getUserInfoItem().getVipInfo().isVipGrounder()) {
                    llNotOpen.setVisibility(View.VISIBLE);
                    tvTips.setText("暂未开通“滚球提醒”");
               } else {
                    llNotOpen.setVisibility(View.GONE);
               }
          } else {
               if (!AppSaveData.getUserInfoItem().getVipInfo().isVipDataChange()) {
                    llNotOpen.setVisibility(View.VISIBLE);
                    tvTips.setText("暂未开通“数据变动提醒”");
               } else {
                    llNotOpen.setVisibility(View.GONE);
               }
          }

          // The pager's visibility is the inverse of the notice's, so only one of the two shows.
          viewPager.setVisibility(llNotOpen.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
     }

     @Override
     public void onResume() {
          super.onResume();
          // tipHelper is assigned only in initViewPagerView, so this guard keeps onResume from
          // using it before init.
          if (isInited()) {
               onPagerSelected(mType);
               tipHelper.onResumeCheck();
          }
     }

     @Override
     protected boolean isViewPagerTransAnimation() {
          return false;
     }

     @Override
     public int setLayoutID() {
          return R.layout.fragment_subscoribe;
     }
}
