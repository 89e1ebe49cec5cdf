/*
 * Runs Midas pay API test purchases from one Activity. onCreate first fills the shared session
 * fields from the launching intent through initConfig, then initializes the API and wires radio
 * groups that switch the environment and set the saveValue amount. It also wires two buttons that
 * buy goods on a fixed channel. The other handlers each build a request from the session fields
 * and pass it to APMidasPayAPI with this activity as the callback. Handlers that read openId or
 * openKey depend on initConfig having run in onCreate.
 */
package com.pay.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.pay.AndroidPay;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.midas.api.request.APMidasMonthRequest;
import com.tencent.midas.comm.APLog;
import com.tencent.tmgp.swsw.R;

/**
 * Implements IAPMidasPayCallBack so that every launchPay and launchWeb call can pass this activity
 * to receive the result and login requests.
 */
public class AndroidPaySDKPluginDemo extends Activity implements
		IAPMidasPayCallBack {

	private String offerId = "";      //填写应用ID
	private String openId = "";       //填写openId
	private String openKey = ""; 	  //填写session key
	private String sessionId = "";    //填写sessionId
	private String sessionType = "";  //填写sessionType
	private String zoneId = "";       //填写游戏所在服务 ID，必填
	private String acctType = "";
	/**
	 * Replaced by the radio group listeners with the text of saveValueEditText; only the wechatpay
	 * and qqpay buttons read it, while the other requests use fixed amounts.
	 */
	private String saveValue = "";    //填写充值代币数量
	private String pf = "";
	private String pfKey = "";
	/**
	 * Bound in onCreate; the environment radio group writes the chosen environment name into this
	 * box.
	 */
	private EditText envEditText;
	/**
	 * Bound in onCreate; the amount radio group writes the amount here, and its text is copied
	 * into saveValue.
	 */
	private EditText saveValueEditText;
	/**
	 * Never reassigned here, so the two channel buttons send an empty string as mpInfo.extras.
	 */
	private String extra = "";

	private int initialState = 0;
	private int defaultState = 1;
	/**
	 * 游戏内预定义的参数，不需要修改。
	 */
	final void initConfig() {
		offerId = "YOUR_OFFER_ID";
		zoneId = "1";
		acctType = "common";
		sessionId = "uin";
		sessionType = "skey";
		pf = "huyu_m-2001-android";
		// sessionId must hold "uin" before this line, because it is used as the extra key;
		// getExtras() returns null when the intent has no extras, so the launching intent must
		// carry them.
		openId = getIntent().getExtras().getString(sessionId);
		openKey = getIntent().getExtras().getString(sessionType);
		pfKey = "pfKey";
		saveValue = "20";
	}
	/**
	 * 道具购买按钮的通用方法
	 * payType = 1  普通支付
	 * payType = 2  Launchpay 指定银行卡渠道，不可修改数量
	 * payType = 3  设置微信渠道参数并初始化 AndroidPay，不发起支付
	 * payType = 4  按产品 ID 直接发起支付
	 */
	private void launchGoodsPay(int payType) {
		// 调用道具接口
		APMidasGoodsRequest
				request = new APMidasGoodsRequest();
		// zoneId and acctType are written as literals, but they match the values initConfig
		// stores.
		request.offerId = offerId;
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId = "1";
		request.pf = pf;
		request.pfKey = pfKey;
		request.acctType = "common";
		request.tokenType = 1;
		// Runs on every call, so goods purchases from these buttons always use the test
		// environment, whatever a radio group chose earlier.
		APMidasPayAPI.setLogEnable(true);
		APMidasPayAPI.setEnv("test");     //使用测试环境
		// The payType checks are separate ifs, but payType holds one value, so at most one branch
		// runs; a value outside 1 to 4 builds the request and launches nothing.
		if (payType == 1) {
			APMidasPayAPI.launchPay(AndroidPaySDKPluginDemo.this,
					request, this);
		}

		if (payType == 2) {
			// With isCanChange false the user cannot change the amount, and payChannel "bank"
			// picks the bank card channel.
			request.isCanChange = false;  //LaunchPay参数
			request.mpInfo.discountType = "";  //LaunchPay参数
			request.mpInfo.discountUrl = ""; //LaunchPay参数
			request.mpInfo.extras = "";  //LaunchPay参数
			request.mpInfo.payChannel = "bank";  //LaunchPay参数
			APMidasPayAPI.launchPay(
					AndroidPaySDKPluginDemo.this, request, this);
		}

		// Initializes AndroidPay with this activity, then sets its environment and the offerId
		// that initConfig loaded; no launch call follows in this branch.
		if (payType == 3) {
			request.mpInfo.discountType = "InGame";  //LaunchPay参数
			request.mpInfo.discountUrl = "http://imgcache.qq.com/bossweb/midas/unipay/test/act/actTip.html?_t=1&mpwidth=420&mpheight=250";
			request.mpInfo.payChannel = "wechat";  //LaunchPay参数
			AndroidPay.Initialize(AndroidPaySDKPluginDemo.this);
			AndroidPay.setEnv("test");
			AndroidPay.setOfferId(offerId);

		}

		// Buys by product id with tokenType 2 and a fixed, locked amount of "1"; the session
		// fields are reassigned with the same values set above.
		if (payType == 4) {
			request.offerId = offerId;
			request.tokenType = 2;
			request.prodcutId = "GD2015070211051507158226";
			request.isCanChange = false;
			request.saveValue = "1";
			request.openId = openId;
			request.openKey = openKey;
			request.sessionId = sessionId;
			request.sessionType = sessionType;
			APMidasPayAPI.launchPay(
					AndroidPaySDKPluginDemo.this, request, this);
		}
	}

	/**
	 * 点击游戏代币充值
	 */
	public void gamePay(View view) {
		// Uses a literal offerId and a fixed saveValue of "20" rather than the fields, so the
		// radio group amount has no effect here.
		APMidasGameRequest request = new APMidasGameRequest();
		request.offerId = "YOUR_OFFER_ID";
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId = "1";
		request.pf = pf;
		request.pfKey = pfKey;
		request.acctType = "common";
		request.saveValue = "20";
		// 本地图片资源
		request.resId = R.drawable.abc_ab_bottom_transparent_dark_holo;

		APMidasPayAPI.launchPay(AndroidPaySDKPluginDemo.this,
				request, this);
	}
	/**
	 * 点击道具购买
	 */
	public void goodsPay(View view) {
		// goodsPay, goodsPay2, goodsPay3 and goodsPay4 map one to one onto payType 1 to 4 of
		// launchGoodsPay.
		launchGoodsPay(1);
	}
	
	public void  goodsPay2(View view)
	{
		launchGoodsPay(2);
	}

	public void  goodsPay3(View view)
	{
		launchGoodsPay(3);
	}

	public void  goodsPay4(View view)
	{
		launchGoodsPay(4);
	}


	/**
	 * 点击黄钻购买
	 */
	public void huangzuanPay(View view) {
		// Monthly service request: serviceCode and serviceName identify the service, and
		// isCanChange true leaves the preset amount of "3" editable.
		APMidasMonthRequest request = new APMidasMonthRequest();
		request.offerId = offerId;
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId = "1";
		request.pf = pf;
		request.pfKey = pfKey;
		request.acctType = "common";
		request.saveValue = "3";
		request.isCanChange = true;
		request.resId = R.drawable.abc_ab_bottom_solid_dark_holo;
		request.serviceCode = "XXJZGW";
		request.serviceName = "黄钻";
		request.remark = null;
		APMidasPayAPI.launchPay(this, request, this);
	}
	
	
	/**
	 * 点击启动web页面
	 */
	public void launchWeb(View view) {
		// Only the session fields and mpInfo.discountUrl are set; launchWeb opens that page
		// instead of a payment screen.
		APMidasGameRequest request = new APMidasGameRequest();
		request.offerId = "YOUR_OFFER_ID";
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId = "1";
		request.pf = pf;
		request.pfKey = pfKey;
		request.mpInfo.discountUrl = "http://youxi.vip.qq.com/m/act/100692648/index.html";
		
		APMidasPayAPI.launchWeb(this, request, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain every view id looked up below, or findViewById returns null and
		// the listener setup throws.
		setContentView(R.layout.abc_action_bar_decor);
		// Must run before the listeners and buttons are wired, because they read the session
		// fields that initConfig fills.
		initConfig();
        APLog.e("actvity_AndroidPaySDKDemo","onCreate");

		APMidasPayAPI.setEnv("test");//使用测试环境
		// The init request reads the intent extras directly with the same keys that initConfig
		// uses, so it carries the same openId and openKey.
		APMidasGameRequest request = new APMidasGameRequest();
		request.offerId = "YOUR_OFFER_ID";
		request.openId = getIntent().getExtras().getString("uin");
		request.openKey = getIntent().getExtras().getString("skey");
		request.sessionId = "uin";
		request.sessionType = "skey";
		request.pf = "huyu_m-2001-android";

		request.pfKey = "pfKey";
		// Initializes the API once with this activity before any launch can happen from the
		// buttons.
		APMidasPayAPI.init(this, request);
		/** 开启调试日志 */
		APMidasPayAPI.setLogEnable(true);
        envEditText = findViewById(R.id.paramValueEditText1);
        saveValueEditText = findViewById(R.id.paramValueEditText2);
		RadioGroup envRadioGroup = findViewById(R.id.radioGroup2);
		// radio1 selects "release" and radio2 selects "test"; either way the amount box text is
		// copied into saveValue afterwards, even for an unmatched id.
		envRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId)
                {
                    case R.id.radio1:
                        APMidasPayAPI.setEnv("release");
						envEditText .setText("release");
						break;
                    case R.id.radio2:
                        APMidasPayAPI.setEnv("test");
						envEditText .setText("test");
                        break;
                    default:
					break;
                }
                saveValue = saveValueEditText .getText().toString();
            }
        });
		RadioGroup checkSelectRadioGroup = findViewById(R.id.radioGroup1);
		RadioGroup amountRadioGroup = findViewById(R.id.radioGroup3);
		// Each amount button also changes the environment; for example, radio5 sets "test" and
		// writes "100", and the read-back then sets saveValue to "100", while radio3 switches to
		// "release" with "1".
		amountRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId)
				{
					case R.id.radio3:
						APMidasPayAPI.setEnv("release");
						saveValueEditText .setText("1");
						break;
					case R.id.radio4:
						APMidasPayAPI.setEnv("test");
						saveValueEditText .setText("20");
						break;
					case R.id.radio5:
						APMidasPayAPI.setEnv("test");
						saveValueEditText .setText("100");
						break;
					case R.id.radio6:
						APMidasPayAPI.setEnv("test");
						saveValueEditText .setText("1000");
						break;
					default:
						break;
				}
				// Reading the text back after setText keeps saveValue equal to what the box shows.
				saveValue = saveValueEditText .getText().toString();
			}
		});
		// Changes only the environment; ids other than radioButton1 and radioButton2 leave it
		// unchanged.
		checkSelectRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId)
				{
					case R.id.radioButton1:
						APMidasPayAPI.setEnv("test");
						break;
					case R.id.radioButton2:
						APMidasPayAPI.setEnv("release");
						break;
				}
			}
		});
        // This path does not call setEnv, so the purchase goes to whichever environment a radio
        // group last selected, for the amount in saveValue with the amount locked.
        this.findViewById(R.id.wechatpay).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                APMidasGoodsRequest
                        request = new APMidasGoodsRequest();
                request.offerId = offerId;
                request.openId = openId;
                request.openKey = openKey;
                request.sessionId = sessionId;
                request.sessionType = sessionType;
                request.zoneId = "1";
                request.pf = pf;
                request.pfKey = pfKey;
                request.acctType = "common";
                request.tokenType = 1;
				request.saveValue = saveValue;
                request.isCanChange = false;  //LaunchPay参数
                request.mpInfo.discountType = "";  //LaunchPay参数
                request.mpInfo.discountUrl = ""; //LaunchPay参数
                request.mpInfo.extras = extra;  //LaunchPay参数
                request.mpInfo.payChannel = "wechat";  //LaunchPay参数
                APMidasPayAPI.launchPay(AndroidPaySDKPluginDemo.this,request,AndroidPaySDKPluginDemo.this);
            }
        });

        // Same as the wechatpay button except for payChannel "qqwallet".
        this.findViewById(R.id.qqpay).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                APMidasGoodsRequest
                        request = new APMidasGoodsRequest();
                request.offerId = offerId;
                request.openId = openId;
                request.openKey = openKey;
                request.sessionId = sessionId;
                request.sessionType = sessionType;
                request.zoneId = "1";
                request.pf = pf;
                request.pfKey = pfKey;
                request.acctType = "common";
                request.tokenType = 1;
				request.saveValue = saveValue;
                request.isCanChange = false;  //LaunchPay参数
                request.mpInfo.discountType = "";  //LaunchPay参数
                request.mpInfo.discountUrl = ""; //LaunchPay参数
                request.mpInfo.extras = extra;  //LaunchPay参数
                request.mpInfo.payChannel = "qqwallet";  //LaunchPay参数

                APMidasPayAPI.launchPay(AndroidPaySDKPluginDemo.this,request,AndroidPaySDKPluginDemo.this);
            }
        });
	}
	/**
	 * Purchase results arrive here, and this method takes no action on them.
	 */
	@Override
	public void MidasPayCallBack(APMidasResponse resp) {
	}

	/**
	 * Login requests from the API arrive here, and this method takes no action on them.
	 */
	@Override
	public void MidasPayNeedLogin() {
	}


}
