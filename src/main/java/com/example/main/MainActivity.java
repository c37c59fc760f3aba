package com.example.main;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.valrovan.sdk.R;
import com.reyun.common.ReYunConst;
import com.reyun.sdk.ReYun;

public class MainActivity extends BaseActivity implements View.OnClickListener{
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Debug mode is switched on before the SDK is initialised at the end of onCreate.
        ReYunConst.DebugMode = true; //debug模式
        setContentView(R.layout.com_facebook_activity_layout);
        findViewById(com.valrovan.lmcq_dev.R.color.ln4_dialog_bgcolor).setOnClickListener(this);
        findViewById(com.valrovan.lmcq_dev.R.color.transparent_white).setOnClickListener(this);
        findViewById(R.color.BgColor).setOnClickListener(this);
        findViewById(R.color.GreyWhite).setOnClickListener(this);
        findViewById(R.color.TextColorWhite).setOnClickListener(this);
        findViewById(com.valrovan.lmcq_dev.R.color.transparent_red).setOnClickListener(this);
        findViewById(R.color.TextColorBlack).setOnClickListener(this);  
        
        /**
         * 作用：
         * 	初始化sdk
         * 无返回值
         */
        ReYun.initWithKeyAndChannelId(getApplicationContext(), "have");
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Ends the whole process after the activity is torn down, so no static or SDK state
    	// carries over to the next launch; a configuration change recreates it instead.
    	if (!isChangingConfigurations()) {
    		System.exit(0);
    	}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

	@Override
	public void onClick(View v) {
		// Each case matches one of the ids given this listener in onCreate. Any other id falls
		// through to default and does nothing.
		switch (v.getId()) {
        case com.valrovan.lmcq_dev.R.color.ln4_dialog_bgcolor:
			// The SDK is shut down first, because finish() leads to onDestroy, which exits the
			// process.
			ReYun.exitSdk();
			finish();
			break;
        
		//事件：login
		case com.valrovan.lmcq_dev.R.color.transparent_white:
			/**
			 * 作用：
			 * 	统计登录的方法
			 * 参数类型：
			 *  String:用户的账户ID
			 *  int
			 *  String
			 * 无返回值
			 */
			ReYun.setLoginWithAccountID("222222", 30, "xiaoaojianghu");
			// Sample values only. Each button sends one fixed event so the SDK calls can be tried
			// by hand.
			break;
			
		//事件：register
		case R.color.BgColor:
			/**
			 * 作用：
			 * 	统计注册的方法
			 * 参数类型：
			 *  String：用户的帐户ID
			 *  String：注册账户类型
			 *  ReYun.Gender：用户性别
			 *  int：用户年龄
			 *  String：邀请人
			 * 无返回值
			 */
			ReYun.setRegisterWithAccountID("123456", ReYun.AccountType.ANONYMOUS.name(), ReYun.Gender.F, 18, "");
			
			break;
			
		//事件：quest
		case com.valrovan.lmcq_dev.R.color.transparent_red:
			/**
			 * 作用：
			 * 	统计任务完成情况的方法
			 * 参数类型：
			 * String：用户的任务ID
			 * ReYun.QuestStatus：任务状态
			 * String：任务内容
			 * int：任务奖励的虚拟币数量
			 * 无返回值
			 */
			ReYun.setQuest("1", ReYun.QuestStatus.a, "1", 0);
			break;
			
		//事件：payment
		case R.color.GreyWhite:
			/**
			 * 作用：
			 * 	统计支付情况的方法
			 * 参数类型：
			 * 	String：流水号
			 * 	String：支付类型
			 * 	String：货币类型
			 * 	float：货币数量
			 * 	float：人民币实际金额
			 * 	String：充值的商品名称
			 * 	long：充值的商品数量
			 * 	int：充值类型
			 * 无返回值
			 */
			ReYun.setPayment("liushuihao", "paymentType", "currencyType", 100f, 100f, "name", 100, 18);
			break;
			
		//事件：purchase
		case R.color.TextColorBlack:
			/**
			 * 作用：
			 * 	统计交易情况的方法
			 * 参数类型：
			 * 	String：道具种类
			 * 	long：交易的数量
			 * 	float：道具的总价
			 * 	int：虚拟币类型
			 * 无返回值
			 */
			ReYun.setEconomy("复活币", 10, 200f, 16);
			break;
			
		//事件：无固定格式
		case R.color.TextColorWhite:
			/**
			 * 作用： 
			 * 	游戏中除以上几种情况其他类型的事件记录。
			 * 参数类型：
			 * 	String:事件Name
			 * 	Map<String,String>：自定义的事件Map
			 * 无返回值
			 */
			ReYun.setEvent("aaa", null);
			break;
		default:
			break;
		}
	}
    
}
