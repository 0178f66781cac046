/*
 * Bottom menu about one chat message's sender. setUserInfo fills in the avatar and nickname, and
 * the menu entries depend on whether the current user is an admin: two moderation entries for
 * admins, block and report for everyone else. isAdmin and getItem expose what a handler needs to
 * act on the chosen entry.
 */
package com.ixvevel.qqsd.match.score.info.MatchChat;

import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.view.imageview.CircularImageView;

public class MatchingChatingDialog extends BottomMenuDialog {
    boolean isAdmin;
    CircularImageView civLogo;
    TextView tvName;

    MatchChattingItem item;

    public boolean isAdmin() {
        return isAdmin;
    }

    public MatchingChatingDialog(Context context) {
        super(context);
        civLogo = (CircularImageView) findViewById(R.id.civ_logo);
        tvName = (TextView) findViewById(R.id.tv_name);
        // The admin flag is read once at construction, so it decides the menu for the whole life
        // of this dialog.
        isAdmin = AppSaveData.getUserVInfo().isAdmin();
        if (isAdmin) {
            setDatas(new String[]{"删除(骂人或刷屏)", "清空(明确广告行为)"});
        } else {
            setDatas(new String[]{"屏蔽", "举报"});
        }
    }

    /**
     * Until this is called, getItem returns null and the header views stay empty.
     */
    public void setUserInfo(MatchChattingItem item) {
        this.item = item;
        LoaderFactory.getLoader().loadPersonImage(civLogo, item.headimg);
        tvName.setText(item.nickname);
    }

    public MatchChattingItem getItem() {
        return item;
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_match_chating;
    }
}
