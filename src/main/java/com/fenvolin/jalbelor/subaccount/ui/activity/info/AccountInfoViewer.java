/*
 * Displays and edits one sub-account whose id arrives in the fragment arguments under "mSubId".
 * The account is requested through the presenter on view creation, on reload and on each resume
 * that follows a pause, and the presenter answers through showAccountInfo, showStatus and
 * onAccountDeleted. Cell taps either open other pages with the id in a bundle, or send status,
 * delete and renewal requests back to the presenter. An expired account blocks most edits behind a
 * dialog whose confirm button starts renewal. The loaded and infoReady flags, cleared in onPause,
 * stop the first resume from loading twice and stop status changes from being sent before data has
 * arrived.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.info;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.CellCheckboxView;
import com.fenvolin.lib.design.widget.CellTextView;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.lib.im.ui.IMInnerActivityManager;
import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.jalbelor.base.mvp.ViewerFragment;
import com.fenvolin.jalbelor.base.page.intent.PageIntent;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.subaccount.R;
import com.fenvolin.jalbelor.subaccount.helper.SubAccountHelper;
import com.fenvolin.jalbelor.subaccount.ui.model.SubAccountInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Shows one sub-account's details. It asks the presenter to load and change data, and the
 * presenter calls back through the contract's Viewer methods.
 */
public class AccountInfoViewer extends ViewerFragment<AccountInfoContract.Presenter> implements AccountInfoContract.Viewer{

    @BindView(R.id.sub_status)      CellCheckboxView mSubStatus;
    @BindView(R.id.sub_account)     CellTextView mSubAccount;
    @BindView(R.id.sub_nick)        CellTextView mSubNick;
    @BindView(R.id.sub_post)        CellTextView mSubPost;
    @BindView(R.id.sub_modify_pwd)  CellTextView mSubModifyPwd;
    @BindView(R.id.sub_phone)       CellTextView mSubPhone;
    @BindView(R.id.sub_btn_delete)  TextView mSubBtnDel;
    @BindView(R.id.sub_info_clu_view) View mSubInfoClu;
    @BindView(R.id.sub_expire_title)    TextView mSubExpireTitle;
    @BindView(R.id.sub_expire_icon)     ImageView mSubExpireIcon;
    @BindView(R.id.sub_expire_title1)   TextView mSubExpireTitle1;
    @BindView(R.id.sub_expire_title2)   TextView mSubExpireTitle2;
    @BindView(R.id.sub_expire_arrow)    ImageView mSubExpireArrow;
    @BindView(R.id.sub_renewal)         View mSubRenewal;
    /**
     * Id of the shown account, read once from the arguments and sent as "subId" in presenter
     * requests, as "mSubId" in page bundles, and as "subID" to the phone page.
     */
    private String subAccountId;
    /**
     * Last non-null account given to showAccountInfo, null until the first load; while it is null
     * the expired checks in onViewClicked let every tap through.
     */
    private SubAccountInfo subAccountInfo;
    /**
     * Bound telephone from the last load, null when none. Together with statusEnabled it decides
     * whether the switch may be turned on, and together with countryCode whether the phone page is
     * opened prefilled.
     */
    private String phone;
	/**
	 * Mirrors the status switch. It is flipped on tap and then overwritten by showAccountInfo and
	 * showStatus.
	 */
	private boolean statusEnabled;
	/**
	 * Set once showAccountInfo has filled the screen and cleared in onPause; while false, a status
	 * tap only flips statusEnabled locally and sends nothing.
	 */
	private boolean infoReady;
    /**
     * True from onViewCreated until the next onPause, so the onResume right after creation does
     * not repeat the request already made in onViewCreated.
     */
    private boolean loaded;
    private String countryCode;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // getArguments() must return a bundle; a missing "mSubId" key leaves subAccountId null,
        // and that null is then sent in every request.
        subAccountId = args.getString("mSubId");

        // Set before the request so the onResume that follows creation skips its own load.
        loaded = true;
        showLoading("", false, true);
        HashMap<String,String> params = new HashMap<>();
        params.put("subId", subAccountId);
        getPresenter().loadAccountInfo(params);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs only after a pause and reloads without the loading indicator, which picks up
        // changes made on the nickname, post and phone pages this screen opens.
        if (!loaded) {
            HashMap<String,String> params = new HashMap<>();
            params.put("subId", subAccountId);
            getPresenter().loadAccountInfo(params);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clearing both flags makes the next onResume reload and keeps status taps from being sent
        // until that reload reaches showAccountInfo.
        loaded = false;
        infoReady = false;
    }

    @Override
    public void onReload() {
        super.onReload();
        showLoading("", false, true);
        HashMap<String,String> params = new HashMap<>();
        params.put("subId", subAccountId);
        getPresenter().loadAccountInfo(params);
    }

	/**
	 * Each branch except delete and chat record first checks the expired flag and shows the
	 * renewal dialog instead of acting. The other branches open a page or ask the presenter, and
	 * the id travels in bundle or params.
	 */
	@OnClick({R.id.sub_status, R.id.sub_chat_record, R.id.sub_nick, R.id.sub_post, R.id.sub_btn_delete, R.id.sub_phone})
	public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("mSubId",subAccountId);
		switch (view.getId()) {
			case R.id.sub_status:
                if (subAccountInfo != null && subAccountInfo.expiredFlag) {
                    showExpiredDialog(subAccountInfo);
                    return;
                }
                // Without a bound phone the switch may only go from enabled to disabled; trying to
                // enable shows a toast and leaves the switch state unchanged.
                if (TextUtils.isEmpty(phone) && !statusEnabled) {
                    // 没有手机号，只能禁用
                    WDToastUtils.show(getActivity(),"请先为子账号绑定手机号，再启用");
                    return;
                }
				// Example: statusEnabled false with a phone bound becomes true and, when infoReady
				// is set, sends status "1"; showStatus or the next showAccountInfo then overwrites
				// the flag.
				statusEnabled = !statusEnabled;
				if (infoReady) {
					HashMap<String,String> params = new HashMap<>();
					params.put("subId", subAccountId);
					params.put("status", "" + (statusEnabled ? 1 : 0));
					getPresenter().updateStatus(params);
				}
                break;
			case R.id.sub_nick:
                if (subAccountInfo != null && subAccountInfo.expiredFlag) {
                    showExpiredDialog(subAccountInfo);
                    return;
                }
                SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT,R.string.flurry_070519,null,null);
                // Passes the nickname currently shown in the cell, so the next page starts from
                // what the user sees.
                bundle.putString("mNickName",mSubNick.getText().toString());
				PageIntent.page(getContext(), "SANickPage").putExtras(bundle).open();
				break;
			case R.id.sub_post:
                if (subAccountInfo != null && subAccountInfo.expiredFlag) {
                    showExpiredDialog(subAccountInfo);
                    return;
                }
                SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT,R.string.flurry_070521,null,null);
                bundle.putString("sslSource","编辑子账号");
                PageIntent.page(getContext(), "SAPostListPage").putExtras(bundle).open();
				break;
			case R.id.sub_btn_delete:
				// The dialog cannot be cancelled; only the confirm button sends deleteAccount, and
				// onAccountDeleted later closes the screen.
				new TextAlertDialog.Builder(getContext())
						.setTitle("确定删除该子账号?")
						.setMessage("删除后该账号无法管理该店")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								HashMap<String,String> params = new HashMap<>();
								params.put("subId", subAccountId);
								getPresenter().deleteAccount(params);
							}
						}).setNegativeButton("取消", null).setCancelable(false).show();
				break;
			case R.id.sub_phone:
                if (subAccountInfo != null && subAccountInfo.expiredFlag) {
                    showExpiredDialog(subAccountInfo);
                    return;
                }
				// The phone page gets the current number and country code only when both are
				// present; otherwise it receives just the id.
				if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(countryCode)) {
					KDRouter.activity("SAEditPhonePage").putExtra("subID", subAccountId)
							.putExtra("code", countryCode).putExtra("phoneNum", phone).action(getActivity());
				} else {
					KDRouter.activity("SAEditPhonePage").putExtra("subID", subAccountId).action(getActivity());
				}
				break;
			case R.id.sub_chat_record:
				try {
                    SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT,R.string.flurry_070527,null,null);
					Bundle chatBundle = new Bundle();
					// A non-numeric or null id makes parseLong throw, and the catch leaves the tap
					// without effect.
					chatBundle.putLong("key_sub_user_id", Long.parseLong(subAccountId));
                    IMInnerActivityManager.startActivity(getActivity(), 260, chatBundle);
                    }catch (NumberFormatException e){
                        e.printStackTrace();
				}
                break;
		}
	}

    @Override
    public void showAccountInfo(SubAccountInfo info) {
        // A null info is ignored, so the screen and the saved state keep their previous values.
        if (info == null) {
            return;
        }

        subAccountInfo = info;

        // A post with a role name is shown in the normal color; otherwise the placeholder is shown
        // in the alternate color.
        if (info.roleModel != null && !TextUtils.isEmpty(info.roleModel.roleName)) {
            mSubPost.setText(info.roleModel.roleName);
            mSubPost.setTextColor(getContext().getResources().getColor(R.color.wd_order_state2_black));
        } else {
            mSubPost.setText("待选择");
            mSubPost.setTextColor(getContext().getResources().getColor(R.color.wd_color_101));
        }
        mSubNick.setText(info.nickName);
        mSubAccount.setText(info.accountId);
        mSubAccount.setArrow(null);
        mSubModifyPwd.setArrow(null);

        // Only status 1 counts as enabled; any other value shows the switch off.
        statusEnabled = info.status == 1;
        mSubStatus.setChecked(statusEnabled);
		infoReady = true;

        // With a phone bound, the cluster view and the account and password cells are hidden.
        // Without one, a prompt is shown in red and phone and countryCode are cleared, so status
        // and phone taps behave as unbound.
        if (!TextUtils.isEmpty(info.telephone)) {
            // 有手机号
            mSubPhone.setText(info.telephone);
            mSubPhone.setTextColor(getContext().getResources().getColor(R.color.wd_order_state2_black));
            phone = info.telephone;
            countryCode = info.countryCode;
            mSubInfoClu.setVisibility(View.GONE);
            mSubAccount.setVisibility(View.GONE);
            mSubModifyPwd.setVisibility(View.GONE);
        }else {
            // 没有手机号
            mSubPhone.setText("未绑定手机号，请及时绑定");
            mSubPhone.setTextColor(Color.parseColor("#C60A1E"));
            phone = null;
            countryCode = null;
        }

        // Hides every optional expiry widget first, so each branch below only has to show what it
        // needs.
        mSubExpireIcon.setVisibility(View.GONE);

        mSubExpireTitle1.setVisibility(View.GONE);
        mSubExpireTitle2.setVisibility(View.GONE);

        mSubExpireArrow.setVisibility(View.GONE);

        // "default" shows a permanent label, and "chain" and "mall" differ only in their icon. An
        // unknown product shows its own string, and a null product prints as "null".
        if ("default".equals(info.product)) {
            mSubExpireTitle2.setVisibility(View.VISIBLE);
            mSubExpireTitle2.setText("永久");
        } else if ("chain".equals(info.product)) {
            if (!info.expiredFlag) {
                mSubExpireIcon.setVisibility(View.VISIBLE);
                mSubExpireIcon.setImageResource(R.drawable.sub_chain_icon);
                mSubExpireTitle2.setVisibility(View.VISIBLE);
                mSubExpireTitle2.setText(formatExpireDate(info.expire));
            } else {
                mSubExpireTitle1.setVisibility(View.VISIBLE);
                mSubExpireTitle1.setText(formatExpireDate(info.expire) + "已到期，点击续费");
                // Renewal is attached only for expired accounts in this branch and the mall
                // branch; showAccountInfo never removes a listener set by an earlier call.
                mSubRenewal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        renew(info);
                    }
                });
            }
        } else if ("mall".equals(info.product)) {
            if (!info.expiredFlag) {
                mSubExpireIcon.setVisibility(View.VISIBLE);
                mSubExpireIcon.setImageResource(R.drawable.sub_business_icon);
                mSubExpireTitle2.setVisibility(View.VISIBLE);
                mSubExpireTitle2.setText(formatExpireDate(info.expire));
            } else {
                mSubExpireTitle1.setVisibility(View.VISIBLE);
                mSubExpireTitle1.setText(formatExpireDate(info.expire) + "已到期，点击续费");
                mSubRenewal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        renew(info);
                    }
                });
            }
        } else if ("buy".equals(info.product)) {
            // "buy" always shows the arrow and attaches renewal, even before expiry, where the
            // date and the renew prompt are split across the two titles.
            mSubExpireArrow.setVisibility(View.VISIBLE);
            if (!info.expiredFlag) {
                mSubExpireTitle2.setVisibility(View.VISIBLE);
                mSubExpireTitle2.setText(formatExpireDate(info.expire) + "到期，");
                mSubExpireTitle1.setVisibility(View.VISIBLE);
                mSubExpireTitle1.setText("点击续费");
            } else {
                mSubExpireIcon.setVisibility(View.GONE);
                mSubExpireTitle1.setVisibility(View.VISIBLE);
                mSubExpireTitle1.setText(formatExpireDate(info.expire) + "已到期，点击续费");
            }
            mSubRenewal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    renew(info);
                }
            });
        }else {
            // 未知
            mSubExpireTitle2.setVisibility(View.VISIBLE);
            mSubExpireTitle2.setText(info.product + "");
        }
    }

    @Override
    public void showStatus(boolean enabled) {
        // Logs the new state with a label for enabled or disabled, then sets both the flag and the
        // switch to the value passed in, replacing the local flip made on tap.
        SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT,R.string.flurry_070518,null,null,enabled ? "启用" : "禁用");
        this.statusEnabled = enabled;
        mSubStatus.setChecked(statusEnabled);
    }

    @Override
    public void onAccountDeleted() {
        // Requires the fragment to be attached; getActivity() is dereferenced without a check.
        getActivity().finish();
    }

    /**
     * Reads the input as epoch milliseconds and formats it as year.month.day in the default time
     * zone. A null or non-numeric input falls back to the current time, so it shows today's date
     * instead of failing.
     */
    private String formatExpireDate(String input) {
        long time = System.currentTimeMillis();
        try {
            time = Long.parseLong(input);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(time));
    }

    private void showExpiredDialog(final SubAccountInfo info) {
        final FragmentActivity context = getActivity();
        Dialog dialog = new TextAlertDialog.Builder(context)
                .setMessage("该子账号已过有效期，请续费后再使用")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setPositiveButton("去续费", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        renew(info);
                    }
                }).create();
        // Back presses and outside touches cannot dismiss the dialog; the user must choose cancel
        // or renew.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sends the renewal key from SubAccountHelper under "appKey" with the account; the presenter
     * decides what renewal does.
     */
    private void renew(SubAccountInfo info) {
        HashMap<String, String> data = new HashMap<>();
        data.put("appKey", SubAccountHelper.getRenewalKey());
        getPresenter().renewAccount(info, data);
    }
}
