/*
 * Screen for a forgotten password. Pressing the get-password button shows an overlay notice, and
 * that overlay's own button hides it again; no request is sent.
 */
package cn.com.elrotor.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.com.elrotor.news.MBaseActivity;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.utils.HuaShengUtil;

public class FogetPasswordActivity extends MBaseActivity implements View.OnClickListener {
    Button mGetPassWordBtn = null;
    RelativeLayout popWin = null;
    Button popBtn = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addActivity(this);

        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_foget_password;
    }

    private void initViews() {
        mGetPassWordBtn = (Button) findViewById(R.id.get_password_btn);
        if (mGetPassWordBtn != null) {
            mGetPassWordBtn.setOnClickListener(this);
        }

        popWin = (RelativeLayout)findViewById(R.id.login_popwindow);
        popBtn = (Button)findViewById(R.id.popwindow_btn);
        if (popBtn != null) {
            popBtn.setOnClickListener(this);
        }
    }

    /**
     * Shows or hides the overlay loaded in initViews, so it must not be called before initViews.
     */
    private void showNoticeDialog(boolean show) {
        if (show) {
            popWin.setVisibility(View.VISIBLE);
        } else {
            popWin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The get-password button opens the notice and the popup button closes it; other views
        // have no action.
        switch (v.getId()) {
            case R.id.get_password_btn:
                showNoticeDialog(true);
                break;
            case R.id.popwindow_btn:
                showNoticeDialog(false);
                break;
        }
        // Applied to every clicked view, including those with no case above.
        HuaShengUtil.setEnableDelay(v);
    }
}
