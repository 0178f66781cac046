/*
 * Runs one BaseAppGoItem action through AppGoManager from an activity context and closes itself at
 * once.
 */
package com.ixvevel.qqsd.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

import java.io.Serializable;

/**
 * 中转页：执行一个跳转项（AppGoManager）后立即关闭，用于手里只有 View/普通 Context 的地方发起跳转
 */
public class TransferActivity extends Activity {

    public static void launch(Context context, BaseAppGoItem item) {
        Intent intent = new Intent(context, TransferActivity.class);
        intent.putExtra("id1", item);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context requires the new-task flag, or
            // Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable obj = getIntent().getSerializableExtra("id1");
        // A missing or different extra fails instanceof; the page then finishes without doing
        // anything.
        if (obj instanceof BaseAppGoItem) {
            AppGoManager.launch(this, (BaseAppGoItem) obj);
        }
        finish();
    }
}
