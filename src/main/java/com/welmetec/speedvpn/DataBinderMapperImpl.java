/*
 * Turns a layout resource id and an inflated root view into the matching generated binding, and
 * answers the reverse lookups. getDataBinder maps the R.layout id to a local id through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag against the single string expected
 * for that layout before constructing the binding. getLayoutId maps a tag string back to an
 * R.layout id through InnerLayoutIdLookup, and convertBrIdToString names binding ids through
 * InnerBrLookup. All tables are static, filled once in static initializers and only read
 * afterwards, and the tag strings in the switch and in InnerLayoutIdLookup must stay identical for
 * both directions to agree.
 */
package com.welmetec.speedvpn;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmetec.speedvpn.databinding.Activity24hvpnAboutPageBindingImpl;
import com.welmetec.speedvpn.databinding.Activity24hvpnEmailRegisterPageBindingImpl;
import com.welmetec.speedvpn.databinding.Activity24hvpnEmailSigninPageBindingImpl;
import com.welmetec.speedvpn.databinding.Activity24hvpnFirstGuidePageBindingImpl;
import com.welmetec.speedvpn.databinding.Activity24hvpnFlowPremiumPageBindingImpl;
import com.welmetec.speedvpn.databinding.Activity24hvpnFlowSignPageBindingImpl;
import com.welmetec.speedvpn.databinding.Activity24hvpnMainPageBindingImpl;
import com.welmetec.speedvpn.databinding.Activity24hvpnMorePageBindingImpl;
import com.welmetec.speedvpn.databinding.Activity24hvpnNodelistBindingImpl;
import com.welmetec.speedvpn.databinding.Activity24hvpnPayProductBindingImpl;
import com.welmetec.speedvpn.databinding.Activity24hvpnPermissionGuidePageBindingImpl;
import com.welmetec.speedvpn.databinding.Activity24hvpnProtocalSettingPageBindingImpl;
import com.welmetec.speedvpn.databinding.Activity24hvpnSecondGuidePageBindingImpl;
import com.welmetec.speedvpn.databinding.Activity24hvpnWebviewPageBindingImpl;
import com.welmetec.speedvpn.databinding.Activity24hvpnWelcomePageBindingImpl;
import com.welmetec.speedvpn.databinding.ThirdApp24hvpnDialogBindingImpl;
import com.welmetec.speedvpn.databinding.SmartGuidleVipPageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout resource ids and view tags to binding classes for 17 layouts, resolving each
 * layout's root view to a concrete ViewDataBinding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run 1 to 17 and must stay positive and distinct, because SparseIntArray.get returns
   * 0 for a missing key and 0 therefore means "not a layout of this mapper".
   */
  private static final int LAYOUT_ACTIVITY24HVPNABOUTPAGE = 1;

  private static final int LAYOUT_ACTIVITY24HVPNEMAILREGISTERPAGE = 2;

  private static final int LAYOUT_ACTIVITY24HVPNEMAILSIGNINPAGE = 3;

  private static final int LAYOUT_ACTIVITY24HVPNFIRSTGUIDEPAGE = 4;

  private static final int LAYOUT_ACTIVITY24HVPNFLOWPREMIUMPAGE = 5;

  private static final int LAYOUT_ACTIVITY24HVPNFLOWSIGNPAGE = 6;

  private static final int LAYOUT_ACTIVITY24HVPNMAINPAGE = 7;

  private static final int LAYOUT_ACTIVITY24HVPNMOREPAGE = 8;

  private static final int LAYOUT_ACTIVITY24HVPNNODELIST = 9;

  private static final int LAYOUT_ACTIVITY24HVPNPAYPRODUCT = 10;

  private static final int LAYOUT_ACTIVITY24HVPNPERMISSIONGUIDEPAGE = 11;

  private static final int LAYOUT_ACTIVITY24HVPNPROTOCALSETTINGPAGE = 12;

  private static final int LAYOUT_ACTIVITY24HVPNSECONDGUIDEPAGE = 13;

  private static final int LAYOUT_ACTIVITY24HVPNWEBVIEWPAGE = 14;

  private static final int LAYOUT_ACTIVITY24HVPNWELCOMEPAGE = 15;

  private static final int LAYOUT_THIRDAPP24HVPNDIALOG = 16;

  /**
   * Highest local id in use; a new layout takes 18 and needs an entry in the static block below, a
   * case in getDataBinder and a tag in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_SMARTGUIDLEVIPPAGE = 17;

  /**
   * The capacity of 17 matches the number of entries put below. Keys are R.layout ids and values
   * are the local ids above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Runs once when the class is initialized, so the table is complete before any getDataBinder
    // call reads it. Each R.layout id must appear once, since a second put with the same key would
    // overwrite the earlier local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_24hvpn_about_page, LAYOUT_ACTIVITY24HVPNABOUTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_24hvpn_email_register_page, LAYOUT_ACTIVITY24HVPNEMAILREGISTERPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_24hvpn_email_signin_page, LAYOUT_ACTIVITY24HVPNEMAILSIGNINPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_24hvpn_first_guide_page, LAYOUT_ACTIVITY24HVPNFIRSTGUIDEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_24hvpn_flow_premium_page, LAYOUT_ACTIVITY24HVPNFLOWPREMIUMPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_24hvpn_flow_sign_page, LAYOUT_ACTIVITY24HVPNFLOWSIGNPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_24hvpn_main_page, LAYOUT_ACTIVITY24HVPNMAINPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_24hvpn_more_page, LAYOUT_ACTIVITY24HVPNMOREPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_24hvpn_nodelist, LAYOUT_ACTIVITY24HVPNNODELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_24hvpn_pay_product, LAYOUT_ACTIVITY24HVPNPAYPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_24hvpn_permission_guide_page, LAYOUT_ACTIVITY24HVPNPERMISSIONGUIDEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_24hvpn_protocal_setting_page, LAYOUT_ACTIVITY24HVPNPROTOCALSETTINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_24hvpn_second_guide_page, LAYOUT_ACTIVITY24HVPNSECONDGUIDEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_24hvpn_webview_page, LAYOUT_ACTIVITY24HVPNWEBVIEWPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_24hvpn_welcome_page, LAYOUT_ACTIVITY24HVPNWELCOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.third_app_24hvpn_dialog, LAYOUT_THIRDAPP24HVPNDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_guidle_vip_page, LAYOUT_SMARTGUIDLEVIPPAGE);
  }

  /**
   * Resolves a single root view: an R.layout id this mapper does not know yields null, while a
   * known id with a missing or unexpected tag throws instead of falling back.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so the check on the next line separates
    // foreign layouts from the 17 listed ones.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout must come with a tagged root; a null tag is reported as an error rather
      // than treated like an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case compares the tag with one fixed string and either returns a new binding or
        // throws, so no known local id ever reaches the return null at the end.
        case  LAYOUT_ACTIVITY24HVPNABOUTPAGE: {
          // Calling equals on the literal accepts any Object tag: a tag of another type or another
          // string simply fails the comparison and leads to the exception below.
          if ("layout/activity_24hvpn_about_page_0".equals(tag)) {
            return new Activity24hvpnAboutPageBindingImpl(mBindingComponent, view);
          }
          // Including the received tag in the message shows what the root actually carried next to
          // the layout name that was expected.
          throw new IllegalArgumentException("The tag for activity_24hvpn_about_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY24HVPNEMAILREGISTERPAGE: {
          if ("layout/activity_24hvpn_email_register_page_0".equals(tag)) {
            return new Activity24hvpnEmailRegisterPageBindingImpl(mBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_24hvpn_email_register_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY24HVPNEMAILSIGNINPAGE: {
          if ("layout/activity_24hvpn_email_signin_page_0".equals(tag)) {
            return new Activity24hvpnEmailSigninPageBindingImpl(mBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_24hvpn_email_signin_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY24HVPNFIRSTGUIDEPAGE: {
          if ("layout/activity_24hvpn_first_guide_page_0".equals(tag)) {
            return new Activity24hvpnFirstGuidePageBindingImpl(mBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_24hvpn_first_guide_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY24HVPNFLOWPREMIUMPAGE: {
          if ("layout/activity_24hvpn_flow_premium_page_0".equals(tag)) {
            return new Activity24hvpnFlowPremiumPageBindingImpl(mBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_24hvpn_flow_premium_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY24HVPNFLOWSIGNPAGE: {
          if ("layout/activity_24hvpn_flow_sign_page_0".equals(tag)) {
            return new Activity24hvpnFlowSignPageBindingImpl(mBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_24hvpn_flow_sign_page is invalid. Received: " + tag);
        }
        // Worked example: layoutId R.layout.activity_24hvpn_main_page maps to local id 7, lands
        // here, and with tag "layout/activity_24hvpn_main_page_0" returns a new
        // Activity24hvpnMainPageBindingImpl; with any other tag it throws.
        case  LAYOUT_ACTIVITY24HVPNMAINPAGE: {
          if ("layout/activity_24hvpn_main_page_0".equals(tag)) {
            return new Activity24hvpnMainPageBindingImpl(mBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_24hvpn_main_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY24HVPNMOREPAGE: {
          if ("layout/activity_24hvpn_more_page_0".equals(tag)) {
            return new Activity24hvpnMorePageBindingImpl(mBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_24hvpn_more_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY24HVPNNODELIST: {
          if ("layout/activity_24hvpn_nodelist_0".equals(tag)) {
            return new Activity24hvpnNodelistBindingImpl(mBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_24hvpn_nodelist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY24HVPNPAYPRODUCT: {
          if ("layout/activity_24hvpn_pay_product_0".equals(tag)) {
            return new Activity24hvpnPayProductBindingImpl(mBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_24hvpn_pay_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY24HVPNPERMISSIONGUIDEPAGE: {
          if ("layout/activity_24hvpn_permission_guide_page_0".equals(tag)) {
            return new Activity24hvpnPermissionGuidePageBindingImpl(mBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_24hvpn_permission_guide_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY24HVPNPROTOCALSETTINGPAGE: {
          if ("layout/activity_24hvpn_protocal_setting_page_0".equals(tag)) {
            return new Activity24hvpnProtocalSettingPageBindingImpl(mBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_24hvpn_protocal_setting_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY24HVPNSECONDGUIDEPAGE: {
          if ("layout/activity_24hvpn_second_guide_page_0".equals(tag)) {
            return new Activity24hvpnSecondGuidePageBindingImpl(mBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_24hvpn_second_guide_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY24HVPNWEBVIEWPAGE: {
          if ("layout/activity_24hvpn_webview_page_0".equals(tag)) {
            return new Activity24hvpnWebviewPageBindingImpl(mBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_24hvpn_webview_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY24HVPNWELCOMEPAGE: {
          if ("layout/activity_24hvpn_welcome_page_0".equals(tag)) {
            return new Activity24hvpnWelcomePageBindingImpl(mBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_24hvpn_welcome_page is invalid. Received: " + tag);
        }
        case  LAYOUT_THIRDAPP24HVPNDIALOG: {
          if ("layout/third_app_24hvpn_dialog_0".equals(tag)) {
            return new ThirdApp24hvpnDialogBindingImpl(mBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for third_app_24hvpn_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTGUIDLEVIPPAGE: {
          if ("layout/smart_guidle_vip_page_0".equals(tag)) {
            return new SmartGuidleVipPageBindingImpl(mBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for smart_guidle_vip_page is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, that is for a layout id outside this mapper, because
    // every listed case above returns or throws.
    return null;
  }

  /**
   * Overload for layouts that inflate to several root views; a null or empty array returns null
   * before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so a known layout id with a tagged first view falls through and the
      // method returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a root tag string to its R.layout id, returning 0 for a null tag or a tag not in the
   * table. Example: "layout/activity_24hvpn_nodelist_0" gives R.layout.activity_24hvpn_nodelist.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check is needed because returning tmpVal directly would auto-unbox null and throw a
    // NullPointerException for unknown tags.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only binding id 0 is registered, naming it "_all"; SparseArray.get returns null for any other
   * id, and that null is returned as is.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No layout here uses the base adapters, so there is no dependency mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The list is returned empty; the capacity of 1 only presizes it and adds no element.
    return result;
  }

  /**
   * Static nested holder: the JVM initializes it, and so fills sKeys, on first access from
   * convertBrIdToString rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Key 0 matches BR._all, the only binding id defined.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout table used by getLayoutId, initialized on first access like
   * InnerBrLookup. Its keys must match the strings compared in getDataBinder, so a tag resolved
   * here is also accepted there.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity of 17 up to 32, giving a resize threshold of 24 at the
     * default load factor 0.75, so the 17 entries fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // Each value is the same R.layout id used as a key in INTERNAL_LAYOUT_ID_LOOKUP, so passing
      // getLayoutId's result to getDataBinder with the same tagged root selects the case that
      // accepts that tag.
      sKeys.put("layout/activity_24hvpn_about_page_0", com.welmetec.speedvpn.R.layout.activity_24hvpn_about_page);
      sKeys.put("layout/activity_24hvpn_email_register_page_0", com.welmetec.speedvpn.R.layout.activity_24hvpn_email_register_page);
      sKeys.put("layout/activity_24hvpn_email_signin_page_0", com.welmetec.speedvpn.R.layout.activity_24hvpn_email_signin_page);
      sKeys.put("layout/activity_24hvpn_first_guide_page_0", com.welmetec.speedvpn.R.layout.activity_24hvpn_first_guide_page);
      sKeys.put("layout/activity_24hvpn_flow_premium_page_0", com.welmetec.speedvpn.R.layout.activity_24hvpn_flow_premium_page);
      sKeys.put("layout/activity_24hvpn_flow_sign_page_0", com.welmetec.speedvpn.R.layout.activity_24hvpn_flow_sign_page);
      sKeys.put("layout/activity_24hvpn_main_page_0", com.welmetec.speedvpn.R.layout.activity_24hvpn_main_page);
      sKeys.put("layout/activity_24hvpn_more_page_0", com.welmetec.speedvpn.R.layout.activity_24hvpn_more_page);
      sKeys.put("layout/activity_24hvpn_nodelist_0", com.welmetec.speedvpn.R.layout.activity_24hvpn_nodelist);
      sKeys.put("layout/activity_24hvpn_pay_product_0", com.welmetec.speedvpn.R.layout.activity_24hvpn_pay_product);
      sKeys.put("layout/activity_24hvpn_permission_guide_page_0", com.welmetec.speedvpn.R.layout.activity_24hvpn_permission_guide_page);
      sKeys.put("layout/activity_24hvpn_protocal_setting_page_0", com.welmetec.speedvpn.R.layout.activity_24hvpn_protocal_setting_page);
      sKeys.put("layout/activity_24hvpn_second_guide_page_0", com.welmetec.speedvpn.R.layout.activity_24hvpn_second_guide_page);
      sKeys.put("layout/activity_24hvpn_webview_page_0", com.welmetec.speedvpn.R.layout.activity_24hvpn_webview_page);
      sKeys.put("layout/activity_24hvpn_welcome_page_0", com.welmetec.speedvpn.R.layout.activity_24hvpn_welcome_page);
      sKeys.put("layout/third_app_24hvpn_dialog_0", com.welmetec.speedvpn.R.layout.third_app_24hvpn_dialog);
      // Last of the 17 entries, mirroring the final put in the outer static block and the last
      // switch case.
      sKeys.put("layout/smart_guidle_vip_page_0", com.welmetec.speedvpn.R.layout.smart_guidle_vip_page);
    }
  }
}
