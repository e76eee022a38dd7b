/*
 * Connects SettingActivity's view fields to the views inflated from its layout. bind looks up each
 * resource id in source through the ButterKnife Finder and stores the result in the matching field
 * of target. unbind sets those same fields back to null. SettingActivity.onCreate triggers bind
 * through ButterKnife.bind(this) right after setContentView, so every later method of the activity
 * relies on these fields being filled. A field added to or removed from the activity needs a
 * matching line in both methods.
 */
package com.dradavel.nearkart.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * Generic over T so that a subclass of SettingActivity is accepted too. Every assignment writes a
 * package-private field of SettingActivity directly, which is why this class has to sit in the
 * same package.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // rootView, like every v* field, is declared as a plain View, so the found view is stored
    // without castView and any view class in the layout is accepted for these ids.
    target.rootView = (View) finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // castView converts the found view to the field's declared type (LinearLayout here). If the
    // layout puts a different view class under this id, the cast fails here with an exception
    // naming the field, rather than as a ClassCastException later inside SettingActivity.
    target.lnSignIn = finder.castView((View) finder.findRequiredView(source, R.id.ln_sign_in, "field 'lnSignIn'"), R.id.ln_sign_in, "field 'lnSignIn'");
    target.tvWelcome = finder.castView((View) finder.findRequiredView(source, R.id.tv_welcome, "field 'tvWelcome'"), R.id.tv_welcome, "field 'tvWelcome'");
    // btnSignIn must be a Button because SettingActivity.designButton sets its background and
    // handleUiElement attaches the login click listener to it.
    target.btnSignIn = finder.castView((View) finder.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn'"), R.id.btn_sign_in, "field 'btnSignIn'");
    target.tvLoyaltyAmount = finder.castView((View) finder.findRequiredView(source, R.id.tv_loyalty_amount, "field 'tvLoyaltyAmount'"), R.id.tv_loyalty_amount, "field 'tvLoyaltyAmount'");
    target.lnLoyaltyCredit = finder.castView((View) finder.findRequiredView(source, R.id.ln_loyalty_credit, "field 'lnLoyaltyCredit'"), R.id.ln_loyalty_credit, "field 'lnLoyaltyCredit'");
    target.lnDetails = finder.castView((View) finder.findRequiredView(source, R.id.ln_details, "field 'lnDetails'"), R.id.ln_details, "field 'lnDetails'");
    target.ivPicture = finder.castView((View) finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'"), R.id.iv_picture, "field 'ivPicture'");
    target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvMobileNo = finder.castView((View) finder.findRequiredView(source, R.id.tv_mobile_no, "field 'tvMobileNo'"), R.id.tv_mobile_no, "field 'tvMobileNo'");
    // From here the settings rows follow a repeated pattern of up to four ids each. There is an
    // ln* container that SettingActivity shows, hides and listens on, and a v* view it toggles
    // together with that container. There is also an iv* arrow whose drawable settingUiElement
    // replaces, and a tv* label.
    target.lnServiceManager = finder.castView((View) finder.findRequiredView(source, R.id.ln_service_manager, "field 'lnServiceManager'"), R.id.ln_service_manager, "field 'lnServiceManager'");
    // vServiceManager is toggled together with lnServiceManager from the isServiceManager
    // preference, so both ids must exist in the layout even when the row is hidden.
    target.vServiceManager = (View) finder.findRequiredView(source, R.id.v_service_manager, "field 'vServiceManager'");
    target.ivServiceManagerArrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_service_manager_arrow, "field 'ivServiceManagerArrow'"), R.id.iv_service_manager_arrow, "field 'ivServiceManagerArrow'");
    target.tvServiceManager = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_manager, "field 'tvServiceManager'"), R.id.tv_service_manager, "field 'tvServiceManager'");
    target.lnChangeLanguage = finder.castView((View) finder.findRequiredView(source, R.id.ln_change_language, "field 'lnChangeLanguage'"), R.id.ln_change_language, "field 'lnChangeLanguage'");
    target.vChangeLanguage = (View) finder.findRequiredView(source, R.id.v_change_language, "field 'vChangeLanguage'");
    target.ivChangeLanguageArrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_change_language_arrow, "field 'ivChangeLanguageArrow'"), R.id.iv_change_language_arrow, "field 'ivChangeLanguageArrow'");
    target.tvChangeLanguage = finder.castView((View) finder.findRequiredView(source, R.id.tv_change_language, "field 'tvChangeLanguage'"), R.id.tv_change_language, "field 'tvChangeLanguage'");
    target.lnEditProfile = finder.castView((View) finder.findRequiredView(source, R.id.ln_edit_profile, "field 'lnEditProfile'"), R.id.ln_edit_profile, "field 'lnEditProfile'");
    target.vEditProfile = (View) finder.findRequiredView(source, R.id.v_edit_profile, "field 'vEditProfile'");
    target.ivEditProfileArrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_edit_profile_arrow, "field 'ivEditProfileArrow'"), R.id.iv_edit_profile_arrow, "field 'ivEditProfileArrow'");
    target.tvEditProfile = finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_profile, "field 'tvEditProfile'"), R.id.tv_edit_profile, "field 'tvEditProfile'");
    target.lnHost = finder.castView((View) finder.findRequiredView(source, R.id.ln_host, "field 'lnHost'"), R.id.ln_host, "field 'lnHost'");
    target.vHost = (View) finder.findRequiredView(source, R.id.v_host, "field 'vHost'");
    target.ivHostArrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_host_arrow, "field 'ivHostArrow'"), R.id.iv_host_arrow, "field 'ivHostArrow'");
    target.tvHost = finder.castView((View) finder.findRequiredView(source, R.id.tv_host, "field 'tvHost'"), R.id.tv_host, "field 'tvHost'");
    target.lnCharity = finder.castView((View) finder.findRequiredView(source, R.id.ln_charity, "field 'lnCharity'"), R.id.ln_charity, "field 'lnCharity'");
    target.vCharity = (View) finder.findRequiredView(source, R.id.v_charity, "field 'vCharity'");
    target.ivCharityArrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_charity_arrow, "field 'ivCharityArrow'"), R.id.iv_charity_arrow, "field 'ivCharityArrow'");
    target.tvCharity = finder.castView((View) finder.findRequiredView(source, R.id.tv_charity, "field 'tvCharity'"), R.id.tv_charity, "field 'tvCharity'");
    target.lnChangePassword = finder.castView((View) finder.findRequiredView(source, R.id.ln_change_password, "field 'lnChangePassword'"), R.id.ln_change_password, "field 'lnChangePassword'");
    target.vChangePassword = (View) finder.findRequiredView(source, R.id.v_change_password, "field 'vChangePassword'");
    target.ivChangePasswordArrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_change_password_arrow, "field 'ivChangePasswordArrow'"), R.id.iv_change_password_arrow, "field 'ivChangePasswordArrow'");
    target.tvChangePassword = finder.castView((View) finder.findRequiredView(source, R.id.tv_change_password, "field 'tvChangePassword'"), R.id.tv_change_password, "field 'tvChangePassword'");
    target.lnAddress = finder.castView((View) finder.findRequiredView(source, R.id.ln_address, "field 'lnAddress'"), R.id.ln_address, "field 'lnAddress'");
    target.vAddress = (View) finder.findRequiredView(source, R.id.v_address, "field 'vAddress'");
    target.ivAddressArrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_address_arrow, "field 'ivAddressArrow'"), R.id.iv_address_arrow, "field 'ivAddressArrow'");
    target.tvManageAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_manage_address, "field 'tvManageAddress'"), R.id.tv_manage_address, "field 'tvManageAddress'");
    target.lnOrder = finder.castView((View) finder.findRequiredView(source, R.id.ln_order, "field 'lnOrder'"), R.id.ln_order, "field 'lnOrder'");
    target.vOrder = (View) finder.findRequiredView(source, R.id.v_order, "field 'vOrder'");
    target.ivOrderArrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_order_arrow, "field 'ivOrderArrow'"), R.id.iv_order_arrow, "field 'ivOrderArrow'");
    target.tvOrder = finder.castView((View) finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'"), R.id.tv_order, "field 'tvOrder'");
    // The bookmarks row is bound in a different order (label, arrow, container, view), which
    // changes nothing. tvBookmarks and lnBookmarks are declared as CustomTextView and
    // CustomLinearLayout in SettingActivity, so castView checks against those custom classes here.
    target.tvBookmarks = finder.castView((View) finder.findRequiredView(source, R.id.tv_bookmarks, "field 'tvBookmarks'"), R.id.tv_bookmarks, "field 'tvBookmarks'");
    target.ivBookmarksArrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_bookmarks_arrow, "field 'ivBookmarksArrow'"), R.id.iv_bookmarks_arrow, "field 'ivBookmarksArrow'");
    target.lnBookmarks = finder.castView((View) finder.findRequiredView(source, R.id.ln_bookmarks, "field 'lnBookmarks'"), R.id.ln_bookmarks, "field 'lnBookmarks'");
    target.vBookmarks = (View) finder.findRequiredView(source, R.id.v_bookmarks, "field 'vBookmarks'");
    target.lnSignOut = finder.castView((View) finder.findRequiredView(source, R.id.ln_sign_out, "field 'lnSignOut'"), R.id.ln_sign_out, "field 'lnSignOut'");
    target.ivSignOutArrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_sign_out_arrow, "field 'ivSignOutArrow'"), R.id.iv_sign_out_arrow, "field 'ivSignOutArrow'");
    target.tvSignOut = finder.castView((View) finder.findRequiredView(source, R.id.tv_sign_out, "field 'tvSignOut'"), R.id.tv_sign_out, "field 'tvSignOut'");
    target.lnMyWallet = finder.castView((View) finder.findRequiredView(source, R.id.ln_my_wallet, "field 'lnMyWallet'"), R.id.ln_my_wallet, "field 'lnMyWallet'");
    target.vMyWallet = (View) finder.findRequiredView(source, R.id.v_my_wallet, "field 'vMyWallet'");
    target.ivMyWalletArrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_my_wallet_arrow, "field 'ivMyWalletArrow'"), R.id.iv_my_wallet_arrow, "field 'ivMyWalletArrow'");
    target.tvMyWallet = finder.castView((View) finder.findRequiredView(source, R.id.tv_my_wallet, "field 'tvMyWallet'"), R.id.tv_my_wallet, "field 'tvMyWallet'");
    target.lnHelpSupport = finder.castView((View) finder.findRequiredView(source, R.id.ln_help_support, "field 'lnHelpSupport'"), R.id.ln_help_support, "field 'lnHelpSupport'");
    target.vHelpSupport = (View) finder.findRequiredView(source, R.id.v_help_support, "field 'vHelpSupport'");
    // ivHelpSupport and ivAboutUs lack the Arrow suffix used by the other row icons, yet
    // SettingActivity.settingUiElement swaps their drawables in the same way as the arrows.
    target.ivHelpSupport = finder.castView((View) finder.findRequiredView(source, R.id.iv_help_support, "field 'ivHelpSupport'"), R.id.iv_help_support, "field 'ivHelpSupport'");
    target.tvHelpSupport = finder.castView((View) finder.findRequiredView(source, R.id.tv_help_support, "field 'tvHelpSupport'"), R.id.tv_help_support, "field 'tvHelpSupport'");
    target.lnAboutUs = finder.castView((View) finder.findRequiredView(source, R.id.ln_about_us, "field 'lnAboutUs'"), R.id.ln_about_us, "field 'lnAboutUs'");
    target.vAboutUs = (View) finder.findRequiredView(source, R.id.v_about_us, "field 'vAboutUs'");
    target.ivAboutUs = finder.castView((View) finder.findRequiredView(source, R.id.iv_about_us, "field 'ivAboutUs'"), R.id.iv_about_us, "field 'ivAboutUs'");
    target.tvAboutUs = finder.castView((View) finder.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutUs'"), R.id.tv_about_us, "field 'tvAboutUs'");
    // The terms row binds no v* or iv* view. tvTerms and tvPrivacy are looked up separately
    // because SettingActivity attaches its click listeners to these two labels, not to lnTerms.
    target.lnTerms = finder.castView((View) finder.findRequiredView(source, R.id.ln_terms, "field 'lnTerms'"), R.id.ln_terms, "field 'lnTerms'");
    target.tvTerms = finder.castView((View) finder.findRequiredView(source, R.id.tv_terms, "field 'tvTerms'"), R.id.tv_terms, "field 'tvTerms'");
    target.tvPrivacy = finder.castView((View) finder.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy'"), R.id.tv_privacy, "field 'tvPrivacy'");
  }

  /**
   * Mirror of bind: it clears exactly the fields bind assigned, in the same order, so the target
   * stops referencing its views. A field left out here would keep its view reachable from the
   * activity.
   */
  @Override
  public void unbind(T target) {
    target.rootView = null;
    target.lnSignIn = null;
    target.tvWelcome = null;
    target.btnSignIn = null;
    target.tvLoyaltyAmount = null;
    target.lnLoyaltyCredit = null;
    target.lnDetails = null;
    target.ivPicture = null;
    target.tvName = null;
    target.tvMobileNo = null;
    target.lnServiceManager = null;
    target.vServiceManager = null;
    target.ivServiceManagerArrow = null;
    target.tvServiceManager = null;
    target.lnChangeLanguage = null;
    target.vChangeLanguage = null;
    target.ivChangeLanguageArrow = null;
    target.tvChangeLanguage = null;
    // Edit-profile and most rows after it are hidden entirely for signed-out users, but their
    // views are still bound, because both visibility branches in SettingActivity.setUpUiElement
    // touch them.
    target.lnEditProfile = null;
    target.vEditProfile = null;
    target.ivEditProfileArrow = null;
    target.tvEditProfile = null;
    target.lnHost = null;
    target.vHost = null;
    target.ivHostArrow = null;
    target.tvHost = null;
    target.lnCharity = null;
    target.vCharity = null;
    target.ivCharityArrow = null;
    target.tvCharity = null;
    target.lnChangePassword = null;
    target.vChangePassword = null;
    target.ivChangePasswordArrow = null;
    target.tvChangePassword = null;
    target.lnAddress = null;
    target.vAddress = null;
    target.ivAddressArrow = null;
    target.tvManageAddress = null;
    target.lnOrder = null;
    target.vOrder = null;
    target.ivOrderArrow = null;
    target.tvOrder = null;
    target.tvBookmarks = null;
    target.ivBookmarksArrow = null;
    target.lnBookmarks = null;
    target.vBookmarks = null;
    target.lnSignOut = null;
    target.ivSignOutArrow = null;
    target.tvSignOut = null;
    target.lnMyWallet = null;
    target.vMyWallet = null;
    target.ivMyWalletArrow = null;
    target.tvMyWallet = null;
    target.lnHelpSupport = null;
    target.vHelpSupport = null;
    target.ivHelpSupport = null;
    target.tvHelpSupport = null;
    target.lnAboutUs = null;
    target.vAboutUs = null;
    target.ivAboutUs = null;
    target.tvAboutUs = null;
    target.lnTerms = null;
    target.tvTerms = null;
    target.tvPrivacy = null;
  }
}
