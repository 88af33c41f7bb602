/*
 * Hosts the Unity player as the activity's only view, forwards lifecycle, key, touch and motion
 * events to it, and connects it to the HMS game, account, update and in-app purchase services and
 * to an ad SDK. onCreate first runs initHuawei, which sets up the shared HuaweiApiClient, starts
 * an update check, launches sign-in and queries billing and SKU details; the ad SDK's initSdk
 * follows, behind a runtime permission step from API 23. Results return through onActivityResult
 * by request code: sign-in feeds setHuaweiIdInfo and the certification check, and verified
 * purchase results are consumed and reported to Unity with UnitySendMessage. buyItem, quit and the
 * ad methods act on the static mActivity, so they depend on onCreate having run first.
 */
package com.pridavel.game.tkyq;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.auth.api.signin.HuaweiIdSignIn;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.Player;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.iap.ConsumePurchaseReq;
import com.huawei.hms.support.api.entity.iap.GetPurchaseReq;
import com.huawei.hms.support.api.entity.iap.SkuDetailReq;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.HuaweiGame;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.api.game.ShowFloatWindowResult;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.iap.BuyResultInfo;
import com.huawei.hms.support.api.iap.ConsumePurchaseResult;
import com.huawei.hms.support.api.iap.GetBuyIntentResult;
import com.huawei.hms.support.api.iap.GetPurchasesResult;
import com.huawei.hms.support.api.iap.IsBillingSupportedResult;
import com.huawei.hms.support.api.iap.SkuDetailResult;
import com.huawei.hms.support.api.iap.json.Iap;
import com.huawei.hms.support.api.iap.json.IapApiException;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.huawei.CacheHuaweiNativeUtil;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerActivity extends Activity
{
	/**
	 * Assigned in onCreate; every lifecycle and input override below dereferences it, so none of
	 * them may run before that assignment.
	 */
	protected UnityPlayer mUnityPlayer; // don't change the name of this variable; referenced from native code
	
	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// Window features must be requested before any content is set, which is why this comes
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// The possibly rewritten arguments are written back into the "unity" extra before the
		// player is constructed, so the intent already carries the adjusted value when the player
		// starts.
		String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
		getIntent().putExtra("unity", cmdLine);

		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		// Set before initHuawei, because code reached from there and from later callbacks uses
		// mActivity rather than this.
		mActivity = this;
		// Runs before the permission step, so the sign-in screen and billing queries start
		// whatever the permission outcome is.
		initHuawei();
		// From API 23 on, initSdk waits for the runtime permission request in
		// checkAndRequestPermission. Below API 23 it runs at once.
		// 安卓6以上
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			checkAndRequestPermission();
		} else {

			initSdk();
		}
	}

	// Quit Unity
	@Override protected void onDestroy ()
	{
		// The player is torn down first; the API client is disconnected only if initHuawei got far
		// enough to build it.
		mUnityPlayer.destroy();
		if (apiClient != null) {
			apiClient.disconnect();
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Keep the latest intent available to the client.
		setIntent(intent);
	}

	// Pause Unity
	@Override protected void onPause()
	{
		super.onPause();
		// Unity is paused before the analytics pause call and before the floating window is
		// hidden.
		mUnityPlayer.pause();
		MobclickAgent.onPause(this);
		onPauseHideFloat();

	}

	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
		MobclickAgent.onResume(this);
		onResumeShowFloat();
		CacheHuaweiNativeUtil.dismissDialog();
	}

	// Start Unity
	@Override protected void onStart()
	{
		super.onStart();
		mUnityPlayer.start();
	}

	// Stop Unity
	@Override protected void onStop()
	{
		super.onStop();
		mUnityPlayer.stop();
	}

	// Low Memory Unity
	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	// Trim Memory Unity
	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only the critical running level reaches Unity; every other trim level goes just to the
		// framework.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events go straight to Unity; other actions take the normal dispatch
		// path, where onKeyDown and onKeyUp below inject them as well.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * The injectEvent result tells the framework whether Unity consumed the event.
	 */
	@Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

	/**
	 * Hook for subclasses; here it returns the input unchanged, which is null when the intent has
	 * no "unity" extra.
	 */
	protected String updateUnityCommandLineArguments(String cmdLine)
	{
		return cmdLine;
	}




	/**
	 * Only READ_PHONE_STATE is checked. With nothing missing, initSdk runs at once; otherwise a
	 * request with code 1024 is made and initSdk waits for onRequestPermissionsResult.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void checkAndRequestPermission() {
		List<String> lackedPermission = new ArrayList<String>();

		if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
		}

		// 权限都已经有了，那么就直接进行初始化
		if (lackedPermission.size() == 0) {
			initSdk();
		} else {
			// 申请权限
			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			// The code 1024 is what onRequestPermissionsResult matches to tell this request apart
			// from others.
			requestPermissions(requestPermissions, 1024);
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Both branches end in initSdk, so the ad SDK starts whether or not the permission was
		// granted. Example: code 1024 with results [GRANTED] calls initSdk only; [DENIED], or any
		// other request code, first shows the toast and opens the app's settings page.
		if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
			initSdk();
		} else {
			Toast.makeText(UnityPlayerActivity.this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivity(intent);
			initSdk();
		}
	}

	/**
	 * Returns false at the first denied entry; an empty array, as delivered when the request is
	 * interrupted, counts as all granted.
	 */
	private boolean hasAllPermissionsGranted(int[] grantResults) {
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}
	/**
	 * appid and channel are passed unchanged to SdkManager.init.
	 */
	String appid = "YOUR_APP_ID";
	String channel = "huawei";
	/**
	 * Reached from onCreate directly below API 23, or after the permission step from API 23 on.
	 */
	public void initSdk()
	{
		SdkManager.init(this,appid,channel);
	}
	private static final int REQ_CODE_LOGIN = 3000;
	/**
	 * Used when status 60055 is resolved; when that screen returns, onActivityResult retries pay
	 * with the stored name and price.
	 */
	private static final int PAY_PROTOCOL_INTENT = 3001;
	/**
	 * Request code for the IAP cashier launched by dealSuccess; its result is verified and
	 * consumed in onActivityResult.
	 */
	private static final int PAY_INTENT = 3002;

	/**
	 * Points at the most recently created instance; buyItem, pay, quit and the ad methods run
	 * against it rather than against this.
	 */
	static UnityPlayerActivity mActivity;
	public static final String TAG = "huaweitag";
	HuaweiApiClient apiClient = null;
	/**
	 * Set by the reward callback and read then cleared on ad close, so at most one completion
	 * message goes to Unity per rewarded view.
	 */
	public boolean mHasReward = false;


	/**
	 * 初始化华为sdk接口
	 */
	private void initHuawei() {
		//调用华为sdk相关初始化
		JosAppsClient appsClient = JosApps.getJosAppsClient(this, null);
		// The apps client must be initialised before the other HMS game calls that follow in this
		// method.
		appsClient.init();
		Log.i(TAG, "初始化成功 | init success");
		// 创建一个HuaweiApiClient实例
		apiClient = new HuaweiApiClient.Builder(this)
				.addApi(HuaweiGame.GAME_API)
				.addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
					@Override
					public void onConnected() {
						Log.i(TAG, "connect success");
					}

					@Override
					public void onConnectionSuspended(int cause) {
						Log.i(TAG, "connect suspend cause:" + cause);
					}
				})
				.addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
					@Override
					public void onConnectionFailed(ConnectionResult result) {
						Log.i(TAG, "error:" + result.getErrorMessage());
					}
				})
				.build();
		//检测版本更新
		checkUpdate();

		// Sign-in is launched on every onCreate; its result comes back in onActivityResult under
		// REQ_CODE_SIGN_IN.
		Intent intent = HuaweiIdSignIn.getClient(this, HuaweiIdSignInOptions.DEFAULT_GAMES_SIGN_IN).getSignInIntent();
		startActivityForResult(intent,REQ_CODE_SIGN_IN);
		// The connection callbacks above only log; later methods check isConnected themselves and
		// start a new connection when it is false.
		apiClient.connect(this);
		isSupportIap();
		getSku();
	}

	/**
	 * Local SignInHuaweiId
	 */
	private SignInHuaweiId mSignInHuaweiId;
	public SignInHuaweiId getHuaweiIdInfo(){
		return mSignInHuaweiId;
	}
	/**
	 * Stores the signed-in account, and when it is non-null fetches the current player and sends
	 * the player's sign fields for server-side checking. Passing null just clears the stored
	 * account without any request.
	 */
	public void setHuaweiIdInfo(SignInHuaweiId huaweiId){
		mSignInHuaweiId = huaweiId;

		if(mSignInHuaweiId!=null){
			Task<Player> playerTask = Games.getPlayersClient(this, mSignInHuaweiId).getCurrentPlayer();
			playerTask.addOnSuccessListener(new OnSuccessListener<Player>() {
				@Override
				public void onSuccess(final Player player) {
					// The HTTP post runs on a new thread so it stays off the thread that delivered
					// the success callback.
					new Thread(new Runnable() {
						@Override
						public void run() {
							String mPlayerTS = player.getSignTs();
							String mPlayerId = player.getPlayerId();
							// Concatenating with "" turns the numeric level into the string the
							// parameter map needs.
							String mPlayerLevel = player.getLevelInfo().getCurrentLevel().getLevelNumber()+"";
							String mPlayerSSign = player.getPlayerSign();
							Map<String,String> paramMap = new HashMap<>();
							paramMap.put("method","external.hms.gs.checkPlayerSign");
							paramMap.put("appId","YOUR_APP_ID");
							paramMap.put("cpId","YOUR_CP_ID");
							paramMap.put("ts",mPlayerTS);
							paramMap.put("playerId",mPlayerId);
							paramMap.put("playerLevel",mPlayerLevel);
							paramMap.put("playerSSign", mPlayerSSign);
							HttpUtil.post("https://jos-api.cloud.huawei.com/gameservice/api/gbClientApi",paramMap);
						}
					}).start();
				}
			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception e) {
					if (e instanceof ApiException) {
						ApiException apiException = (ApiException) e;
						int errorCode = apiException.getStatusCode();
					}
				}
			});
		}
	}
	/**
	 * Shared by initHuawei and by dealIAPFailed's 60050 branch, so both sign-in paths end in the
	 * same onActivityResult branch.
	 */
	private static final int REQ_CODE_SIGN_IN = 8888;
	/**
	 * Routes results by request code: sign-in stores the account and then checks certification;
	 * the protocol screen triggers a new pay attempt; the cashier result is verified and consumed.
	 * The request codes are distinct, so at most one branch acts on a given result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CODE_SIGN_IN ) {
			Task<SignInHuaweiId> signInHuaweiIdTask = HuaweiIdSignIn.getSignedInAccountFromIntent(data);
			if (signInHuaweiIdTask.isSuccessful()) {
				setHuaweiIdInfo(signInHuaweiIdTask.getResult());
				Log.i(TAG, "sign in success, user info: " + signInHuaweiIdTask.getResult().toString());
			} else {
				Log.e(TAG, "sign in failed, status: " + ((ApiException)signInHuaweiIdTask.getException()).getStatusCode());
			}
			// Runs after both a successful and a failed sign-in.
			getCertificationInfo();
		}else if( PAY_PROTOCOL_INTENT == requestCode){
			// Uses the name and price saved by the most recent buyItem call.
			pay(this.currentName,this.currentPrice);
		}
		if( PAY_INTENT == requestCode){
			final BuyResultInfo buyResultInfo = Iap.getIapClient(this).getBuyResultInfoFromIntent(data);
			if (buyResultInfo != null) {
				final int iapRtnCode= buyResultInfo.getReturnCode();
				Log.i(TAG,"iapRtnCode:" + iapRtnCode);
				// Only return code 0 goes on to verification; any other code is just logged.
				if (0 == iapRtnCode) {
					String purchaseData = buyResultInfo.getInAppPurchaseData();
					String purchaseSign = buyResultInfo.getInAppDataSignature();
					// Consumption, and therefore the reward message to Unity, happens only when
					// both data and signature are present and IAPSupport.doCheck accepts them.
					if (purchaseData != null && purchaseSign != null
							&& IAPSupport.doCheck(purchaseData, purchaseSign)) {
						comsumePurchase(purchaseData);
					} else {
						Log.i(TAG,"check sign failed");
					}
				}
			} else {
				Log.i(TAG,"iap failed");
			}
		}
	}
	/**
	 * When already connected it shows the floating window at once; otherwise it starts a
	 * connection and installs callbacks that show the window once onConnected fires.
	 */
	protected void onResumeShowFloat() {
		Log.i(TAG, "float apiClient isConnected："+apiClient.isConnected());

		if (apiClient != null && apiClient.isConnected()) {
			HuaweiGame.HuaweiGameApi.showFloatWindow(apiClient,
					UnityPlayerActivity.this)
					.setResultCallback(new ResultCallback<ShowFloatWindowResult>() {
						@Override
						public void onResult(ShowFloatWindowResult showFloatWindowResult) {
							Log.i(TAG, "if showFloatWindowResult code:" + showFloatWindowResult.getStatus().getStatusCode());
						}
					});
		} else {
			apiClient.connect(this);
			apiClient.setConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
				@Override
				public void onConnected() {
					Log.i(TAG, "else apiClient isConnected:"+apiClient.isConnected());
					HuaweiGame.HuaweiGameApi.showFloatWindow(apiClient,
							UnityPlayerActivity.this)
							.setResultCallback(new ResultCallback<ShowFloatWindowResult>() {
								@Override
								public void onResult(ShowFloatWindowResult showFloatWindowResult) {
									Log.i(TAG, "else showFloatWindowResult code:" + showFloatWindowResult.getStatus().getStatusCode());
								}
							});
				}

				@Override
				public void onConnectionSuspended(int cause) {

				}
			});
		}
	}
	/**
	 * Hides the window only over a live connection; when not connected it merely starts
	 * connecting, and nothing is hidden.
	 */
	private void onPauseHideFloat() {
		Log.i(TAG, "into onPauseHideFloat");
		if (apiClient != null && apiClient.isConnected()) {
			Log.i(TAG, "if into onPauseHideFloat apiClient isConnected:"+apiClient.isConnected());
			HuaweiGame.HuaweiGameApi.hideFloatWindow(apiClient, this);
		} else {
			apiClient.connect(this);
			Log.i(TAG, "else into onPauseHideFloat:"+apiClient.isConnected());
		}
	}
	/**
	 * Needs a live connection; when there is none it only starts connecting and returns, and the
	 * query is not repeated from here.
	 */
	public void getCertificationInfo() {
		if (apiClient != null && apiClient.isConnected()) {
			HuaweiGame.HuaweiGameApi.getPlayerCertificationInfo(apiClient).setResultCallback(
					new ResultCallback<PlayerCertificationInfo>() {
						@Override
						public void onResult(PlayerCertificationInfo playerCertificationInfo) {

							if (playerCertificationInfo == null) {
								return;
							}
							Status status = playerCertificationInfo.getStatus();
							if (status == null) {
								return;
							}
							StringBuffer buffer = new StringBuffer();
							buffer.append("statusCode=");
							buffer.append(status.getStatusCode());

							// A hasAdault value of -1 is the one case that goes on to request the
							// certification intent.
							if (playerCertificationInfo.hasAdault() == -1) {
								getCertificateIntent();

							}
						}
					});

		} else {
			apiClient.connect(this);

		}
	}
	/**
	 * Launches the certification screen only when the returned status code is 0; null results or
	 * statuses end quietly.
	 */
	public void getCertificateIntent() {
		if (apiClient != null && apiClient.isConnected()) {
			HuaweiGame.HuaweiGameApi.getPlayerCertificationIntent(apiClient).setResultCallback(
					new ResultCallback<CertificateIntentResult>() {
						@Override
						public void onResult(
								CertificateIntentResult certificateIntentResult) {
							if (certificateIntentResult == null) {
								return;
							}
							if (certificateIntentResult.getStatus() == null) {
								return;
							}
							if (certificateIntentResult.getStatus().getStatusCode() == 0) {
								Intent intent = certificateIntentResult.getCertificationIntent();
								startActivityForResult(intent,1000);
							}

						}
					});

		} else {
			apiClient.connect(this);

		}
	}
	/**
	 * Written by UpdateCallBack when an update is found and read by checkUpdatePop to show the
	 * dialog.
	 */
	private ApkUpgradeInfo apkUpgradeInfo;
	/**
	 * The result arrives asynchronously in UpdateCallBack, which may then call checkUpdatePop.
	 */
	public void checkUpdate() {
		AppUpdateClient client = JosApps.getAppUpdateClient(this);
		//前台检查升级
		client.checkAppUpdate(this, new UpdateCallBack(this));
	}
	/**
	 * Shows the dialog for whatever apkUpgradeInfo holds, so it is meant to run after
	 * UpdateCallBack has stored a value.
	 */
	public void checkUpdatePop() {
		AppUpdateClient client = JosApps.getAppUpdateClient(this);
		client.showUpdateDialog(this, apkUpgradeInfo, false);
	}
	/**
	 * Update-check receiver: writes the found upgrade info into the activity it was given, then
	 * calls checkUpdatePop on the enclosing instance, which is that same activity in checkUpdate.
	 */
	private class UpdateCallBack implements CheckUpdateCallBack {
		private UnityPlayerActivity apiActivity;

		private UpdateCallBack(UnityPlayerActivity apiActivity) {
			this.apiActivity = apiActivity;
		}

		@Override
		public void onUpdateInfo(Intent intent) {
			if  (intent != null) {
				// The extras default to -1, or null for the message, when the update service
				// leaves them out; they are only logged.
				int status = intent.getIntExtra("status", -1);
				int rtnCode = intent.getIntExtra("failcause", -1);
				String rtnMessage = intent.getStringExtra("failreason");
				Serializable info = intent.getSerializableExtra("updatesdk_update_info");
				// Only an ApkUpgradeInfo payload opens the dialog; any other result just logs its
				// status.
				if  (info instanceof ApkUpgradeInfo) {
					Log.i(TAG, "There is a new update");
					apiActivity.apkUpgradeInfo = (ApkUpgradeInfo) info;
					checkUpdatePop();
				}
				Log.i(TAG,
						"onUpdateInfo status: " + status + ", rtnCode: " + rtnCode + ", rtnMessage: "
								+ rtnMessage);
			}
		}
		/**
		 * The store and market error callbacks only log and take no further action.
		 */
		@Override
		public void onMarketInstallInfo(Intent intent) {
			Log.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
			Log.i(TAG, "check update failed");
		}
		@Override
		public void onMarketStoreError(int responseCode) {
			Log.i(TAG, "check update failed");
		}
		@Override
		public void onUpdateStoreError(int responseCode) {
			Log.i(TAG, "check update failed");
		}
	}
	/**
	 * Safe to call from any thread because the dialog is built on the UI thread; confirming
	 * finishes mActivity, cancelling leaves the game running.
	 */
	public void quit(){
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				System.out.println("quit");
				new AlertDialog.Builder(mActivity).setTitle("退出游戏").setMessage("确定退出游戏?")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								mActivity.finish();
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// pass
							}
						}).create().show();
			}
		});
	}
	private static final int PAY_PRODUCT_TYPE = 0;   //消耗型

	/**
	 * Builds a price-based buy request through IAPSupport. Success hands the result to
	 * dealSuccess; an IapApiException goes to dealIAPFailed, and any other failure type is
	 * ignored.
	 */
	public void pay(String productName,String productPrice){
		Task<GetBuyIntentResult> task = Iap.getIapClient(mActivity).getBuyIntentWithPrice(IAPSupport.createGetBuyIntentWithPriceReq(productName,productPrice));
		task.addOnSuccessListener(new OnSuccessListener<GetBuyIntentResult>() {
			@Override
			public void onSuccess(GetBuyIntentResult result) {
				dealSuccess(result,mActivity);
				Log.i(TAG,"getBuyIntentWithPrice success");
			}
		});

		task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					final int statusCode = ((ApiException) e).getStatusCode();
					Log.i(TAG,"get pay fail:"+e.getMessage());
					dealIAPFailed(statusCode, ((IapApiException) e).getStatus());
				}
			}
		});
	}
	/**
	 * Example: 60055 launches the status resolution under PAY_PROTOCOL_INTENT, after which
	 * onActivityResult calls pay again; 60050 launches sign-in under REQ_CODE_SIGN_IN; any other
	 * code is only logged.
	 */
	public void dealIAPFailed(int statusCode,final Status status){
		Log.i(TAG,"fail statusCode:" + statusCode);
		if (statusCode == 60055) {
			startActivityForResult(this, status,PAY_PROTOCOL_INTENT);
		} else if (statusCode == 60050) {
			Intent intent = HuaweiIdSignIn.getClient(this, HuaweiIdSignInOptions.DEFAULT_GAMES_SIGN_IN).getSignInIntent();
			startActivityForResult(intent,REQ_CODE_SIGN_IN);
		} else {
			Log.i(TAG,"getBuyIntentWithPrice failed");
		}
	}
	/**
	 * Returns early on a null result, a missing resolution, missing payment data or signature, or
	 * a failed signature check; the cashier opens under PAY_INTENT only when all of these pass.
	 */
	public void dealSuccess(GetBuyIntentResult result,Activity activity){
		if (result == null){ // result为空
			Log.i(TAG,"dealSuccess, result is null");
			return;
		}
		Status status = result.getStatus();
		if (status.getResolution() == null) {
			Log.i(TAG,"intent is null");
			return ;
		}

		if (result.getPaymentSignature()==null || result.getPaymentData()==null){
			return;
		}
		// The empty branch lets a passing check fall through to the launch below.
		if(IAPSupport.doCheck(result.getPaymentData(),result.getPaymentSignature())) { //服务需要对返回的result进行验签
		} else {
			Log.i(TAG,"check sign failed");
			return;
		}

		startActivityForResult(activity, status, PAY_INTENT);
	}
	/**
	 * Three-argument helper, separate from Activity's own startActivityForResult: it fires the
	 * status's PendingIntent under the given request code, and a SendIntentException is only
	 * logged.
	 */
	private void startActivityForResult(Activity activity, Status status,int requestCode) {
		// 判断当前状态数据中是否包含可以拉起IAP Kit收银台对应的Intent数据。
		if (status.hasResolution()) {
			try {
				// 使用startResolutionForResult方法，以状态数据中的PendingIntent参数作为入参，拉起IAP Kit收银台页面。
				status.startResolutionForResult(activity, requestCode);
			} catch (IntentSender.SendIntentException exp) {
				Log.i(TAG,"start activity exception:" + exp.getMessage());
			}
		} else {
			Log.i(TAG,"intent is null");
		}
	}
	/**
	 * The billing-support result is only logged; nothing else in the purchase flow waits for it.
	 */
	public void isSupportIap(){
		// 查询当前设备是否支持华为IAP支付能力
		Task<IsBillingSupportedResult> task = Iap.getIapClient(this).isBillingSupported();
		task.addOnSuccessListener(new OnSuccessListener<IsBillingSupportedResult>() {
			@Override
			public void onSuccess(IsBillingSupportedResult result) {
				Log.i(TAG,"is support success:" + result.getReturnCode());
			}
		});
		task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					IapApiException iapApiException = (IapApiException) e;
					Status status = iapApiException.getStatus();
					Log.i(TAG,"is support fail:"+status.getStatusCode()+status.getStatusMessage());
					if (status.getStatusCode() == 60050) {
						// HMS 帐号没有登录
					}
				}
			}
		});
	}
	/**
	 * Recovers consumable purchases left unconsumed. Each purchase is paired with the signature at
	 * the same index; example: three purchases and two signatures leave the third with a null
	 * signature, so it is logged as failed and not consumed.
	 */
	public void getPurchase(){
		Log.i(TAG,"getPurchase");
		GetPurchaseReq req = new GetPurchaseReq();
		req.priceType = PAY_PRODUCT_TYPE; // 0： 消耗型商品
		Task<GetPurchasesResult> task = Iap.getIapClient(this).getPurchases(req);
		task.addOnSuccessListener(new OnSuccessListener<GetPurchasesResult>() {
			@Override
			public void onSuccess(GetPurchasesResult result) {
				if(result.getInAppPurchaseDataList() != null && result.getInAppPurchaseDataList().size() > 0){

					List<String> signList = result.getInAppSignature();
					for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {

						String purchaseData = result.getInAppPurchaseDataList().get(i);
						String purchaseSign = (signList != null && i < signList.size()) ? signList.get(i) : null;
						if (purchaseData != null && purchaseSign != null
								&& IAPSupport.doCheck(purchaseData, purchaseSign)) {
							comsumeMissedPurchase(purchaseData);
						} else {
							Log.i(TAG,"check sign failed");
						}

					}
				}
			}
		});
		task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					IapApiException apiException = (IapApiException) e;
					Log.i(TAG,"get purchase fail:"+apiException.getMessage());

				}
			}
		});
	}
	/**
	 * Parses the purchase JSON; if parsing fails, token and name both stay empty. A known product
	 * name sends AdBuySucCallback with its mapped value, for example "350000金币" sends "15", and
	 * that happens before, and regardless of, the consume result. Unknown names send nothing but
	 * are still consumed.
	 */
	public void comsumePurchase(String data){

		ConsumePurchaseReq req = new ConsumePurchaseReq();
		// 从支付返回结果InAppPurchaseData 字段获取mPurchaseToken(由华为IAP Kit 生成的针对消费者购买的具体商品的有效标识)
		String purchaseToken = "";
		String productName = "";
		try {
			final JSONObject inAppPurchaseDataJson = new JSONObject(data);
			purchaseToken = inAppPurchaseDataJson.optString("purchaseToken");
			productName = inAppPurchaseDataJson.optString("productName");
		} catch (JSONException Exp) {
			// token and name stay empty
		}
		if ("150000金币".equals(productName)) {
			UnityPlayer.UnitySendMessage("AndroidHelper", "AdBuySucCallback", "6");
		} else if ("350000金币".equals(productName)) {
			UnityPlayer.UnitySendMessage("AndroidHelper", "AdBuySucCallback", "15");
		}  else if ("900000金币".equals(productName)) {
			UnityPlayer.UnitySendMessage("AndroidHelper", "AdBuySucCallback", "30");

		}
		req.purchaseToken = purchaseToken;
		Task<ConsumePurchaseResult> task = Iap.getIapClient(this).consumePurchase(req);
		task.addOnSuccessListener(new OnSuccessListener<ConsumePurchaseResult>() {
			@Override
			public void onSuccess(ConsumePurchaseResult result) {

			}
		});
		task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					IapApiException apiException = (IapApiException) e;
					Log.i(TAG,"consume fail:"+apiException.getMessage());

				}
			}
		});
	}
	/**
	 * Same parsing and consumption as comsumePurchase, but reports through MissedBuyCallback, so
	 * Unity can tell purchases recovered by getPurchase apart from purchases made in this session.
	 */
	public void comsumeMissedPurchase(String data){

		ConsumePurchaseReq req = new ConsumePurchaseReq();
		// 从支付返回结果InAppPurchaseData 字段获取mPurchaseToken(由华为IAP Kit 生成的针对消费者购买的具体商品的有效标识)
		String purchaseToken = "";
		String productName = "";
		try {
			final JSONObject inAppPurchaseDataJson = new JSONObject(data);
			purchaseToken = inAppPurchaseDataJson.optString("purchaseToken");
			productName = inAppPurchaseDataJson.optString("productName");
		} catch (JSONException Exp) {
			// token and name stay empty
		}
		if ("150000金币".equals(productName)) {
			Log.i(TAG,"send 150000");
			UnityPlayer.UnitySendMessage("AndroidHelper", "MissedBuyCallback", "6");
		} else if ("350000金币".equals(productName)) {
			UnityPlayer.UnitySendMessage("AndroidHelper", "MissedBuyCallback", "15");
		}  else if ("900000金币".equals(productName)) {
			UnityPlayer.UnitySendMessage("AndroidHelper", "MissedBuyCallback", "30");

		}
		req.purchaseToken = purchaseToken;
		Task<ConsumePurchaseResult> task = Iap.getIapClient(this).consumePurchase(req);
		task.addOnSuccessListener(new OnSuccessListener<ConsumePurchaseResult>() {
			@Override
			public void onSuccess(ConsumePurchaseResult result) {

			}
		});
		task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					IapApiException apiException = (IapApiException) e;
					Log.i(TAG,"consume fail:"+apiException.getMessage());

				}
			}
		});
	}
	public void getSku(){
		// priceType must match the type the products were published with, here the consumable
		// PAY_PRODUCT_TYPE. The returned SKU details are only logged.
		SkuDetailReq req = new SkuDetailReq();
		// priceType与发布的商品类型一致，例如发布时输入的商品类型是消耗型，那么该处也需要传入消耗型。
		req.priceType = PAY_PRODUCT_TYPE;
		// 从AppGallery Connect平台上配置的商品id中取出需要查询的商品
		ArrayList<String> skuIds = new ArrayList<String>();
		// Only these three fixed product IDs are queried.
		skuIds.add("libao1");
		skuIds.add("libao2");
		skuIds.add("libao3");

		req.skuIds = skuIds;
		// The SKU details are only logged; no other method here reads them.
		Task<SkuDetailResult> task = Iap.getIapClient(this).getSkuDetail(req);
		task.addOnSuccessListener(new OnSuccessListener<SkuDetailResult>() {
			@Override
			public void onSuccess(SkuDetailResult result) {
				Log.i(TAG,"get sku success:" + result.getReturnCode());
				Log.i(TAG,"get sku success:" + result.getSkuList());
			}
		});
		task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					IapApiException apiException = (IapApiException) e;
					Log.i(TAG,"get sku fail:"+apiException.getMessage());

				}
			}
		});
	}
	/**
	 * Set on mActivity by buyItem and read in onActivityResult to repeat the purchase after the
	 * protocol screen.
	 */
	private String currentName;
	private String currentPrice;
	/**
	 * A price without "." gets ".00" appended, so "6" becomes "6.00" and "6.5" stays as it is;
	 * price must be non-null. The name and price are saved on mActivity, not on this, before pay
	 * runs.
	 */
	public void buyItem(String name,String price){
		if(price.indexOf(".")==-1){
			price = price + ".00";
		}

		mActivity.currentName = name;
		mActivity.currentPrice = price;
		pay(name,price);
	}
	/**
	 * Buys the fixed product "libao1" at "0.01" and uses the supplied activity for both the IAP
	 * client and dealSuccess. Failures take the same dealIAPFailed path as pay, without the extra
	 * log line.
	 */
	public void getBuyIntentWithPrice(final Activity activity) {
		// 调用createGetBuyIntentWithPriceReq方法，创建商品价格购买请求对象，构造参数为商品ID和价格。
		Task<GetBuyIntentResult> task = Iap.getIapClient(activity).getBuyIntentWithPrice(IAPSupport.createGetBuyIntentWithPriceReq("libao1", "0.01"));
		// 使用addOnSuccessListener方法，表示请求正常时的回调。GetBuyIntentResult
		task.addOnSuccessListener(new OnSuccessListener<GetBuyIntentResult>() {
			@Override
			public void onSuccess(GetBuyIntentResult result) {
				dealSuccess(result,activity);
			}
		});

		task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					final int statusCode = ((ApiException) e).getStatusCode();
					dealIAPFailed(statusCode, ((IapApiException) e).getStatus());
				}
			}
		});
	}
	/**
	 * Recovery entry point; all work happens in getPurchase.
	 */
	public void GetMissedBuy(){
		getPurchase();
	}
	/**
	 * Both this method and hasRewardVideo return the same SdkManager readiness value.
	 */
	public boolean isRewardVideoReady() {
		return SdkManager.isRewardVideoReady();
	}
	public boolean hasRewardVideo() {
		return SdkManager.isRewardVideoReady();
	}
	/**
	 * Runs on the UI thread. onReward only raises mHasReward; onAdClose sends AdCompleteCallback
	 * "1" and clears the flag, so closing the ad before a reward arrives sends nothing to Unity.
	 * Failure callbacks are ignored.
	 */
	public void showRwAd(final String id) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				SdkManager.showRewardVideo(id,new RewardVideoCallback() {
					@Override
					public void onFail(String message) {
					}
					@Override
					public void onVideoError(int errCode, String message) {
					}
					@Override
					public void onAdClose() {
						if(mHasReward) {
							mHasReward = false;
							UnityPlayer.UnitySendMessage("AndroidHelper", "AdCompleteCallback", "1");
						}
					}
					@Override
					public void onAdShow() {
					}
					@Override
					public void onAdClick() {
					}
					@Override
					public void onReward(String rewardType, String rewardItem, int rewardAmount) {
						mHasReward = true;
					}
					@Override
					public void onVideoComplete() {
					}
				});
			}
		});

	}
	/**
	 * Shows the interstitial on the UI thread; all of its callbacks are empty, so Unity is never
	 * told of the outcome.
	 */
	public void showIntAd(final String id){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				SdkManager.showInterstitial(id, new InterstitialCallback() {
					@Override
					public void onAdClosed() {
					}
					@Override
					public void onAdShow() {
					}
					@Override
					public void onAdClicked() {
					}
					@Override
					public void onFail(String message) {
					}
				});
			}
		});
	}
	public void showBanner(){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The banner uses the "banner" placement and is attached to the Unity player view.
				SdkManager.showBanner("banner", mUnityPlayer);
			}
		});

	}
	public void showSplash(){
	}


}
