/*
 * Holds int result codes, one SUCCESS/FAIL pair per operation. Callers compare these codes to
 * decide how an operation ended. Each field is a static final int with a constant initializer, so
 * it is a compile-time constant. Classes that use it inline the value, and it can serve as a
 * switch case label. Changing a value therefore means recompiling every class that uses it.
 */
package com.dradavel.nearkart.volley;

public class Constant {
    /**
     * In every pair the success code is odd and the fail code is the next number, so fail =
     * success + 1 (1 and 2, 3 and 4).
     */
    public static final int SEND_OTP_SUCCESS = 1;
    public static final int SEND_OTP_FAIL = 2;

    public static final int VERIFY_OTP_SUCCESS = 3;
    public static final int VERIFY_OTP_FAIL = 4;

    public static final int ATTACHMENT_UPLOAD_SUCCESS = 5;
    public static final int ATTACHMENT_UPLOAD_FAIL = 6;

    /**
     * Sign-up, sign-in, forgot-password, sign-out, password change and profile update take 7
     * through 18, in that order.
     */
    public static final int SIGN_UP_SUCCESS = 7;
    public static final int SIGN_UP_FAIL = 8;

    public static final int SIGN_IN_SUCCESS = 9;
    public static final int SIGN_IN_FAIL = 10;

    public static final int FORGOT_PASSWORD_SUCCESS = 11;
    public static final int FORGOT_PASSWORD_FAIL = 12;

    public static final int SIGN_OUT_SUCCESS = 13;
    public static final int SIGN_OUT_FAIL = 14;

    public static final int PASSWORD_CHANGE_SUCCESS = 15;
    public static final int PASSWORD_CHANGE_FAIL = 16;

    public static final int PROFILE_UPDATE_SUCCESS = 17;
    public static final int PROFILE_UPDATE_FAIL = 18;

    /**
     * Category, category-company and company lists take 19 through 24.
     */
    public static final int GET_CATEGORY_LIST_SUCCESS = 19;
    public static final int GET_CATEGORY_LIST_FAIL = 20;

    public static final int GET_CATEGORY_COMPANY_LIST_SUCCESS = 21;
    public static final int GET_CATEGORY_COMPANY_LIST_FAIL = 22;

    public static final int GET_COMPANY_LIST_SUCCESS = 23;
    public static final int GET_COMPANY_LIST_FAIL = 24;

    /**
     * Address list, delete and save take 25 through 30.
     */
    public static final int GET_ADDRESS_LIST_SUCCESS = 25;
    public static final int GET_ADDRESS_LIST_FAIL = 26;

    public static final int DELETE_ADDRESS_SUCCESS = 27;
    public static final int DELETE_ADDRESS_FAIL = 28;

    public static final int SAVE_ADDRESS_SUCCESS = 29;
    public static final int SAVE_ADDRESS_FAIL = 30;

    /**
     * Product list, tax list, order placing and own-order list take 31 through 38.
     */
    public static final int GET_PRODUCT_LIST_SUCCESS = 31;
    public static final int GET_PRODUCT_LIST_FAIL = 32;

    public static final int GET_TAX_LIST_SUCCESS = 33;
    public static final int GET_TAX_LIST_FAIL = 34;

    public static final int PLACE_ORDER_SUCCESS = 35;
    public static final int PLACE_ORDER_FAIL = 36;

    public static final int GET_MY_ORDER_LIST_SUCCESS = 37;
    public static final int GET_MY_ORDER_LIST_FAIL = 38;

    /**
     * Host save and details, then slot lists, start at 39.
     */
    public static final int SAVE_HOST_SUCCESS = 39;
    public static final int SAVE_HOST_FAIL = 40;

    public static final int GET_HOST_DETAILS_SUCCESS = 41;
    public static final int GET_HOST_DETAILS_FAIL = 42;

    public static final int GET_SLOT_LIST_SUCCESS = 43;
    public static final int GET_SLOT_LIST_FAIL = 44;

    public static final int GET_SLOT_HOST_LIST_SUCCESS = 45;
    public static final int GET_SLOT_HOST_LIST_FAIL = 46;

    public static final int GET_ORDER_LIST_SUCCESS = 45;
    public static final int GET_ORDER_LIST_FAIL = 46;

    public static final int GET_DELIVERY_ORDER_LIST_SUCCESS = 47;
    public static final int GET_DELIVERY_ORDER_LIST_FAIL = 48;

    public static final int RESERVE_TABLE_SUCCESS = 47;
    public static final int RESERVE_TABLE_FAIL = 48;

    /**
     * Booking list, order status update, table status change and checkout take 49 through 56.
     */
    public static final int GET_BOOKING_LIST_SUCCESS = 49;
    public static final int GET_BOOKING_LIST_FAIL = 50;

    public static final int ORDER_STATUS_UPDATE_SUCCESS = 51;
    public static final int ORDER_STATUS_UPDATE_FAIL = 52;

    public static final int TABLE_CHANGE_STATUS_SUCCESS = 53;
    public static final int TABLE_CHANGE_STATUS_FAIL = 54;

    public static final int ORDER_CHECKOUT_SUCCESS = 55;
    public static final int ORDER_CHECKOUT_FAIL = 56;

    /**
     * Product filter get and save, and cart and delivery item cancels, take 57 through 64.
     */
    public static final int GET_PRODUCT_FILTER_LIST_SUCCESS = 57;
    public static final int GET_PRODUCT_FILTER_LIST_FAIL = 58;

    public static final int SAVE_PRODUCT_FILTER_LIST_SUCCESS = 59;
    public static final int SAVE_PRODUCT_FILTER_LIST_FAIL = 60;

    public static final int CART_ITEM_CANCEL_SUCCESS = 61;
    public static final int CART_ITEM_CANCEL_FAIL = 62;

    public static final int DELIVERY_ITEM_CANCEL_SUCCESS = 63;
    public static final int DELIVERY_ITEM_CANCEL_FAIL = 64;

    /**
     * Message group, profile details, message sending and schedule status take 65 through 72.
     */
    public static final int GET_MESSAGE_GROUP_SUCCESS = 65;
    public static final int GET_MESSAGE_GROUP_FAIL = 66;

    public static final int GET_PROFILE_DETAILS_SUCCESS = 67;
    public static final int GET_PROFILE_DETAILS_FAIL = 68;

    public static final int SEND_MESSAGE_SUCCESS = 69;
    public static final int SEND_MESSAGE_FAIL = 70;

    public static final int SCHEDULE_STATUS_SUCCESS = 71;
    public static final int SCHEDULE_STATUS_FAIL = 72;

    /**
     * The group status pair takes 75 and 76. The table list status and table reverse pairs follow
     * with 77 through 80.
     */
    public static final int CHANGE_GROUP_STATUS_SUCCESS = 75;
    public static final int CHANGE_GROUP_STATUS_FAIL = 76;

    public static final int TABLE_LIST_CHANGE_STATUS_SUCCESS = 77;
    public static final int TABLE__LIST_CHANGE_STATUS_FAIL = 78;
    public static final int TABLE_REVERSE_SUCCESS = 79;
    public static final int TABLE_REVERSE_FAIL = 80;

    public static final int VERSION_CODE_SUCCESS = 81;
    public static final int VERSION_CODE_FAIL = 82;

    /**
     * Coupon list and apply, item details, payment types, invoice sending and distance take 83
     * through 94.
     */
    public static final int GET_COUPON_LIST_SUCCESS = 83;
    public static final int GET_COUPON_LIST_FAIL = 84;

    public static final int APPLY_COUPON_SUCCESS = 85;
    public static final int APPLY_COUPON_FAIL = 86;

    public static final int GET_ITEM_DETAILS_SUCCESS = 87;
    public static final int GET_ITEM_DETAILS_FAIL = 88;

    public static final int GET_PAYMENT_TYPE_LIST_SUCCESS = 89;
    public static final int GET_PAYMENT_TYPE_LIST_FAIL = 90;

    public static final int SEND_INVOICE_SUCCESS = 91;
    public static final int SEND_INVOICE_FAIL = 92;

    public static final int GET_DISTANCE_SUCCESS = 93;
    public static final int GET_DISTANCE_FAIL = 94;

    /**
     * Beneficiary list and save, wallet balance, notifications, transaction history and refunds
     * take 95 through 108.
     */
    public static final int GET_BENEFICIARY_LIST_SUCCESS = 95;
    public static final int GET_BENEFICIARY_LIST_FAIL = 96;

    public static final int SAVE_BENEFICIARY_SUCCESS = 97;
    public static final int SAVE_BENEFICIARY_FAIL = 98;

    public static final int GET_WALLET_BALANCE_SUCCESS = 99;
    public static final int GET_WALLET_BALANCE_FAIL = 100;

    public static final int GET_NOTIFICATION_LIST_SUCCESS = 101;
    public static final int GET_NOTIFICATION_LIST_FAIL = 102;

    public static final int GET_TRANSACTION_HISTORY_SUCCESS = 103;
    public static final int GET_TRANSACTION_HISTORY_FAIL = 104;

    public static final int GET_REFUND_REASON_LIST_SUCCESS = 105;
    public static final int GET_REFUND_REASON_LIST_FAIL = 106;

    public static final int SUBMIT_REFUND_REQUEST_SUCCESS = 107;
    public static final int SUBMIT_REFUND_REQUEST_FAIL = 108;

    /**
     * Gateway credentials and response, wallet amount, table filters and item reversal take 109
     * through 120.
     */
    public static final int GET_GATEWAY_CREDENTIALS_SUCCESS = 109;
    public static final int GET_GATEWAY_CREDENTIALS_FAIL = 110;

    public static final int SAVE_GATEWAY_RESPONSE_SUCCESS = 111;
    public static final int SAVE_GATEWAY_RESPONSE_FAIL = 112;

    public static final int SAVE_WALLET_AMOUNT_SUCCESS = 113;
    public static final int SAVE_WALLET_AMOUNT_FAIL = 114;

    public static final int GET_TABLE_FILTER_LIST_SUCCESS = 115;
    public static final int GET_TABLE_FILTER_LIST_FAIL = 116;

    public static final int SAVE_TABLE_FILTER_LIST_SUCCESS = 117;
    public static final int SAVE_TABLE_FILTER_LIST_FAIL = 118;

    public static final int REVERSE_ITEM_OF_ORDER_SUCCESS = 119;
    public static final int REVERSE_ITEM_OF_ORDER_FAIL = 120;

    /**
     * Stock marking, company details, billing get and save, customer details, address config and
     * direct payment take 121 through 134.
     */
    public static final int MARK_PRODUCT_STOCK_SUCCESS = 121;
    public static final int MARK_PRODUCT_STOCK_FAIL = 122;

    public static final int GET_COMPANY_DETAILS_SUCCESS = 123;
    public static final int GET_COMPANY_DETAILS_FAIL = 124;

    public static final int GET_BILLING_DETAILS_SUCCESS = 125;
    public static final int GET_BILLING_DETAILS_FAIL = 126;

    public static final int SAVE_BILLING_DETAILS_SUCCESS = 127;
    public static final int SAVE_BILLING_DETAILS_FAIL = 128;

    public static final int GET_CUSTOMER_DETAILS_SUCCESS = 129;
    public static final int GET_CUSTOMER_DETAILS_FAIL = 130;

    public static final int GET_ADDRESS_CONFIG_SUCCESS = 131;
    public static final int GET_ADDRESS_CONFIG_FAIL = 132;

    public static final int REQUEST_DIRECT_PAYMENT_SUCCESS = 133;
    public static final int REQUEST_DIRECT_PAYMENT_FAIL = 134;

    /**
     * Appointment detail and cancel, calorie detail, extra items and category master data take 135
     * through 144.
     */
    public static final int GET_APPOINTMENT_DETAIL_SUCCESS = 135;
    public static final int GET_APPOINTMENT_DETAIL_FAIL = 136;

    public static final int CANCEL_APPOINTMENT_SUCCESS = 137;
    public static final int CANCEL_APPOINTMENT_FAIL = 138;

    public static final int GET_CALORIE_DETAIL_SUCCESS = 139;
    public static final int GET_CALORIE_DETAIL_FAIL = 140;

    public static final int GET_EXTRA_ITEMS_SUCCESS = 141;
    public static final int GET_EXTRA_ITEMS_FAIL = 142;

    public static final int GET_CATEGORY_MASTER_DATA_SUCCESS = 143;
    public static final int GET_CATEGORY_MASTER_DATA_FAIL = 144;

    /**
     * Feedback, help desk, the two trackers and the inventory list take 145 through 154.
     */
    public static final int SAVE_SALES_SUPPORT_FEEDBACK_SUCCESS = 145;
    public static final int SAVE_SALES_SUPPORT_FEEDBACK_FAIL = 146;

    public static final int SAVE_HELP_DESK_REQUEST_SUCCESS = 147;
    public static final int SAVE_HELP_DESK_REQUEST_FAIL = 148;

    public static final int GET_SUPPORT_TRACKER_SUCCESS = 149;
    public static final int GET_SUPPORT_TRACKER_FAIL = 150;

    public static final int GET_SALES_TRACKER_SUCCESS = 151;
    public static final int GET_SALES_TRACKER_FAIL = 152;

    public static final int GET_INVENTORY_LIST_SUCCESS = 153;
    public static final int GET_INVENTORY_LIST_FAIL = 154;

    /**
     * Bookmarks, reviews, slot submit and delivery type take 155 through 168.
     */
    public static final int SAVE_BOOKMARK_SUCCESS = 155;
    public static final int SAVE_BOOKMARK_FAIL = 156;

    public static final int GET_BOOKMARK_SUCCESS = 157;
    public static final int GET_BOOKMARK_FAIL = 158;

    public static final int GET_REVIEWS_LIST_SUCCESS = 159;
    public static final int GET_REVIEWS_LIST_FAIL = 160;

    public static final int GET_REVIEW_MASTER_SUCCESS = 161;
    public static final int GET_REVIEW_MASTER_FAIL = 162;

    public static final int SAVE_REVIEW_SUCCESS = 163;
    public static final int SAVE_REVIEW_FAIL = 164;

    public static final int SUBMIT_SLOT_SUCCESS = 165;
    public static final int SUBMIT_SLOT_FAIL = 166;

    public static final int GET_DELIVERY_TYPE_SUCCESS = 167;
    public static final int GET_DELIVERY_TYPE_FAIL = 168;

    public static final int GET_SM_BRANCH_VIEW_SUCCESS = 169;
    public static final int GET_SM_BRANCH_VIEW_FAIL = 170;

    public static final int GET_HOST_LIST_SUCCESS = 171;
    public static final int GET_HOST_LIST_FAIL = 172;

    public static final int SAVE_SLOT_SUCCESS = 173;
    public static final int SAVE_SLOT_FAIL = 174;

    public static final int LIKE_SUCCESS = 175;
    public static final int LIKE_FAIL = 176;

    public static final int SCHEDULE_LIST_SUCCESS = 177;
    public static final int SCHEDULE_LIST_FAIL = 178;


    /**
     * These are the highest codes, 179 through 182. The next pair appended under the same scheme
     * would be 183 and 184.
     */
    public static final int SM_CONFIG_SUCCESS = 179;
    public static final int SM_CONFIG_FAIL = 180;

    public static final int SAVE_SM_CONFIG_SUCCESS = 181;
    public static final int SAVE_SM_CONFIG_FAIL = 182;

}
