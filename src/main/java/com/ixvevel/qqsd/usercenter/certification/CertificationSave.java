/*
 * Process-wide singleton that answers whether the current user counts as verified. It combines the
 * cached user-info flag with a persisted set of uids that were verified on this device.
 */
package com.ixvevel.qqsd.usercenter.certification;

import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.save.HashSetSaveHelper;
import com.ixvevel.qqsd.util.log.LogUitls;

public class CertificationSave {
    private CertificationSave() {
    }
    private static final CertificationSave instance=new CertificationSave();
    public static CertificationSave getInstance() {
        return instance;
    }

    private static final String FILE_NAME="aa";
    private static final String KEY_NAME="save_read_cetification";
    /**
     * Persists a set of uid strings under file "aa" and key "save_read_cetification". Adding a uid
     * that is already present leaves it a set.
     */
    private HashSetSaveHelper<String> saveHelper=new HashSetSaveHelper<>(FILE_NAME,KEY_NAME);

    public void save(){
        saveHelper.addSave(AppSaveData.getUserVInfo().getUid());
    }

    /**
     * True if either the cached user info says verified or the current uid is in the local set.
     * The result is logged on each call.
     */
    public boolean isTrueName(){
        final boolean isTrue=AppSaveData.getUserInfoItem().isTrueName()
                ||saveHelper.contains( AppSaveData.getUserVInfo().getUid());
        LogUitls.print("实名认证",isTrue);
        return isTrue;
    }
}
