// Stand-in for the app's backend (which can't be had): a wallet per user (balance and ledger), paying an
// order from it, and the user's billing address.
package com.dradavel.nearkart.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class WalletApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.on("nk/getUserWallet", this::balance);
        routes.on("nk/userWalletHistory", this::history);
        routes.on("nk/payCheckout", this::payCheckout);
        routes.on("nk/saveUserBillingAddress", this::saveBillingAddress);
    }

    /**
     * The caller's wallet; an empty one in the user's currency is opened on first use.
     */
    private static JsonObject wallet(Store store, JsonObject user) {
        for (JsonElement element : store.list("wallets")) {
            if (element.getAsJsonObject().get("userId").equals(user.get("userId"))) {
                return element.getAsJsonObject();
            }
        }
        JsonObject wallet = new JsonObject();
        wallet.add("userId", user.get("userId"));
        wallet.addProperty("currencyId", 1);
        wallet.add("currencyName", user.get("userCurrency"));
        wallet.addProperty("balance", 0.0);
        store.list("wallets").add(wallet);
        return wallet;
    }

    /**
     * Plain data {walletBalance, currencyName}.
     */
    private void balance(Call call) {
        JsonObject wallet = wallet(call.store(), call.user());
        JsonObject data = new JsonObject();
        data.add("walletBalance", wallet.get("balance"));
        data.add("currencyName", wallet.get("currencyName"));
        call.ok(data);
    }

    /**
     * Query type (0: all, else the transactionType), startPage (from 1) and limit. Newest first.
     * Encrypted {transactionList, filterList}, the requested type's filter marked defaultType 1.
     */
    private void history(Call call) {
        JsonObject user = call.user();
        int type = call.queryInt("type", 0);
        int limit = Math.max(call.queryInt("limit", 10), 1);
        int skip = (Math.max(call.queryInt("startPage", 1), 1) - 1) * limit;
        JsonArray ledger = call.store().list("walletTransactions");
        JsonArray page = new JsonArray();
        for (int i = ledger.size() - 1; i >= 0 && page.size() < limit; i--) {
            JsonObject row = ledger.get(i).getAsJsonObject();
            if (row.get("userId").equals(user.get("userId")) && (type == 0 || row.get("transactionType").getAsInt() == type)) {
                if (skip > 0) {
                    skip--;
                } else {
                    page.add(row);
                }
            }
        }
        JsonArray filters = new JsonArray();
        for (JsonElement element : call.store().list("walletFilters")) {
            JsonObject filter = element.getAsJsonObject().deepCopy();
            filter.addProperty("defaultType", filter.get("type").getAsInt() == type ? 1 : 0);
            filters.add(filter);
        }
        JsonObject data = new JsonObject();
        data.add("transactionList", page);
        data.add("filterList", filters);
        call.okEncrypted(data);
    }

    /**
     * Encrypted checkout body {orderNo, branchCode, amount, paymentType, ...}. Payment type 3 pays
     * the order from the caller's wallet: once per order, within the balance; a debit row is
     * recorded. Encrypted {beneficiaryCount (of the order's charity picks), userCurrency,
     * userLoyaltyAmount}. The other payment types, and the cart's checkout of an order with nothing
     * left to pay (no paymentType), are OrderApi's.
     */
    private void payCheckout(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.body();
        String orderNo = call.text("orderNo");
        double amount = body.has("amount") ? body.get("amount").getAsDouble() : 0;
        if (!body.has("paymentType") || body.get("paymentType").getAsInt() != 3) {
            OrderApi.payCheckout(call);
            return;
        }
        // An order of the order model is checked as any checkout is, and checked out once paid.
        OrderApi.Checkout checkout = OrderApi.checkout(call);
        if (checkout != null && checkout.refusal != null) {
            call.fail(checkout.refusal);
            return;
        }
        if (orderNo.isEmpty() || amount <= 0) {
            call.fail("Nothing to pay");
            return;
        }
        JsonArray ledger = call.store().list("walletTransactions");
        for (JsonElement element : ledger) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("userId").equals(user.get("userId")) && row.has("orderNo") && row.get("orderNo").getAsString().equals(orderNo)) {
                call.fail("This order is already paid");
                return;
            }
        }
        JsonObject wallet = wallet(call.store(), user);
        double balance = wallet.get("balance").getAsDouble();
        if (balance < amount) {
            call.fail("Insufficient wallet balance");
            return;
        }
        wallet.addProperty("balance", balance - amount);

        JsonObject row = new JsonObject();
        row.addProperty("transactionNo", "WT" + (1001 + ledger.size()));
        row.add("userId", user.get("userId"));
        row.addProperty("orderNo", orderNo);
        row.addProperty("title", "Order payment");
        row.addProperty("subTitle", "Order " + orderNo);
        row.addProperty("imageUrl", "");
        row.addProperty("creditOrDebit", 2);
        row.addProperty("transactionType", 1);
        row.addProperty("transactionStatus", 1);
        row.addProperty("status", 1);
        row.add("currencyId", wallet.get("currencyId"));
        row.add("currencyName", wallet.get("currencyName"));
        row.addProperty("amount", amount);
        row.add("closingBalance", wallet.get("balance"));
        row.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        ledger.add(row);
        if (checkout != null) {
            checkout.settle(call);
        }

        int beneficiaryCount = 0;
        for (JsonElement element : call.store().list("charityOrders")) {
            if (element.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) {
                beneficiaryCount = element.getAsJsonObject().get("beneficiaryCount").getAsInt();
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("beneficiaryCount", beneficiaryCount);
        data.add("userCurrency", user.get("userCurrency"));
        data.add("userLoyaltyAmount", user.get("userLoyaltyAmount"));
        call.okEncrypted("Paid from your wallet", data);
    }

    /**
     * Encrypted {billingDetails: {billing_name, billing_address, billing_city, billing_state,
     * billing_zip, billing_country, billing_tel_isd, billing_tel, billing_email}}, kept on the user as
     * billingDetails. Encrypted {userDetails: {billingDetails}}.
     */
    private void saveBillingAddress(Call call) {
        JsonObject user = call.user();
        JsonObject billing = call.body().getAsJsonObject("billingDetails");
        if (billing == null || !billing.has("billing_name") || billing.get("billing_name").getAsString().trim().isEmpty()) {
            call.fail("Enter the billing name");
            return;
        }
        user.add("billingDetails", billing);
        JsonObject userDetails = new JsonObject();
        userDetails.add("billingDetails", billing);
        JsonObject data = new JsonObject();
        data.add("userDetails", userDetails);
        call.okEncrypted("Billing address saved", data);
    }
}
