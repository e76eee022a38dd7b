// Stand-in for the app's backend (which can't be had): sessions, the app version check, attachments and
// the customer look-up by mobile number that several areas share.
package com.dradavel.nearkart.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class CoreApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.on("nk/login", this::login);
        routes.on("nk/logout", this::logout);
        routes.on("nk/versionCode", this::versionCode);
        routes.on("service_attachment", this::attachment);
        routes.on("nk/searchCustomerDetails", this::searchCustomer);
    }

    /**
     * The user with that ISD code and mobile number (surrounding spaces ignored), or null.
     */
    static JsonObject findUser(Store store, String mobileIsd, String mobileNumber) {
        for (JsonElement element : store.list("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("mobileIsd").getAsString().equals(mobileIsd.trim())
                    && user.get("mobileNumber").getAsString().equals(mobileNumber.trim())) {
                return user;
            }
        }
        return null;
    }

    /**
     * Plain body {mobileNumber, mobileIsd, password, gcmId, secretKey}. Opens a session that keeps the
     * device's secretKey and gcmId and answers the user's details with the new token.
     */
    private void login(Call call) {
        JsonObject user = findUser(call.store(), call.text("mobileIsd"), call.text("mobileNumber"));
        if (user == null || !user.get("password").getAsString().equals(call.text("password"))) {
            call.fail("Invalid mobile number or password");
            return;
        }
        Session session = call.store().openSession(user, call.text("secretKey"), call.text("gcmId"));
        JsonObject userDetails = user.deepCopy();
        userDetails.remove("password");
        userDetails.addProperty("token", session.token);
        JsonObject data = new JsonObject();
        data.add("userDetails", userDetails);
        call.ok("Signed in successfully", data);
    }

    private void logout(Call call) {
        call.store().closeSession(call.session().token);
        call.ok("Signed out successfully", null);
    }

    /**
     * versionStatus 2 below the minimum version code, 1 below the latest, else 0 with the onboarding
     * slides of the language (lngId), if it has any.
     */
    private void versionCode(Call call) {
        JsonObject version = call.store().object("appVersion");
        int versionCode = call.queryInt("versionCode", 0);
        JsonObject data = new JsonObject();
        if (versionCode < version.get("minimumCode").getAsInt()) {
            data.addProperty("versionStatus", 2);
            data.addProperty("versionMessage", version.get("forcedUpdateMessage").getAsString());
        } else if (versionCode < version.get("latestCode").getAsInt()) {
            data.addProperty("versionStatus", 1);
            data.addProperty("versionMessage", version.get("updateMessage").getAsString());
        } else {
            data.addProperty("versionStatus", 0);
            JsonArray slides = new JsonArray();
            for (JsonElement slide : call.store().list("onboardingSlides")) {
                if (slide.getAsJsonObject().get("lngId").getAsInt() == call.queryInt("lngId", 1)) {
                    JsonObject attachment = new JsonObject();
                    attachment.add("cdnPath", slide.getAsJsonObject().get("cdnPath"));
                    slides.add(attachment);
                }
            }
            if (slides.size() > 0) {
                data.add("attachmentList", slides);
            }
        }
        call.ok(data);
    }

    /**
     * Multipart upload: keeps the file part ("attachment", or another name the app's uploads use) and
     * answers its storage-relative name (a_url) and file name (a_fn).
     */
    private void attachment(Call call) {
        for (Call.Part part : call.parts().values()) {
            if (part.fileName != null) {
                JsonObject data = new JsonObject();
                data.addProperty("a_url", call.store().saveFile(part.fileName, part.content));
                data.addProperty("a_fn", part.fileName);
                call.ok(data);
                return;
            }
        }
        call.fail("No file was sent");
    }

    /**
     * Encrypted body {mobileIsd, mobileNumber, ...}; the registered user with that number, encrypted
     * as {details: {customerId, customerName, profilePicture}}, or {} and a message when there is none.
     */
    private void searchCustomer(Call call) {
        JsonObject user = findUser(call.store(), call.text("mobileIsd"), call.text("mobileNumber"));
        JsonObject data = new JsonObject();
        if (user == null) {
            call.okEncrypted("No customer is registered with this mobile number", data);
            return;
        }
        JsonObject details = new JsonObject();
        details.add("customerId", user.get("userId"));
        details.add("customerName", user.get("displayName"));
        details.add("profilePicture", user.get("profilePicture"));
        data.add("details", details);
        call.okEncrypted(data);
    }
}
