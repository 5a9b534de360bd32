/*
 * About screen that shows the local version from updateManager and closes with a left-to-right
 * slide animation from either the back button or the back key.
 */
package com.brimeno.fruit_net.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.utils.updateManager;

/**
 * 功能：关于我们，显示应用名称和版本
 */
public class acticity_guanyuwm extends BasicActivity {
    private ImageView iv_guanyu_back;
    private TextView tv_guanyu_version;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guanyuwm;
    }

    @Override
    protected void initView() {
        iv_guanyu_back = (ImageView) findViewById(R.id.iv_guanyu_back);
        tv_guanyu_version = (TextView) findViewById(R.id.tv_guanyu_version);
    }

    @Override
    protected void initListener() {
        iv_guanyu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so both ways out use the same animation.
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        tv_guanyu_version.setText("版本: " + updateManager.getLocalVersion(this));
    }

    @Override
    public void onBackPressed() {
        finish();
        // Must follow finish(); the transition then replaces the default exit animation.
        overridePendingTransition(R.anim.enteranim_left_to_right, R.anim.exitanim_left_to_right);
    }
}
