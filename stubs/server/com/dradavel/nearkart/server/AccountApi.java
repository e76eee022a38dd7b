// Stand-in for the app's backend (which can't be had): accounts (sign-up, one-time codes, password reset
// and change, profile and billing details) and saved addresses.
package com.dradavel.nearkart.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.Iterator;

public final class AccountApi implements Api {

    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(Routes routes) {
        routes.on("nk/sendOtp", this::sendSignUpOtp);
        routes.on("nk/pwdResetOtp", this::sendResetOtp);
        routes.on("nk/verifyOtp", this::verifyOtp);
        routes.on("nk/signUp", this::signUp);
        routes.on("nk/resetPassword", this::resetPassword);
        routes.on("nk/changePassword", this::changePassword);
        routes.on("nk/getProfileDetails", this::profileDetails);
        routes.on("nk/updateProfileSendOtp", this::sendProfileOtp);
        routes.on("nk/updateProfileverifyOtp", this::verifyOtp);
        routes.on("nk/updateProfile", this::updateProfile);
        routes.on("nk/getManageAddressNew", this::addresses);
        routes.on("nk/deleteAddress", this::deleteAddress);
        routes.on("nk/saveManageAddress", this::saveAddress);
    }

    /**
     * The code sent by SMS to that number, kept under "otps" by "<isd> <number>" as {code, verified}.
     * A new request replaces the previous code.
     */
    private static String otpKey(Call call) {
        return call.text("mobileIsd").trim() + " " + call.text("mobileNumber").trim();
    }

    private void issueOtp(Call call) {
        JsonObject otp = new JsonObject();
        otp.addProperty("code", String.format("%04d", random.nextInt(10000)));
        otp.addProperty("verified", false);
        call.store().object("otps").add(otpKey(call), otp);
    }

    /**
     * True when the body's otp is the code last issued to the body's number and it was verified.
     */
    private static boolean verifiedOtp(Call call) {
        JsonObject otp = call.store().object("otps").getAsJsonObject(otpKey(call));
        return otp != null && otp.get("verified").getAsBoolean() && otp.get("code").getAsString().equals(call.text("otp"));
    }

    /**
     * Plain body {mobileNumber, mobileIsd, isSignUp}. A registered number is refused. isOtpRequired: 2 when
     * the number's code was already verified, 1 (a code is sent) when SMS reaches the dialling code
     * ("smsCountries"), else 0 (the user confirms the number by typing it again).
     */
    private void sendSignUpOtp(Call call) {
        if (CoreApi.findUser(call.store(), call.text("mobileIsd"), call.text("mobileNumber")) != null) {
            call.fail("This mobile number is already registered");
            return;
        }
        JsonObject otp = call.store().object("otps").getAsJsonObject(otpKey(call));
        int otpRequired;
        if (otp != null && otp.get("verified").getAsBoolean()) {
            otpRequired = 2;
        } else if (call.store().list("smsCountries").contains(new JsonPrimitive(call.text("mobileIsd").trim()))) {
            issueOtp(call);
            otpRequired = 1;
        } else {
            otpRequired = 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("isOtpRequired", otpRequired);
        call.ok(otpRequired == 1 ? "OTP sent to your mobile number" : null, data);
    }

    /**
     * Plain body {mobileNumber, mobileIsd}: a code for a registered number.
     */
    private void sendResetOtp(Call call) {
        if (CoreApi.findUser(call.store(), call.text("mobileIsd"), call.text("mobileNumber")) == null) {
            call.fail("No account is registered with this mobile number");
            return;
        }
        issueOtp(call);
        call.ok("OTP sent to your mobile number", null);
    }

    /**
     * Encrypted body {mobileNumber, mobileIsd}: a code for the signed-in user's new number, refused when
     * another account has that number.
     */
    private void sendProfileOtp(Call call) {
        JsonObject owner = CoreApi.findUser(call.store(), call.text("mobileIsd"), call.text("mobileNumber"));
        if (owner != null && owner != call.user()) {
            call.fail("This mobile number is already registered");
            return;
        }
        issueOtp(call);
        call.ok("OTP sent to your mobile number", null);
    }

    /**
     * Body {mobileNumber, mobileIsd, otp}, plain or encrypted. A wrong code is answered with status false
     * (HTTP 200), as the callers read both outcomes from the same reply.
     */
    private void verifyOtp(Call call) {
        JsonObject otp = call.store().object("otps").getAsJsonObject(otpKey(call));
        if (otp == null || !otp.get("code").getAsString().equals(call.text("otp"))) {
            call.fail("Invalid OTP");
            return;
        }
        otp.addProperty("verified", true);
        call.ok("OTP verified", null);
    }

    /**
     * Plain body: the new account's number, details, password and device keys. A number that SMS reaches
     * needs its verified code. Answers the user's details with a new session token.
     */
    private void signUp(Call call) {
        String isd = call.text("mobileIsd").trim();
        if (CoreApi.findUser(call.store(), isd, call.text("mobileNumber")) != null) {
            call.fail("This mobile number is already registered");
            return;
        }
        if (call.store().list("smsCountries").contains(new JsonPrimitive(isd)) && !verifiedOtp(call)) {
            call.fail("Please verify your mobile number");
            return;
        }
        int lastId = 0;
        for (JsonElement element : call.store().list("users")) {
            lastId = Math.max(lastId, element.getAsJsonObject().get("userId").getAsInt());
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", String.valueOf(lastId + 1));
        user.addProperty("displayName", call.text("displayName"));
        user.addProperty("mobileIsd", isd);
        user.addProperty("mobileNumber", call.text("mobileNumber").trim());
        user.addProperty("password", call.text("password"));
        user.addProperty("emailId", call.text("emailId"));
        user.addProperty("profilePicture", call.text("profilePicture"));
        user.addProperty("hostFlag", 0);
        for (String field : new String[]{"jobTitle", "organization", "city", "about", "latitude", "longitude"}) {
            user.addProperty(field, call.text(field));
        }
        user.addProperty("isCharity", 0);
        user.addProperty("isHostDetails", 0);
        user.addProperty("isServiceManager", 0);
        user.addProperty("userCurrency", "");
        user.addProperty("userLoyaltyAmount", "0");
        call.store().list("users").add(user);
        call.store().object("otps").remove(otpKey(call));
        Session session = call.store().openSession(user, call.text("secretKey"), call.text("gcmId"));
        call.ok("Signed up successfully", userDetails(user, session.token));
    }

    private static JsonObject userDetails(JsonObject user, String token) {
        JsonObject details = user.deepCopy();
        details.remove("password");
        if (token != null) {
            details.addProperty("token", token);
        }
        JsonObject data = new JsonObject();
        data.add("userDetails", details);
        return data;
    }

    /**
     * Plain body {mobileNumber, mobileIsd, otp, newPassword}: the verified code sets the password.
     */
    private void resetPassword(Call call) {
        JsonObject user = CoreApi.findUser(call.store(), call.text("mobileIsd"), call.text("mobileNumber"));
        if (user == null || !verifiedOtp(call)) {
            call.fail("Please verify your mobile number");
            return;
        }
        user.addProperty("password", call.text("newPassword"));
        call.store().object("otps").remove(otpKey(call));
        call.ok("Password reset successfully", null);
    }

    /**
     * Encrypted body {oldPassword, newPassword}.
     */
    private void changePassword(Call call) {
        JsonObject user = call.user();
        if (!user.get("password").getAsString().equals(call.text("oldPassword"))) {
            call.fail("Old password is incorrect");
            return;
        }
        user.addProperty("password", call.text("newPassword"));
        call.ok("Password changed successfully", null);
    }

    /**
     * The user's billing details (kept on the user, as the wallet's billing address saves them), encrypted
     * as {userDetails: {billingDetails}}.
     */
    private void profileDetails(Call call) {
        JsonObject details = new JsonObject();
        JsonElement billing = call.user().get("billingDetails");
        if (billing != null) {
            details.add("billingDetails", billing);
        }
        JsonObject data = new JsonObject();
        data.add("userDetails", details);
        call.okEncrypted(data);
    }

    /**
     * Encrypted body with the profile, billingDetails and, for a changed number, the verified otp. Answers
     * the stored profile, encrypted.
     */
    private void updateProfile(Call call) {
        JsonObject user = call.user();
        String isd = call.text("mobileIsd").trim();
        String number = call.text("mobileNumber").trim();
        if (!isd.equals(user.get("mobileIsd").getAsString()) || !number.equals(user.get("mobileNumber").getAsString())) {
            JsonObject owner = CoreApi.findUser(call.store(), isd, number);
            if (owner != null && owner != user) {
                call.fail("This mobile number is already registered");
                return;
            }
            if (!verifiedOtp(call)) {
                call.fail("Please verify your mobile number");
                return;
            }
            call.store().object("otps").remove(otpKey(call));
        }
        user.addProperty("mobileIsd", isd);
        user.addProperty("mobileNumber", number);
        for (String field : new String[]{"displayName", "emailId", "profilePicture", "jobTitle", "organization", "city", "about"}) {
            user.addProperty(field, call.text(field));
        }
        if (call.body().has("billingDetails")) {
            user.add("billingDetails", call.body().get("billingDetails"));
        }
        call.okEncrypted("Profile updated successfully", userDetails(user, null));
    }

    /**
     * The signed-in user's addresses, encrypted as {address: [...]} (without the owner).
     */
    private void addresses(Call call) {
        String userId = call.user().get("userId").getAsString();
        JsonArray list = new JsonArray();
        for (JsonElement element : call.store().list("addresses")) {
            if (element.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                JsonObject address = element.getAsJsonObject().deepCopy();
                address.remove("userId");
                list.add(address);
            }
        }
        JsonObject data = new JsonObject();
        data.add("address", list);
        call.okEncrypted(data);
    }

    /**
     * Query addressId: removes that address of the signed-in user.
     */
    private void deleteAddress(Call call) {
        String userId = call.user().get("userId").getAsString();
        Iterator<JsonElement> addresses = call.store().list("addresses").iterator();
        while (addresses.hasNext()) {
            JsonObject address = addresses.next().getAsJsonObject();
            if (address.get("addressId").getAsString().equals(call.query("addressId"))
                    && address.get("userId").getAsString().equals(userId)) {
                addresses.remove();
                call.ok("Address removed", null);
                return;
            }
        }
        call.fail("Address not found");
    }

    /**
     * Encrypted body of the old address form: addressId 0 adds an address, another id of the user's
     * replaces that one. Answers the stored address, encrypted as {address}.
     */
    private void saveAddress(Call call) {
        String userId = call.user().get("userId").getAsString();
        JsonObject body = call.body();
        JsonObject address = null;
        if (!call.text("addressId").equals("0")) {
            for (JsonElement element : call.store().list("addresses")) {
                JsonObject stored = element.getAsJsonObject();
                if (stored.get("addressId").getAsString().equals(call.text("addressId")) && stored.get("userId").getAsString().equals(userId)) {
                    address = stored;
                }
            }
            if (address == null) {
                call.fail("Address not found");
                return;
            }
        } else {
            int lastId = 0;
            for (JsonElement element : call.store().list("addresses")) {
                lastId = Math.max(lastId, element.getAsJsonObject().get("addressId").getAsInt());
            }
            address = new JsonObject();
            address.addProperty("addressId", String.valueOf(lastId + 1));
            address.addProperty("userId", userId);
            address.addProperty("setAsDefaultDeliveryAddress", 0);
            call.store().list("addresses").add(address);
        }
        for (String field : new String[]{"addressLine1", "addressLine2", "city", "state", "country", "pinCode", "landmark",
                "fullName", "mobileNumber", "mobileIsd", "type", "lat", "long"}) {
            if (body.has(field)) {
                address.add(field, body.get(field));
            }
        }
        JsonObject reply = address.deepCopy();
        reply.remove("userId");
        JsonObject data = new JsonObject();
        data.add("address", reply);
        call.okEncrypted("Address saved", data);
    }
}
