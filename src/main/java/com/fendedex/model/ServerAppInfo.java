/*
 * Holds the app data the server returns: products keyed by product id, online values keyed by
 * name, and a Google key. parse is the only way it is filled and fromJson simply forwards to it.
 * The maps are final but mutable, and callers read them directly.
 */
package com.fendedex.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 1:服务器的应用信息：商品、在线参数、谷歌支付公钥
 */
final class ServerAppInfo {
    /**
     * LinkedHashMap keeps products in server order; a repeated productId replaces the earlier
     * value but keeps its first position.
     */
    final Map<String, ProductInfo> products = new LinkedHashMap<String, ProductInfo>();
    /**
     * TreeMap orders online values by key, so iteration and toString list them sorted.
     */
    final Map<String, OnlineValue> onlineValues = new TreeMap<String, OnlineValue>();
    /**
     * Stays null when "googleKey" is absent or JSON null.
     */
    String googleKey;

    /**
     * From the server's app data: {googleKey, products: [{productId, price, title}], onlineValues: {key: value}}.
     */
    static ServerAppInfo parse(JsonObject data) {
        ServerAppInfo info = new ServerAppInfo();
        if (data.has("googleKey") && !data.get("googleKey").isJsonNull()) {
            info.googleKey = data.get("googleKey").getAsString();
        }
        if (data.has("products")) {
            for (JsonElement je : data.getAsJsonArray("products")) {
                JsonObject jo = je.getAsJsonObject();
                ProductInfo product = new ProductInfo();
                // productId, price and title must all be present; a missing one makes get return
                // null and the getAsString call throw, failing the whole parse.
                product.productId = jo.get("productId").getAsString();
                product.price = jo.get("price").getAsString();
                product.title = jo.get("title").getAsString();
                info.products.put(product.productId, product);
            }
        }
        if (data.has("onlineValues")) {
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("onlineValues").entrySet()) {
                // Each value must be a JSON primitive; getAsString on an object or array throws.
                info.onlineValues.put(entry.getKey(), new OnlineValue(entry.getKey(), entry.getValue().getAsString()));
            }
        }
        return info;
    }

    static ServerAppInfo fromJson(JsonObject json) {
        return parse(json);
    }

    @Override
    public String toString() {
        return "ServerAppInfo{products=" + products.keySet() + ", onlineValues=" + onlineValues.keySet() + "}";
    }
}
