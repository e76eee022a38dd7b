/*
 * Central table of constants shared across the app: validation regexes, integer codes for REST
 * verbs, notifications, orders, tables, payments, reservations and views, SharedPreferences key
 * names used through PreferenceHelper, and date formats. The string keys and integer codes act as
 * stored or exchanged data, so changing a value breaks data already written under the old one.
 * Most members are final, but textFont and LANGUAGE_ID are mutable statics shared by the whole
 * process. The date formats are built once when the class loads, so the ones that use
 * Locale.getDefault() keep whatever locale was the default at that moment.
 */
package com.dradavel.nearkart.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class NearKartConstant {

    public static final String EMAIL_PATTERN = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
    /**
     * The two lookaheads require at least one letter and one digit, and the character class allows
     * only letters, digits and the listed symbols, with a minimum length of 4. "ab12" matches,
     * "abcd" fails for lack of a digit, "a1!" fails for being 3 characters long, and "ab1 2" fails
     * because of the space.
     */
    public static final String ALPHA_NUMERIC_PATTERN = "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!$%@#£€*?&]{4,}$";
    /**
     * Integer codes for the HTTP verb of a REST call, numbered 1 to 4.
     */
    public static final int REST_CALL_GET = 1;
    public static final int REST_CALL_POST = 2;
    public static final int REST_CALL_PUT = 3;
    public static final int REST_CALL_DELETE = 4;

    /**
     * Notification type codes fall in two separate ranges, 100 to 102 and 601 to 603, so they
     * should be compared by exact value rather than by range.
     */
    public static final int NOTIFICATION_TYPE_ORDER = 100;
    public static final int NOTIFICATION_TYPE_BOOKING = 101;
    public static final int NOTIFICATION_TYPE_CHAT = 102;
    public static final int NOTIFICATION_TYPE_ANNOUNCEMENT = 601;
    public static final int NOTIFICATION_TYPE_PAYMENT = 602;
    public static final int NOTIFICATION_TYPE_HELP_DESK = 603;

    /**
     * Key names for PreferenceHelper. Renaming any value leaves the data stored under the old name
     * unreadable on existing installs.
     */
    public static final String KEY_LOCATION_ISD = "locationIsd";
    public static final String KEY_LOCATION_FLAG = "locationFlag";
    public static final String KEY_ANNOUNCEMENT_NOTIFICATION = "announcementNotification";
    public static final String KEY_RESERVATION_FLAG = "reservationFlag";
    public static final String KEY_LOGIN_FLAG = "isLoginFlag";
    public static final String KEY_FIRST_TIME = "firstTime";
    public static final String KEY_GCM_ID = "gcmId";
    public static final String KEY_NAME = "displayName";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_PROFILE_PICTURE = "profilePicture";
    public static final String KEY_ABOUT = "about";
    public static final String KEY_MOBILE_ISD = "mobileIsd";
    public static final String KEY_MOBILE_NO = "mobileNo";
    public static final String KEY_SERVICE_MANAGER = "isServiceManager";
    public static final String KEY_JOB_TITLE = "jobTitle";
    public static final String KEY_BRANCH_CODE = "branchCode";
    public static final String KEY_ORGANIZATION = "organization";
    public static final String KEY_CITY = "city";
    public static final String KEY_CART_ITEM = "cartItem";
    public static final String KEY_DELIVERY_OPTION = "selectedDeliveryOption";
    public static final String KEY_SERVICE_MASTER_ID = "serviceMasterId";

    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_SECRET = "secretKey";
    public static final String KEY_IS_HOST = "isHost";
    public static final String KEY_IS_HOST_DETAILS = "isHostDetails";
    public static final String KEY_IS_CHARITY = "isCharity";
    public static final String KEY_ENABLE_INTERNAL_DISCOUNT = "enableInternalDiscount";
    public static final String KEY_CURRENT_LATITUDE = "currentLatitude";
    public static final String KEY_CURRENT_LONGITUDE = "currentLongitude";

    public static final String KEY_TEXT_TO_SPEECH = "isTextToSpeech";

    public static final String KEY_EMAIL = "email";
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_USER_ID = "userId";

    /**
     * KEY_LANGUAGE holds the language code string that ApplicationManager passes to
     * setLangRecreate. KEY_LANGUAGE_ID holds the numeric language type, and a stored 0 means none
     * has been chosen yet.
     */
    public static final String KEY_LANGUAGE = "LANG";
    public static final String KEY_LANGUAGE_ID = "languageId";
    public static final String KEY_USER_LOYALTY_AMOUNT = "userLoyaltyAmount";
    public static final String KEY_USER_LOYALTY_CURRENCY = "userCurrency";
    public static final String KEY_USER_LATITUDE = "userLatitude";
    public static final String KEY_USER_LONGITUDE = "userLongitude";
    /**
     * Language types start at 1 so they never collide with the 0 that PreferenceHelper returns for
     * a missing key.
     */
    public static final int LANGUAGE_TYPE_ENGLISH = 1;
    public static final int LANGUAGE_TYPE_THAI = 2;
    public static final int LANGUAGE_TYPE_ARABIC = 3;
    public static final int LANGUAGE_TYPE_HINDI = 4;
    public static final int LANGUAGE_TYPE_KANNADA = 5;
    /**
     * Employee types start at 0, which is also the default PreferenceHelper returns when nothing
     * is stored.
     */
    public static final int EMPLOYEE_TYPE_CUSTOMER = 0;
    public static final int EMPLOYEE_TYPE_WAITER = 1;
    public static final int EMPLOYEE_TYPE_KITCHEN = 2;

    /**
     * Resolved once, when the class is first loaded, not on each access.
     */
    public static final File STORAGE = Environment.getExternalStorageDirectory();
    public static final String ENCRYPTION_IV = "1234567891234567";
    /**
     * Environment selectors numbered 0 to 2.
     */
    public static final int URL_TEST = 0;
    public static final int URL_UAT = 1;
    public static final int URL_LIVE = 2;
    public static final int ANNOUNCEMENT_TYPE_NORMAL = 0;
    public static final int ANNOUNCEMENT_TYPE_PAYMENT = 1;
    public static final int ANNOUNCEMENT_TYPE_SALES = 2;
    public static final int ANNOUNCEMENT_TYPE_HELP_DESK = 3;
    public static final int FORM_TYPE_SALES = 2000;
    public static final int FORM_TYPE_HELP_DESK = 2001;

    /**
     * Not final, so any reassignment applies to every later reader in the process.
     */
    public static String textFont = "fonts/Roboto-Medium.ttf";
    /**
     * Mutable and held only in memory; it starts at 1, the same as LANGUAGE_TYPE_ENGLISH, and is
     * separate from the stored KEY_LANGUAGE_ID.
     */
    public static int LANGUAGE_ID = 1;
    /**
     * Also used by PreferenceHelper as the name of its preferences file, so changing it also
     * switches to a new, empty preferences file.
     */
    public static final String IMAGE_DIR = "NearKart";
    public static final String TEMP_IMAGE = "nearkart_temp.jpg";
    public static final String SERVER_STORAGE_PATH = "https://storage.googleapis.com/nearkart/";
    public static final String WM_SERVER_STORAGE_PATH = "https://storage.googleapis.com/ezeone/";
    /**
     * The app formats use the default locale and a 12-hour "hh" field. appFormatTimeStart has no
     * am/pm marker, so 13:05 is shown as "01:05", the same text as 01:05 in the morning.
     */
    public static final SimpleDateFormat appFormatTimeStart = new SimpleDateFormat("hh:mm", Locale.getDefault());
    public static final SimpleDateFormat appFormatTime = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    /**
     * The server formats use a fixed English locale and a 24-hour "HH" field, so their text stays
     * the same on every device; for example 1:05 pm is written as "13:05:00".
     */
    public static final SimpleDateFormat serverFormatTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    public static final SimpleDateFormat appDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
    public static final SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
    /**
     * These two view formats fix English month and day names whatever the device language is.
     */
    public static final SimpleDateFormat view_date_month = new SimpleDateFormat("dd-MMM", Locale.ENGLISH);
    public static final SimpleDateFormat view_day = new SimpleDateFormat("EEEE", Locale.ENGLISH);
    public static final SimpleDateFormat appDateTimeFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a",Locale.getDefault());
    public static final SimpleDateFormat appDateTimeFormat_no_yyyy = new SimpleDateFormat("dd-MMM hh:mm a",Locale.getDefault());
    public static final SimpleDateFormat serverDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /**
     * Codes for the branch views, numbered 1 to 5.
     */
    public static final int SM_BRANCH_VIEW_MENU = 1;
    public static final int SM_BRANCH_VIEW_ORDERS = 2;
    public static final int SM_BRANCH_VIEW_BOOKINGS = 3;
    public static final int SM_BRANCH_VIEW_DELIVERIES = 4;
    public static final int SM_BRANCH_VIEW_PAYMENT = 5;

    /**
     * Sign-up step codes numbered consecutively from 0 to 6.
     */
    public static final int SIGN_UP_TERMS_FRAGMENT = 0;
    public static final int SIGN_UP_MOBILE_FRAGMENT = 1;
    public static final int SIGN_UP_OTP_FRAGMENT = 2;
    public static final int SIGN_UP_PROFILE_FRAGMENT = 3;
    public static final int SIGN_UP_PASSWORD_FRAGMENT = 4;
    public static final int SIGN_UP_ABOUT_FRAGMENT = 5;
    public static final int SIGN_UP_CONFIRM_MOBILE_FRAGMENT = 6;

    /**
     * Host reservation states numbered 1 to 4; a cancellation by the host and one by the customer
     * have different codes.
     */
    public static final int HOST_RESERVATION_PENDING = 1;
    public static final int HOST_RESERVATION_APPROVED = 2;
    public static final int HOST_RESERVATION_CANCELLED = 3;
    public static final int HOST_RESERVATION_CUSTOMER_CANCELLED = 4;
    public static final String TERMS_URL = "https://storage.googleapis.com/nearkart/nk_termsAndConditions_20191227.pdf";
    public static final String PRIVACY_POLICY_URL = "https://storage.googleapis.com/nearkart/nk_privacy_20191227.pdf";

    public static final int ATTACHMENT_SOURCE_SIGN_UP = 1;

    public static final int TILE_VIEW_TYPE_LINE = 0;
    public static final int TILE_VIEW_TYPE_NORMAL = 1;
    public static final int TILE_VIEW_TYPE_GRID = 2;
    public static final int TILE_VIEW_TYPE_FULL = 3;
    public static final int TILE_VIEW_TYPE_SUB_ITEM = 4;

    /**
     * Payment type codes numbered from 1, so 0 matches none of them.
     */
    public static final int PAYMENT_TYPE_GUEST = 1;
    public static final int PAYMENT_TYPE_CASH = 2;
    public static final int PAYMENT_TYPE_CARD = 3;
    public static final int PAYMENT_TYPE_OTHER = 4;

    /**
     * Delivery type codes, numbered 1 to 4.
     */
    public static final int DELIVERY_TYPE_TABLE = 1;
    public static final int DELIVERY_TYPE_SELF = 2;
    public static final int DELIVERY_TYPE_HOME = 3;
    public static final int DELIVERY_TYPE_GUEST = 4;

    /**
     * Reservation types start at 0, which means available.
     */
    public static final int RESERVATION_TYPE_AVAILABLE = 0;
    public static final int RESERVATION_TYPE_BOOKED = 1;
    public static final int RESERVATION_TYPE_RESERVED = 2;

    /**
     * Table states run from 0, open, up to 5, cancelled.
     */
    public static final int TABLE_STATUS_OPEN = 0;
    public static final int TABLE_STATUS_PENDING = 1;
    public static final int TABLE_STATUS_APPROVED = 2;
    public static final int TABLE_STATUS_ON_GOING = 3;
    public static final int TABLE_STATUS_CLOSED = 4;
    public static final int TABLE_STATUS_CANCELLED = 5;

    public static final int ADDRESS_TYPE_HOME = 1;
    public static final int ADDRESS_TYPE_WORK = 2;

    /**
     * The two discount types tell apart a decimal discount and a fixed amount.
     */
    public static final int DISCOUNT_TYPE_DECIMAL = 1;
    public static final int DISCOUNT_TYPE_AMOUNT = 2;

    /**
     * Declared in reverse, but the values rise from ORDER_PENDING at 1 to ORDER_DELIVERED at 6.
     */
    public static final int ORDER_DELIVERED = 6;
    public static final int ORDER_SHIPPED = 5;
    public static final int ORDER_READY = 4;
    public static final int ORDER_APPROVED = 3;
    public static final int ORDER_ON_HOLD = 2;
    public static final int ORDER_PENDING = 1;

    public static final int DROP_ORDER = 0;

    public static final int SELECTION_TYPE_RADIO = 0;
    public static final int SELECTION_TYPE_CHECKBOX = 1;

    /**
     * A separate code set that reuses the same numbers with other meanings; for example 3 is
     * ORDER_APPROVED above and ORDER_STATUS_CLOSED here, so a value must be checked against the
     * set it came from.
     */
    public static final int ORDER_STATUS_OPEN = 1;
    public static final int ORDER_STATUS_CHECKOUT = 2;
    public static final int ORDER_STATUS_CLOSED = 3;
    public static final int ORDER_STATUS_CANCELLED = 4;

    /**
     * Service type codes numbered 1 to 9.
     */
    public static final int SERVICE_TYPE_CODE_MENU = 1;
    public static final int SERVICE_TYPE_CODE_RESERVATION = 2;
    public static final int SERVICE_TYPE_CODE_CHAT = 3;
    public static final int SERVICE_TYPE_CODE_TALK = 4;
    public static final int SERVICE_TYPE_CODE_NAVIGATE = 5;
    public static final int SERVICE_TYPE_CODE_MAKE_PAYMENT = 6;
    public static final int SERVICE_TYPE_CODE_SALES = 7;
    public static final int SERVICE_TYPE_CODE_SUPPORT = 8;
    public static final int SERVICE_TYPE_CODE_INFORMATION = 9;

    public static final int SERVICE_MASTER_ID_NORTH_INDIAN = 1;
    public static final int SERVICE_MASTER_ID_SOUTH_INDIAN = 2;
    public static final int SERVICE_MASTER_ID_CHINESE = 3;

    /**
     * Listed out of order; sorted by value they run ORDERS 1, BOOKINGS 2, DELIVERIES 3, CASHOUT 4.
     */
    public static final int DELIVERIES = 3;
    public static final int BOOKINGS = 2;
    public static final int CASHOUT = 4;
    public static final int ORDERS = 1;
    public static final int ALL = 1;

    public static final int ORDERS_ALL = 0;
    public static final int ORDERS_OPEN = 1;

    /**
     * Priority values rise with urgency, from 0 to 2.
     */
    public static final int LOW_PRIORITY = 0;
    public static final int NORMAL_PRIORITY = 1;
    public static final int HIGH_PRIORITY = 2;

    public static final int MODE_LISTING = 0;
    public static final int MODE_PRODUCT = 1;

    public static final int PAID = 2;
    public static final int RECEIVED = 3;

    public static final int LIST_VIEW = 2;
    public static final int TABLE_VIEW = 1;

    /**
     * Sender types run customer 0, host 1, admin 2.
     */
    public static final int SENDER_TYPE_CUSTOMER = 0;
    public static final int SENDER_TYPE_HOST = 1;
    public static final int SENDER_TYPE_ADMIN = 2;

    public static final int MESSAGE_GROUP_VIEW_CLOSED = 0;
    public static final int MESSAGE_GROUP_VIEW_OPEN = 1;
    public static final int MESSAGE_GROUP_VIEW_ALL = 2;

    public static final int TRACKER_TYPE_ALL = 0;
    public static final int TRACKER_TYPE_OPEN = 1;
    public static final int TRACKER_TYPE_CLOSED = 2;

    public static final int SCHEDULE_APPROVE = 1;
    public static final int SCHEDULE_REJECT = 2;
    public static final int SCHEDULE_CANCEL = 2;

    /**
     * 6000 milliseconds, which is 6 seconds.
     */
    public static final long DELAY_MS = 6000;
}
