/*
 * Stand-in for the casino's cashier: balances, transfers, deposits, withdrawals, history and betting
 * shops (Swarm), each user's ledger kept in memory (seeded from stubs/data/cashier/ledger.json); and the
 * payment-system server (config payment.payment_system_base_url, /payment): the payment systems and their
 * fields from stubs/data/cashier/payment_systems.json, MD5-signed requests, and the provider's payment page,
 * whose return URL reports a failed (or cancelled) payment unless a test approved the next one.
 */
package com.renbevia.standin;

import static com.renbevia.standin.Accounts.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class Cashier {

    /** The salts the payment server signs each command with: md5 of rCode|uniqueID|salt|command|siteID|currency[|paymentMethod]. */
    static final String LIST_SALT = "PAYMENT_HASH_SALT", SEND_SALT = "YOUR_PAYMENT_HASH_SALT";
    static final int PENDING = 0, PROCESSING = 2, PAID = 3, REJECTED = -1, CANCELLED = -2, FAILED = -3;
    private static final long DAY = 86_400;

    private final StandInServer server;
    private final JsonObject paymentSystems = JsonParser.parseString(StandInServer.read("cashier/payment_systems.json")).getAsJsonObject();
    private final JsonArray cities = JsonParser.parseString(StandInServer.read("cashier/bet_shops.json")).getAsJsonArray();
    /** Username to the user's deposits, withdrawals (status items) and balance history. */
    private final Map<String, JsonObject> ledgers = new ConcurrentHashMap<>();
    /** Payments opened by send_payment_fields, by id: user, amount, method, status. */
    public final Map<Long, JsonObject> payments = new ConcurrentHashMap<>();
    /** Every request body the payment server received, in order. */
    public final List<JsonObject> paymentRequests = new CopyOnWriteArrayList<>();
    private final AtomicLong nextId = new AtomicLong(5001);
    private volatile boolean approveNext;

    Cashier(StandInServer server) {
        this.server = server;
        JsonObject seed = JsonParser.parseString(StandInServer.read("cashier/ledger.json")).getAsJsonObject();
        long now = System.currentTimeMillis() / 1000;
        for (Map.Entry<String, JsonElement> user : seed.entrySet()) {
            JsonObject ledger = user.getValue().getAsJsonObject().deepCopy();
            for (String list : new String[]{"deposits", "withdrawals", "history"}) {
                for (JsonElement element : ledger.getAsJsonArray(list)) {
                    JsonObject item = element.getAsJsonObject();
                    long date = now - item.remove("days_ago").getAsLong() * DAY;
                    item.addProperty(list.equals("history") ? "date_time" : "date", date);
                    if (!item.has("id") && !list.equals("history")) item.addProperty("id", nextId.getAndIncrement());
                }
            }
            ledgers.put(user.getKey(), ledger);
        }
        SwarmService swarm = server.swarm;
        swarm.on("transfer", (session, params) -> {
            JsonObject user = server.accounts.signedIn(session);
            String from = balanceKey(params.get("from_product").getAsString()), to = balanceKey(params.get("to_product").getAsString());
            BigDecimal amount = params.get("amount").getAsBigDecimal();
            if (from.equals(to) || amount.signum() <= 0 || amount.compareTo(user.get(from).getAsBigDecimal()) > 0)
                throw new SwarmService.Failure(false, 2403, "Insufficient balance");
            user.addProperty(from, user.get(from).getAsBigDecimal().subtract(amount));
            user.addProperty(to, user.get(to).getAsBigDecimal().add(amount));
            addHistory(user, "Transfer to " + params.get("to_product").getAsString(), amount.negate(), params.get("from_product").getAsString());
            addHistory(user, "Transfer from " + params.get("from_product").getAsString(), amount, params.get("to_product").getAsString());
            server.accounts.pushProfile(user);
            return SwarmService.result(0);
        });
        swarm.on("get_deposits", (session, params) -> statusList("deposits", server.accounts.signedIn(session)));
        swarm.on("get_withdrawals", (session, params) -> statusList("withdrawals", server.accounts.signedIn(session)));
        swarm.on("withdraw_cancel", (session, params) -> {
            JsonObject user = server.accounts.signedIn(session);
            for (JsonElement element : ledger(user).getAsJsonArray("withdrawals")) {
                JsonObject request = element.getAsJsonObject();
                if (request.get("id").getAsLong() != params.get("id").getAsLong()) continue;
                int status = request.get("status").getAsInt();
                if (status != PENDING && status != PROCESSING) throw new SwarmService.Failure(false, 2410, "Request can not be cancelled");
                setStatus(request, REJECTED);
                credit(user, request.get("amount").getAsBigDecimal(), "Withdrawal cancelled", "Sport");
                return SwarmService.result(0);
            }
            throw new SwarmService.Failure(false, 2404, "No such request");
        });
        swarm.on("balance_history", (session, params) -> {
            JsonObject where = params.getAsJsonObject("where");
            long from = where.get("from_date").getAsLong(), to = where.get("to_date").getAsLong();
            if (to < from || to - from > 31 * DAY) throw new SwarmService.Failure(false, 2402, "Invalid date range");
            String product = params.has("product") ? params.get("product").getAsString() : null;
            JsonArray rows = new JsonArray();
            for (JsonElement element : ledger(server.accounts.signedIn(session)).getAsJsonArray("history")) {
                JsonObject row = element.getAsJsonObject();
                long date = row.get("date_time").getAsLong();
                if (date >= from && date <= to && (product == null || product.equals(row.get("product").getAsString()))) rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("history", rows);
            return data;
        });
        swarm.on("get_bet_shops", (session, params) -> {
            server.accounts.signedIn(session);
            JsonObject data = new JsonObject();
            data.add("cities", cities);
            return data;
        });
        swarm.on("withdraw", (session, params) -> {
            JsonObject user = server.accounts.signedIn(session);
            JsonObject shop = betShop(params.get("bet_shop_id").getAsInt());
            BigDecimal amount = params.get("amount").getAsBigDecimal();
            if (shop == null) throw new SwarmService.Failure(false, 2404, "No such betting shop");
            withdraw(user, amount, "Betting shop " + shop.get("address").getAsString());
            return SwarmService.result(0);
        });
        server.route("/payment/page", this::paymentPage);
        server.route("/payment/pay", this::pay);
        server.route("/payment", this::paymentServer);
    }

    /** Makes the next payment the provider's page is asked to pay succeed (by default it is declined). */
    public void approveNextPayment() {
        approveNext = true;
    }

    /** The user's ledger: "deposits", "withdrawals" (status items) and "history" rows. */
    public JsonObject ledger(JsonObject user) {
        return ledgers.computeIfAbsent(user.get("username").getAsString(), name -> {
            JsonObject ledger = new JsonObject();
            for (String list : new String[]{"deposits", "withdrawals", "history"}) ledger.add(list, new JsonArray());
            return ledger;
        });
    }

    private static String balanceKey(String product) {
        switch (product) {
            case "Sport":
                return "balance";
            case "Casino":
                return "casino_balance";
            default:
                throw new SwarmService.Failure(false, 2400, "Unknown product " + product);
        }
    }

    private JsonObject statusList(String list, JsonObject user) {
        JsonObject requests = new JsonObject();
        requests.add("requests", ledger(user).getAsJsonArray(list));
        JsonObject data = new JsonObject();
        data.add(list, requests);
        return data;
    }

    private static void setStatus(JsonObject request, int status) {
        request.addProperty("status", status);
        request.addProperty("name", status == PENDING ? "New" : status == PROCESSING ? "Processing" : status == PAID ? "Paid"
                : status == REJECTED ? "Rejected" : status == CANCELLED ? "Cancelled" : "Failed");
    }

    private JsonObject statusItem(String paymentSystem, BigDecimal amount, int status) {
        JsonObject item = new JsonObject();
        item.addProperty("id", nextId.getAndIncrement());
        item.addProperty("payment_system_name", paymentSystem);
        item.addProperty("amount", amount);
        item.addProperty("date", System.currentTimeMillis() / 1000);
        setStatus(item, status);
        return item;
    }

    /** Takes the amount from the sport balance into a new pending withdrawal; fails past the balance. */
    private JsonObject withdraw(JsonObject user, BigDecimal amount, String paymentSystem) {
        if (amount.signum() <= 0 || amount.compareTo(user.get("balance").getAsBigDecimal()) > 0)
            throw new SwarmService.Failure(false, 2403, "Insufficient balance");
        JsonObject request = statusItem(paymentSystem, amount, PENDING);
        ledger(user).getAsJsonArray("withdrawals").add(request);
        credit(user, amount.negate(), "Withdrawal", "Sport");
        return request;
    }

    private void credit(JsonObject user, BigDecimal amount, String operation, String product) {
        user.addProperty("balance", user.get("balance").getAsBigDecimal().add(amount));
        addHistory(user, operation, amount, product);
        server.accounts.pushProfile(user);
    }

    private void addHistory(JsonObject user, String operation, BigDecimal amount, String product) {
        JsonObject row = new JsonObject();
        row.addProperty("transaction_id", nextId.getAndIncrement());
        row.addProperty("operation_name", operation);
        row.addProperty("amount", amount);
        row.addProperty("balance", user.get(product.equals("Casino") ? "casino_balance" : "balance").getAsBigDecimal());
        row.addProperty("date_time", System.currentTimeMillis() / 1000);
        row.addProperty("product", product);
        ledger(user).getAsJsonArray("history").add(row);
    }

    private JsonObject betShop(int id) {
        for (JsonElement city : cities) {
            for (JsonElement shop : city.getAsJsonObject().getAsJsonArray("bet_shops")) {
                if (shop.getAsJsonObject().get("id").getAsInt() == id) return shop.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- payment-system server

    private MockResponse paymentServer(RecordedRequest request) {
        JsonObject body = JsonParser.parseString(request.getBody().readString(StandardCharsets.UTF_8)).getAsJsonObject();
        paymentRequests.add(body);
        String command = text(body, "command");
        boolean send = command.equals("send_payment_fields");
        String signed = text(body, "rCode") + "|" + text(body, "uniqueID") + "|" + (send ? SEND_SALT : LIST_SALT) + "|" + command + "|"
                + text(body, "siteID") + "|" + text(body, "currency") + (send ? "|" + text(body, "paymentMethod") : "");
        JsonObject user = null;
        for (JsonObject each : server.accounts.users) {
            if (text(each, "unique_id").equals(text(body, "uniqueID"))) user = each;
        }
        JsonObject reply = new JsonObject();
        if (!Accounts.md5(signed).equals(text(body, "hashCode")) || user == null) {
            reply.addProperty("status", "error");
            reply.addProperty("message", "Invalid request signature");
        } else if (command.equals("get_payment_list")) {
            reply.add("get_payment_list", paymentSystems.getAsJsonArray(text(body, "paymentType")));
        } else if (send) {
            try {
                return StandInServer.json(sendPaymentFields(user, body).toString());
            } catch (SwarmService.Failure failure) {
                reply.addProperty("status", "error");
                reply.addProperty("message", failure.getMessage());
            }
        } else {
            reply.addProperty("status", "error");
            reply.addProperty("message", "Unknown command " + command);
        }
        return StandInServer.json(reply.toString());
    }

    /** Checks the form against the payment system's fields; a deposit opens a payment on the provider's page, a withdrawal is requested at once. */
    private JsonObject sendPaymentFields(JsonObject user, JsonObject body) {
        String type = text(body, "paymentType");
        JsonObject system = null;
        for (JsonElement each : paymentSystems.getAsJsonArray(type)) {
            if (text(each.getAsJsonObject(), "PaymentSystem_id").equals(text(body, "paymentMethod"))) system = each.getAsJsonObject();
        }
        if (system == null) throw new SwarmService.Failure(false, 0, "Unknown payment system");
        JsonObject form = body.has("FormDate") ? body.getAsJsonObject("FormDate") : new JsonObject();
        for (JsonElement element : system.getAsJsonArray("fields")) {
            JsonObject field = element.getAsJsonObject();
            if (field.has("regex") && !text(form, text(field, "key")).matches(text(field, "regex")))
                throw new SwarmService.Failure(false, 0, "Invalid " + text(field, "title"));
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(text(form, "amount"));
        } catch (NumberFormatException e) {
            throw new SwarmService.Failure(false, 0, "Invalid amount");
        }
        if (amount.signum() <= 0) throw new SwarmService.Failure(false, 0, "Invalid amount");
        JsonObject reply = new JsonObject();
        if (type.equals("withdraw")) {
            JsonObject request = withdraw(user, amount, text(system, "name"));
            reply.addProperty("status", "finish_status");
            reply.addProperty("message", "Withdrawal request " + request.get("id").getAsLong() + " of " + amount.toPlainString() + " "
                    + text(user, "currency") + " received");
            return reply;
        }
        long id = nextId.getAndIncrement();
        JsonObject payment = new JsonObject();
        payment.addProperty("username", text(user, "username"));
        payment.addProperty("system", text(system, "name"));
        payment.addProperty("amount", amount);
        payment.addProperty("return_url", text(body, "returnUrl"));
        payments.put(id, payment);
        JsonObject confirm = new JsonObject();
        confirm.addProperty("PaymentSystem_name", text(system, "name"));
        confirm.addProperty("PaymentSystem_id", text(system, "PaymentSystem_id"));
        confirm.addProperty("action", "http://localhost:" + StandInServer.PORT + "/payment/page");
        confirm.addProperty("method", "get");
        JsonArray fields = new JsonArray();
        fields.add(field("payment_id", String.valueOf(id)));
        fields.add(field("amount", amount.toPlainString()));
        confirm.add("fields", fields);
        reply.addProperty("status", "ok");
        reply.addProperty("message", "");
        reply.add("send_payment_fields", confirm);
        return reply;
    }

    private static JsonObject field(String key, String value) {
        JsonObject field = new JsonObject();
        field.addProperty("key", key);
        field.addProperty("value", value);
        field.addProperty("type", "hidden");
        return field;
    }

    /** The provider's page (opened by GET with the confirm fields): what is to be paid, with Pay and Cancel links. */
    private MockResponse paymentPage(RecordedRequest request) {
        String id = request.getRequestUrl().queryParameter("payment_id");
        JsonObject payment = id == null ? null : payments.get(Long.parseLong(id));
        if (payment == null) return html("<p>Unknown payment</p>");
        return html("<p>Pay " + text(payment, "amount") + " with " + text(payment, "system") + "</p>"
                + "<a href=\"/payment/pay?payment_id=" + id + "\">Pay</a> <a href=\"/payment/pay?payment_id=" + id + "&cancel=1\">Cancel</a>");
    }

    /** Settles the payment and sends the browser back to the app's return URL with the status and the payment as its token. */
    private MockResponse pay(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        JsonObject payment = payments.get(Long.parseLong(url.queryParameter("payment_id")));
        if (payment == null || payment.has("status")) return html("<p>Unknown payment</p>");
        boolean cancel = url.queryParameter("cancel") != null;
        String status = cancel ? "cancelled" : approveNext ? "ok" : "fail";
        if (!cancel) approveNext = false;
        payment.addProperty("status", status);
        JsonObject user = server.accounts.find(text(payment, "username"));
        BigDecimal amount = payment.get("amount").getAsBigDecimal();
        ledger(user).getAsJsonArray("deposits").add(statusItem(text(payment, "system"), amount,
                status.equals("ok") ? PAID : status.equals("cancelled") ? CANCELLED : FAILED));
        if (status.equals("ok")) credit(user, amount, "Deposit", "Sport");
        return new MockResponse().setResponseCode(302).setHeader("Location", "http://localhost:" + StandInServer.PORT + "/payment/return/"
                + text(payment, "return_url") + "?status=" + status + "&token=" + url.queryParameter("payment_id"));
    }

    private static MockResponse html(String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html><body>" + body + "</body></html>");
    }
}
