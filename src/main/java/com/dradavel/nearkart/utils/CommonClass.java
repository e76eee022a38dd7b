package com.dradavel.nearkart.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.pdf.PdfRenderer;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dradavel.nearkart.dto.AnnouncementNotificationDto;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.item.dto.ItemDto;
import com.dradavel.nearkart.messaging.dto.MessageChatDto;
import com.dradavel.nearkart.setting.dto.AddressDto;
import com.dradavel.nearkart.setting.signup.dto.CountryDto;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers shared by the screens: button backgrounds, toasts, the request encryption, the session,
 * the stored cart and announcements, dates, files, countries and places.
 */
public class CommonClass {

    /**
     * ISO country code followed by its international dialling code.
     */
    private static final String DIALLING_CODES = "AD376 AE971 AF93 AG1 AI1 AL355 AM374 AO244 AR54 AS1 AT43 AU61 AW297 AZ994 "
            + "BA387 BB1 BD880 BE32 BF226 BG359 BH973 BI257 BJ229 BM1 BN673 BO591 BR55 BS1 BT975 BW267 BY375 BZ501 "
            + "CA1 CD243 CF236 CG242 CH41 CI225 CK682 CL56 CM237 CN86 CO57 CR506 CU53 CV238 CY357 CZ420 "
            + "DE49 DJ253 DK45 DM1 DO1 DZ213 EC593 EE372 EG20 ER291 ES34 ET251 FI358 FJ679 FK500 FM691 FO298 FR33 "
            + "GA241 GB44 GD1 GE995 GF594 GH233 GI350 GL299 GM220 GN224 GP590 GQ240 GR30 GT502 GU1 GW245 GY592 "
            + "HK852 HN504 HR385 HT509 HU36 ID62 IE353 IL972 IN91 IQ964 IR98 IS354 IT39 JM1 JO962 JP81 "
            + "KE254 KG996 KH855 KI686 KM269 KN1 KP850 KR82 KW965 KY1 KZ7 LA856 LB961 LC1 LI423 LK94 LR231 LS266 "
            + "LT370 LU352 LV371 LY218 MA212 MC377 MD373 ME382 MG261 MH692 MK389 ML223 MM95 MN976 MO853 MQ596 MR222 "
            + "MS1 MT356 MU230 MV960 MW265 MX52 MY60 MZ258 NA264 NC687 NE227 NG234 NI505 NL31 NO47 NP977 NR674 NU683 "
            + "NZ64 OM968 PA507 PE51 PF689 PG675 PH63 PK92 PL48 PM508 PR1 PS970 PT351 PW680 PY595 QA974 RE262 RO40 "
            + "RS381 RU7 RW250 SA966 SB677 SC248 SD249 SE46 SG65 SI386 SK421 SL232 SM378 SN221 SO252 SR597 SS211 "
            + "ST239 SV503 SY963 SZ268 TC1 TD235 TG228 TH66 TJ992 TL670 TM993 TN216 TO676 TR90 TT1 TV688 TW886 "
            + "TZ255 UA380 UG256 US1 UY598 UZ998 VA39 VC1 VE58 VG1 VI1 VN84 VU678 WF681 WS685 YE967 YT262 ZA27 "
            + "ZM260 ZW263";

    /**
     * A new background per call. 0 primary, 1 secondary (skip, cancel, decline), 2 blue, 3 orange,
     * 5 green, 6 red; other values give the primary one.
     */
    public static Drawable setButtonGradientColor(int style) {
        return buttonGradient(style);
    }

    /**
     * Reservation cells: 5 an available cell (white, grey border), any other value the selected one.
     */
    public static Drawable setButtonGradientForReservation(int style) {
        return cellGradient(style);
    }

    /**
     * Slot legend swatches: 5 available (white, grey border), any other value selected.
     */
    public static Drawable setButtonGradientForSlot(int style) {
        GradientDrawable drawable = cellGradient(style);
        drawable.setCornerRadius(4);
        return drawable;
    }

    private static GradientDrawable buttonGradient(int style) {
        switch (style) {
            case 1:
                return gradient(Color.parseColor("#9E9E9E"), Color.parseColor("#757575"), 0);
            case 2:
                return gradient(Color.parseColor("#00B0FF"), Color.parseColor("#1565C0"), 0);
            case 3:
                return gradient(Color.parseColor("#FF6F00"), Color.parseColor("#DD2C00"), 0);
            case 5:
                return gradient(Color.parseColor("#8BC34A"), Color.parseColor("#4CAF50"), 0);
            case 6:
                return gradient(Color.parseColor("#EF5350"), Color.parseColor("#D32F2F"), 0);
            default:
                return gradient(Color.parseColor("#1565C0"), Color.parseColor("#0D47A1"), 0);
        }
    }

    private static GradientDrawable cellGradient(int style) {
        return style == 5 ? gradient(Color.WHITE, Color.WHITE, Color.parseColor("#BDBDBD")) : buttonGradient(0);
    }

    private static GradientDrawable gradient(int startColor, int endColor, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
        drawable.setCornerRadius(12);
        if (strokeColor != 0) {
            drawable.setStroke(2, strokeColor);
        }
        return drawable;
    }

    /**
     * anchor is not used: the message is a toast. duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG.
     */
    public static void showToastMessage(Context context, View anchor, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /**
     * The request body for plain: {"data": Base64(AES/CBC(GZIP(UTF-8 JSON)))}, keyed by the
     * preference "secretKey" with NearKartConstant.ENCRYPTION_IV.
     */
    public static JSONObject getEncryptedObject(Context context, JSONObject plain) {
        try {
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(compressed);
            gzip.write(plain.toString().getBytes(StandardCharsets.UTF_8));
            gzip.close();
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, secretKey(context)).doFinal(compressed.toByteArray());
            JSONObject body = new JSONObject();
            body.put("data", Base64.encodeToString(encrypted, Base64.NO_WRAP));
            return body;
        } catch (GeneralSecurityException | IOException | JSONException e) {
            throw new IllegalStateException("The request could not be encrypted", e);
        }
    }

    /**
     * Takes the whole reply and returns the JSON object encrypted under its "data".
     */
    public static JSONObject decryptDecompress(Context context, JSONObject response) {
        try {
            byte[] payload = Base64.decode(response.getString("data"), Base64.DEFAULT);
            return new JSONObject(decompress(decryptMsgString(payload, secretKey(context))));
        } catch (JSONException e) {
            throw new IllegalStateException("The reply could not be decrypted", e);
        }
    }

    /**
     * AES/CBC decryption with key and NearKartConstant.ENCRYPTION_IV; the result is still
     * compressed.
     */
    public static byte[] decryptMsgString(byte[] encrypted, String key) {
        try {
            return cipher(Cipher.DECRYPT_MODE, key).doFinal(encrypted);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("The message could not be decrypted", e);
        }
    }

    /**
     * Un-gzips the bytes into UTF-8 text.
     */
    public static String decompress(byte[] compressed) {
        try {
            InputStream in = new GZIPInputStream(new ByteArrayInputStream(compressed));
            String text = new String(readAll(in), StandardCharsets.UTF_8);
            in.close();
            return text;
        } catch (IOException e) {
            throw new IllegalStateException("The message could not be decompressed", e);
        }
    }

    private static String secretKey(Context context) {
        return new PreferenceHelper(context).getValueFromSharedPrefs(NearKartConstant.KEY_SECRET);
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(NearKartConstant.ENCRYPTION_IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    /**
     * Ends the local session as signing out does: every preference is cleared except the language
     * (its id and code), the language is applied again and the cart is left empty.
     */
    public static void logoutSession(Context context) {
        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
        int languageId = preferenceHelper.getIntFromSharedPrefs(NearKartConstant.KEY_LANGUAGE_ID);
        String language = preferenceHelper.getValueFromSharedPrefs(NearKartConstant.KEY_LANGUAGE);
        preferenceHelper.clear();
        preferenceHelper.saveIntValueToSharedPrefs(NearKartConstant.KEY_LANGUAGE_ID, languageId);
        preferenceHelper.saveValueToSharedPrefs(NearKartConstant.KEY_LANGUAGE, language);
        if (ApplicationManager.getInstance() != null) {
            ApplicationManager.getInstance().setUpPhoneLanguage();
        }
        preferenceHelper.saveValueToSharedPrefs(NearKartConstant.KEY_CART_ITEM, new Gson().toJson(new HashMap<String, Object>()));
        preferenceHelper.saveBooleanValueToSharedPrefs(NearKartConstant.KEY_LOGIN_FLAG, true);
    }

    /**
     * Parses a server date-time ("yyyy-MM-dd HH:mm:ss") in the device time zone.
     */
    public static Calendar getCalendarObject(String serverDateTime) {
        return parse(NearKartConstant.serverDateTimeFormat, serverDateTime);
    }

    /**
     * Parses a server date ("yyyy-MM-dd").
     */
    public static Calendar getCalendarObjectForServerDate(String serverDate) {
        return parse(NearKartConstant.serverDateFormat, serverDate);
    }

    private static Calendar parse(SimpleDateFormat format, String text) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(text));
            return calendar;
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a server date: " + text, e);
        }
    }

    /**
     * Reads a server date-time as UTC and formats it in the device time zone with outFormat.
     */
    public static String getDateTimeFromUtc(String serverDateTime, SimpleDateFormat outFormat) {
        try {
            SimpleDateFormat utcFormat = new SimpleDateFormat(NearKartConstant.serverDateTimeFormat.toPattern(), Locale.ENGLISH);
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return outFormat.format(utcFormat.parse(serverDateTime));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a server date: " + serverDateTime, e);
        }
    }

    /**
     * The app's folder in external storage (NearKartConstant.IMAGE_DIR).
     */
    public static String getStoragePath() {
        return new File(NearKartConstant.STORAGE, NearKartConstant.IMAGE_DIR).getPath();
    }

    public static void createDirectoryInStorage() {
        File directory = new File(getStoragePath());
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IllegalStateException("Cannot create " + directory);
        }
    }

    /**
     * Writes a JPEG copy of the image, at most 1280 pixels on its longer side, into the app's
     * folder and returns its path. An image that can't be read is returned as it is.
     */
    public static String compressImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int longerSide = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longerSide / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return filePath;
        }
        try {
            createDirectoryInStorage();
            File compressed = new File(getStoragePath(), "IMG_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(compressed);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return compressed.getPath();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            return filePath;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * The file behind a picked Uri: a file Uri's path, the media store's file, or else a copy of the
     * content in the app's cache. Null when the content can't be read.
     */
    public static String getAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                String path = cursor.moveToFirst() ? cursor.getString(0) : null;
                cursor.close();
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
            try (InputStream source = in; OutputStream out = new FileOutputStream(copy)) {
                out.write(readAll(source));
            }
            return copy.getPath();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The stored cart (preference "cartItem"), never null.
     */
    public static Map<String, ItemDto> getCartMap(Context context) {
        String json = new PreferenceHelper(context).getValueFromSharedPrefs(NearKartConstant.KEY_CART_ITEM);
        Map<String, ItemDto> cartMap = new Gson().fromJson(json, new TypeToken<HashMap<String, ItemDto>>() {
        }.getType());
        return cartMap != null ? cartMap : new HashMap<String, ItemDto>();
    }

    public static void saveCartMap(Context context, Map<String, ItemDto> cartMap) {
        new PreferenceHelper(context).saveValueToSharedPrefs(NearKartConstant.KEY_CART_ITEM, new Gson().toJson(cartMap));
    }

    public static void removeCartMap(Context context) {
        saveCartMap(context, new HashMap<String, ItemDto>());
    }

    /**
     * The delivery type last chosen (preference "selectedDeliveryOption"), or null.
     */
    public static DeliveryTypeDto getSelectedDeliveryType(Context context) {
        String json = new PreferenceHelper(context).getValueFromSharedPrefs(NearKartConstant.KEY_DELIVERY_OPTION);
        return new Gson().fromJson(json, DeliveryTypeDto.class);
    }

    public static void saveAnnouncementList(Context context, ArrayList<AnnouncementNotificationDto> list) {
        new PreferenceHelper(context).saveValueToSharedPrefs(NearKartConstant.KEY_ANNOUNCEMENT_NOTIFICATION, new Gson().toJson(list));
    }

    /**
     * The stored announcements, an empty list when none were stored.
     */
    public static ArrayList<AnnouncementNotificationDto> getAnnouncementList(Context context) {
        String json = new PreferenceHelper(context).getValueFromSharedPrefs(NearKartConstant.KEY_ANNOUNCEMENT_NOTIFICATION);
        ArrayList<AnnouncementNotificationDto> list = new Gson().fromJson(json, new TypeToken<ArrayList<AnnouncementNotificationDto>>() {
        }.getType());
        return list != null ? list : new ArrayList<AnnouncementNotificationDto>();
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Matches the whole text against NearKartConstant.EMAIL_PATTERN.
     */
    public static boolean emailValidation(String email) {
        return email.matches(NearKartConstant.EMAIL_PATTERN);
    }

    /**
     * Matches the whole text against NearKartConstant.ALPHA_NUMERIC_PATTERN.
     */
    public static boolean validatePassword(String password) {
        return password.matches(NearKartConstant.ALPHA_NUMERIC_PATTERN);
    }

    /**
     * The dialling code ("+91") of the country the device is in (network, else SIM, else locale),
     * or "" when unknown.
     */
    public static String getCountryCode(Context context) {
        String dialling = diallingCode(deviceCountry(context));
        return dialling.isEmpty() ? "" : "+" + dialling;
    }

    /**
     * The country with the given ISO code, or the device's country for "". Null for an unknown
     * code.
     */
    public static CountryDto getCountryDetailsFromCountryCode(Context context, String isoCountryCode) {
        String iso = isoCountryCode == null || isoCountryCode.isEmpty() ? deviceCountry(context) : isoCountryCode.toUpperCase(Locale.ENGLISH);
        String dialling = diallingCode(iso);
        if (dialling.isEmpty()) {
            return null;
        }
        CountryDto countryDto = new CountryDto();
        countryDto.setCountryIsd(iso);
        countryDto.setCountryName(new Locale("", iso).getDisplayCountry());
        countryDto.setCountryCode("+" + dialling);
        return countryDto;
    }

    /**
     * The name of the country with ISO code countryIsd in the language countryLocalized (a language
     * code; the device language when empty).
     */
    public static String getLocalizedCountryName(String countryIsd, String countryLocalized) {
        Locale language = countryLocalized == null || countryLocalized.isEmpty() ? Locale.getDefault() : new Locale(countryLocalized);
        return new Locale("", countryIsd).getDisplayCountry(language);
    }

    private static String deviceCountry(Context context) {
        String iso = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            iso = telephonyManager.getNetworkCountryIso();
            if (iso == null || iso.isEmpty()) {
                iso = telephonyManager.getSimCountryIso();
            }
        }
        if (iso == null || iso.isEmpty()) {
            iso = Locale.getDefault().getCountry();
        }
        return iso.toUpperCase(Locale.ENGLISH);
    }

    private static String diallingCode(String iso) {
        for (String entry : DIALLING_CODES.split(" ")) {
            if (iso.length() == 2 && entry.startsWith(iso)) {
                return entry.substring(2);
            }
        }
        return "";
    }

    /**
     * The address at the location (Strings, as stored), or null when none is found. City, state,
     * country and pin code are "" when the place has none.
     */
    public static AddressDto getCurrentAddress(Context context, String latitude, String longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            AddressDto addressDto = new AddressDto();
            addressDto.setLatitude(latitude);
            addressDto.setLongitude(longitude);
            addressDto.setAddressLine2(textOf(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null));
            addressDto.setHouseNo(textOf(address.getSubThoroughfare()));
            addressDto.setSubHouseNo(textOf(address.getThoroughfare()));
            addressDto.setLandMark(textOf(address.getFeatureName()));
            addressDto.setArea(textOf(address.getSubLocality()));
            addressDto.setCity(textOf(address.getLocality()));
            addressDto.setState(textOf(address.getAdminArea()));
            addressDto.setCountry(textOf(address.getCountryName()));
            addressDto.setCountryCode(textOf(address.getCountryCode()));
            addressDto.setPinCode(textOf(address.getPostalCode()));
            return addressDto;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String textOf(String value) {
        return value != null ? value : "";
    }

    private static String textOf(JSONObject object, String key) {
        return object.isNull(key) ? "" : object.optString(key);
    }

    /**
     * The location of the address, or null when it can't be found.
     */
    public static LatLng getLocationFromAddress(Context context, String address) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocationName(address, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            return new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The URL of the driving route between the two points; its JSON reply carries
     * routes[].legs[].distance.text. It is the path "maps/api/directions/json" under the API base.
     */
    public static String getDistanceAndTime(Context context, double originLatitude, double originLongitude, double destinationLatitude, double destinationLongitude) {
        return NearKartUrlManager.getAPIUrl() + "maps/api/directions/json?origin=" + originLatitude + "," + originLongitude
                + "&destination=" + destinationLatitude + "," + destinationLongitude;
    }

    /**
     * The text before the first space (all of it when there is none).
     */
    public static String getFirstWord(String text) {
        int space = text.indexOf(' ');
        return space < 0 ? text : text.substring(0, space);
    }

    /**
     * A round badge with the first two letters of the product-type code.
     */
    public static Drawable getItemIcon(Context context, String code) {
        BadgeDrawable icon = new BadgeDrawable(context);
        icon.setCount(code.substring(0, Math.min(2, code.length())).toUpperCase(Locale.getDefault()));
        return icon;
    }

    /**
     * Opens the file's URL in an app that shows its type; a toast says so when there is none.
     */
    public static void openFile(Context context, String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ENGLISH));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), mimeType != null ? mimeType : "*/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, url, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One white-backed bitmap per page of the PDF, at the page's size; empty when the file can't be
     * read.
     */
    public static ArrayList<Bitmap> pdfToBitmap(Context context, File pdfFile) {
        ArrayList<Bitmap> pages = new ArrayList<>();
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                    pages.add(bitmap);
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return pages;
    }

    /**
     * Sets the list's height to the sum of its rows and dividers, for a list inside a scroll view.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * The pushed chat message in the same form as a message of the conversation: missing texts are
     * "" and the sent time (UTC) is shown in local time.
     */
    public static MessageChatDto getChatDto(JSONObject object) {
        MessageChatDto messageChatDto = new MessageChatDto();
        messageChatDto.setMessage(textOf(object, "message"));
        messageChatDto.setSenderId(textOf(object, "senderId"));
        messageChatDto.setReceiverId(textOf(object, "receiverId"));
        messageChatDto.setAdminName(textOf(object, "adminName"));
        messageChatDto.setSenderName(textOf(object, "senderName"));
        messageChatDto.setReceiverName(textOf(object, "receiverName"));
        messageChatDto.setReadStatus(object.optInt("readStatus"));
        if (!object.isNull("sentDateTime")) {
            String sentDateTime = textOf(object, "sentDateTime");
            messageChatDto.setReadDatetime(getCalendarObject(sentDateTime));
            messageChatDto.setMsgDateTime(getDateTimeFromUtc(sentDateTime, NearKartConstant.appDateTimeFormat));
        }
        return messageChatDto;
    }
}
