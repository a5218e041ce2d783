/*
 * Lets a user send a feedback message along with an optional nickname and phone number. The submit
 * button calls sendFeedBack, which posts the three fields together with the stored token, and the
 * listener reports the result in a toast. On success the submit button also turns gray and its
 * label changes to a success message; the back arrow closes the screen.
 */
package cn.com.elrotor.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.news.MBaseActivity;
import cn.com.elrotor.news.R;
import cn.com.elrotor.news.core.MRequestListener;
import cn.com.elrotor.news.request.SendFeedBackRequest;
import cn.com.elrotor.news.utils.HuaShengUtil;

import com.android.volley.VolleyError;

import java.util.Properties;

public class FeedBackActivity extends MBaseActivity implements View.OnClickListener {
    ImageView mTopLeftBtn = null;
    TextView mTopTitleView = null;
    Button mTopRightBtn = null;

    EditText mNickNameEdit = null;
    EditText mPhoneNumEdit = null;
    EditText mContentEdit = null;

    Button mSupportBtn = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addActivity(this);

        // Sets up the title bar first, then the form fields and the submit button.
        initLayout();
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    private void initLayout() {
        mTopLeftBtn = (ImageView) findViewById(R.id.top_left_btn);
        if (mTopLeftBtn != null) {
            mTopLeftBtn.setOnClickListener(this);
        }
        mTopTitleView = (TextView) findViewById(R.id.top_title_view);
        if (mTopTitleView != null) {
            mTopTitleView.setOnClickListener(this);
            mTopTitleView.setText("意见反馈");
        }
    }

    private void initViews() {
        mNickNameEdit = (EditText) findViewById(R.id.nickname_edit);
        mPhoneNumEdit = (EditText) findViewById(R.id.phonenum_edit);
        mContentEdit = (EditText)findViewById(R.id.content_edit);
        mSupportBtn = (Button)findViewById(R.id.support_btn);
        if (mSupportBtn != null) {
            mSupportBtn.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // Submitting and going back are the only handled clicks; a click on the title does nothing
        // here.
        switch (v.getId()) {
            case R.id.support_btn:
                sendFeedBack();
                break;
            case R.id.top_left_btn:
                onBackPressed();
                break ;
            default:
                break;
        }
        // Applied to every clicked view, including those with no case above.
        HuaShengUtil.setEnableDelay(v);
    }

    private void sendFeedBack() {
        Properties localProperties = new Properties();
        // The token comes from the first entry of the stored user data and stays empty when no
        // user is stored.
        String token = "";
        if (HuaShengUtil.getUserInfo() != null && HuaShengUtil.getUserInfo().getData() != null
                && HuaShengUtil.getUserInfo().getData().get(0) != null)
        {
            token = HuaShengUtil.getUserInfo().getData().get(0).getAuth();
        }
        localProperties.put("oauth_token",token);
        // Each field is added only when its view was found, and its current text is sent as
        // entered.
        if (mContentEdit != null) {
            localProperties.put("content",mContentEdit.getText());
        }
        if (mNickNameEdit != null) {
            localProperties.put("username",mNickNameEdit.getText());
        }
        if (mPhoneNumEdit != null) {
            localProperties.put("mobile",mPhoneNumEdit.getText());
        }

        SendFeedBackRequest request = new SendFeedBackRequest("&action=get_opinion_feedback_submit&version=1.0", SendFeedBackRequestListener);
        request.setPostFields(localProperties);
        request.execute();
    }

    private MRequestListener<SendFeedBackRequest> SendFeedBackRequestListener = new MRequestListener<SendFeedBackRequest>() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A network error shows the error's message in a toast.
            Toast.makeText(FeedBackActivity.this,error.getMessage(),Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(SendFeedBackRequest request) {
            // A status code of "1" means success; any other code shows the server's message and
            // leaves the form unchanged.
            if (request.getData().getStatecode().equals("1")) {
                Toast.makeText(FeedBackActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                // On success only the button's background and label change; the form keeps what
                // the user typed.
                mSupportBtn.setBackgroundResource(R.drawable.round_gray_border_light_gray_back);
                mSupportBtn.setText("提交成功");
            } else  {
                Toast.makeText(FeedBackActivity.this,request.getData().getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    };
}
