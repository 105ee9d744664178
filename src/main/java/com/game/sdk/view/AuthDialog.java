/*
 * Shows a real-name verification dialog that collects a name, an ID card number and a phone number
 * and hands them to an AuthListener. The constructor applies the themed style, onCreate builds the
 * view, and onClick checks the input and reports to the listener. The close icon and the skip text
 * both report closeAuth. setAuthListener must be called before the user can click, because onClick
 * uses the listener directly.
 */
package com.game.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.utils.DimensionUtil;
import com.game.sdk.utils.MResource;
import com.game.sdk.utils.StringUtils;
import com.game.sdk.utils.Util;

public class AuthDialog extends Dialog implements View.OnClickListener{

	
    CustomDialog submittingDialog;
    public AuthListener authListener;
    private RelativeLayout bgLayout;
    private RelativeLayout titleLayout;
    private EditText userNameEt;
    private EditText sfzEt;
    private EditText userPhoneEt;
    private Button submitBtn;
    private ImageView mCloseIv;
    private String notice;
	private Context mContext;

	
	public void setAuthListener(AuthListener authListener) {
		this.authListener = authListener;
	}
	
	public AuthDialog(Context context) {
		// The dialog style is looked up by name through MResource at runtime rather than through a
		// compiled resource constant.
		super(context, MResource.getIdByName(context, "style", "CustomSdkDialog"));
		mContext = context;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	public void initView() {
       View contentView = LayoutInflater.from(mContext).inflate(
				MResource.getIdByName(mContext, "layout", "fysdk_auth_fragment"), null);
       
       submittingDialog = new CustomDialog(mContext, "正在提交");
       bgLayout = (RelativeLayout)contentView.findViewById(MResource.getIdByName(mContext,"id", "bg_layout"));
       titleLayout = (RelativeLayout)contentView.findViewById(MResource.getIdByName(mContext,"id", "common_title_layout"));
       userNameEt = (EditText) contentView.findViewById(MResource.getIdByName(mContext,"id", "user_name_et"));
       sfzEt = (EditText) contentView.findViewById(MResource.getIdByName(mContext,"id", "sfz_et"));
       userPhoneEt = (EditText) contentView.findViewById(MResource.getIdByName(mContext,"id", "user_phone_et"));
       submitBtn = (Button)contentView.findViewById(MResource.getIdByName(mContext,"id", "submit_auth_btn"));
       mCloseIv = (ImageView) contentView.findViewById(MResource.getIdByName(mContext,"id", "iv_close"));
       TextView tv_skip =  (TextView)contentView.findViewById(MResource.getIdByName(mContext,"id", "tv_skip"));
       submitBtn.setOnClickListener(this);
       mCloseIv.setOnClickListener(this);
       tv_skip.setOnClickListener(this);
       setContentView(contentView);
       // Window size depends on orientation. With vertical 0, width is 65% and height 70% of what
       // DimensionUtil reports, so 1920x1080 gives 1248x756. With vertical 1 it is 80% by 60%, so
       // 1080x1920 gives 864x1152. If inItInfo is null or vertical is any other value, the theme's
       // size stays.
       Window dialogWindow = getWindow();
       WindowManager.LayoutParams lp = dialogWindow.getAttributes();
       if (GoagalInfo.inItInfo!=null&&GoagalInfo.inItInfo.vertical==0) {
	       lp.width = (int) (DimensionUtil.getWidth(mContext) * 0.65);
	       lp.height = (int) (DimensionUtil.getHeight(mContext) * 0.7);
         }
         if (GoagalInfo.inItInfo!=null&&GoagalInfo.inItInfo.vertical==1) {
         	lp.width = (int) (DimensionUtil.getWidth(mContext) * 0.8);
        	lp.height = (int) (DimensionUtil.getHeight(mContext) * 0.6);
         }
       lp.gravity = Gravity.CENTER;
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name on each click, matching the lookups used to bind the listeners
		// in initView.
		if(v.getId() == MResource.getIdByName(mContext,"id", "submit_auth_btn")) {
			// The fields are checked in order, and the first empty one shows a toast and returns.
			// startAuth therefore only receives three non-empty strings, whose format is not
			// checked here.
			if (StringUtils.isEmpty(userNameEt.getText())) {
				Util.toast(mContext, "请输入真实姓名");
				return;
			}
			if (StringUtils.isEmpty(sfzEt.getText())) {
				Util.toast(mContext, "请输入身份证号码");
				return;
			}
			if (StringUtils.isEmpty(userPhoneEt.getText())) {
				Util.toast(mContext, "请输入手机号");
				return;
			}
			authListener.startAuth(userNameEt.getText().toString(),sfzEt.getText().toString() , userPhoneEt.getText().toString());
		}
		// Closing and skipping behave the same. This method never dismisses the dialog itself, so
		// the listener decides what happens next.
		if(v.getId() == MResource.getIdByName(mContext,"id", "iv_close")) {
			authListener.closeAuth();
		}
		if(v.getId() == MResource.getIdByName(mContext,"id", "tv_skip")) {
			authListener.closeAuth();
		}
	}

	
    /**
     * Callback the host supplies to receive the submitted details or the user's choice to close.
     */
    public interface AuthListener {
    	 
        public void startAuth(String userName,String idCard, String phone);
    	 
        public void closeAuth();
}
}
