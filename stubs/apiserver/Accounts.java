// Part of the stand-in for the app's API server: the login check against the seed accounts
// in apiserver/data/accounts.json ([{"password": ..., "user": {UserInfo fields}}]).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

class Accounts {

    /** Answers a login body ({"UserName": ..., "PassWord": ...}) in the app's envelope. */
    static String login(String body) throws IOException {
        JsonObject post = new JsonParser().parse(body).getAsJsonObject();
        String userName = text(post, "UserName");
        String password = text(post, "PassWord");
        JsonObject answer = new JsonObject();
        answer.addProperty("unAuthorizedRequest", false);
        try (InputStream in = Accounts.class.getResourceAsStream("data/accounts.json")) {
            JsonArray accounts = new JsonParser().parse(new String(ApiServer.read(in), StandardCharsets.UTF_8)).getAsJsonArray();
            for (JsonElement element : accounts) {
                JsonObject account = element.getAsJsonObject();
                JsonObject user = account.getAsJsonObject("user");
                if (userName.equals(text(user, "userName")) && password.equals(text(account, "password"))) {
                    answer.addProperty("success", true);
                    answer.add("error", JsonNull.INSTANCE);
                    answer.add("result", user);
                    return answer.toString();
                }
            }
        }
        JsonObject error = new JsonObject();
        error.addProperty("message", "用户名或密码错误");
        answer.addProperty("success", false);
        answer.add("error", error);
        answer.add("result", JsonNull.INSTANCE);
        return answer.toString();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
