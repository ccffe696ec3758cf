package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's red envelope server, served by SdkServer under /v1/re: accounts kept in
 * memory, each answer computed from the request (CommonRequest's JSON) by plain rules and given as
 * CommonResponse's JSON. The settings' red_envelope part gives the config (conf) and can make
 * red envelopes unusable for the app (-200).
 */
class RedEnvelopes {
    private final JsonObject settings;
    private final Map<String, Account> byDevice = new HashMap<>();
    private final Map<Integer, Account> byUser = new HashMap<>();
    private int lastOrderNumber = 0;

    private static class Account {
        final int uid;
        int balance;
        final Deque<Integer> unopened = new ArrayDeque<>();
        final JsonArray orders = new JsonArray();

        Account(int uid) {
            this.uid = uid;
        }
    }

    RedEnvelopes(JsonObject settings) {
        this.settings = settings;
    }

    synchronized JsonObject answer(String path, JsonObject request) {
        if (path.equals("/login")) {
            return login(request);
        }
        JsonElement uid = request.get("uid");
        Account account = uid == null || uid.isJsonNull() ? null : byUser.get(uid.getAsInt());
        if (account == null) {
            return SdkServer.answerJson(-2, "failure", "user not found", null);
        }
        switch (path) {
            case "/claim":
                return claim(account, request);
            case "/open":
                return open(account);
            case "/withdrawal":
                return withdraw(account, request);
            case "/withdrawal/record":
                JsonObject data = new JsonObject();
                data.add("record", account.orders);
                return success(data);
            default:
                return SdkServer.answerJson(-1, "failure", "no such path: " + path, null);
        }
    }

    /**
     * Finds or makes the account of the request's device id (yldid).
     */
    private JsonObject login(JsonObject request) {
        if (settings.get("unusable").getAsBoolean()) {
            return SdkServer.answerJson(-200, "unusable", "red envelopes are unusable for this app", null);
        }
        String yldid = SdkServer.text(request, "yldid");
        Account account = byDevice.get(yldid);
        boolean isNew = account == null;
        if (isNew) {
            account = new Account(byUser.size() + 1);
            byDevice.put(yldid, account);
            byUser.put(account.uid, account);
        }
        JsonObject data = new JsonObject();
        data.addProperty("uid", account.uid);
        data.addProperty("yldid", yldid);
        data.addProperty("isNew", isNew);
        data.addProperty("hasRe", !account.unopened.isEmpty());
        data.addProperty("balance", account.balance);
        data.add("conf", settings.get("conf"));
        return success(data);
    }

    /**
     * One unopened red envelope worth the requested level.
     */
    private JsonObject claim(Account account, JsonObject request) {
        try {
            account.unopened.add(Integer.parseInt(SdkServer.text(request, "level")));
        } catch (NumberFormatException e) {
            return SdkServer.answerJson(-1, "failure", "level is not an amount", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasRe", true);
        return success(data);
    }

    private JsonObject open(Account account) {
        Integer amount = account.unopened.poll();
        if (amount == null) {
            return SdkServer.answerJson(-5, "failure", "no unopened red envelope", null);
        }
        account.balance += amount;
        JsonObject data = new JsonObject();
        data.addProperty("amount", amount);
        data.addProperty("balance", account.balance);
        return success(data);
    }

    /**
     * Takes the amount from the balance and keeps a withdrawal order, status 0 (accepted).
     */
    private JsonObject withdraw(Account account, JsonObject request) {
        int amount = request.get("amount").getAsInt();
        if (amount > account.balance) {
            return SdkServer.answerJson(-4, "failure", "not enough money", null);
        }
        account.balance -= amount;
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "W" + (++lastOrderNumber));
        order.addProperty("amount", amount);
        order.addProperty("time", System.currentTimeMillis());
        order.addProperty("status", 0);
        account.orders.add(order);

        JsonObject data = new JsonObject();
        data.add("orderId", order.get("orderId"));
        data.addProperty("au", SdkServer.text(request, "au"));
        data.addProperty("balance", account.balance);
        return success(data);
    }

    private static JsonObject success(JsonObject data) {
        return SdkServer.answerJson(0, "success", "ok", data);
    }
}
